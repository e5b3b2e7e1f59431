/*
 * Describes an article writer and builds one from JSON through its companion factory.
 */
package jp.pelvofen.kotlin.model.artilcles

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class Writer (val id: Int,
              val icon: NBImage,
              val name: String,
              val title: String,
              val description: String) {

    companion object : ItemFactory<Writer> {

        override fun generate(data: JSONObject): Writer {
            // Unlike the other fields, icon is read with getJSONObject, so a missing or non-object
            // icon makes generate throw a JSONException instead of falling back to a default.
            return Writer(
                id = data.optInt("id"),
                icon = NBImage.CREATOR.generate(data.getJSONObject("icon")),
                name = data.optString("name"),
                title = data.optString("title"),
                description = data.optString("description")
            )
        }
    }
}
