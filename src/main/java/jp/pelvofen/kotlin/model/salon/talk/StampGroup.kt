/*
 * A named group of stamps with its own image. generate parses the stamps array into a new
 * ListModel. The name, image and stamps keys use getters that throw when the key is missing,
 * unlike id.
 */
package jp.pelvofen.kotlin.model.salon.talk

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils

import org.json.JSONObject

class StampGroup(
        val id: Int,
        val name: String,
        val image: NBImage,
        val items: ListModel<Stamp>
) : Observable() {

    companion object : ItemFactory<StampGroup> {
        override fun generate(data: JSONObject): StampGroup {
            return StampGroup(
                    data.optInt("id"),
                    data.getString("name"),
                    NBImage.generate(data.getJSONObject("image")),
                    JsonUtils.parseArray(ListModel<Stamp>(), data.getJSONArray("stamps"), Stamp.Companion)
            )
        }
    }
}
