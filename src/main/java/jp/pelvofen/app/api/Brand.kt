/*
 * Immutable brand record built from a JSON object by its companion factory, with the nested logo
 * object parsed by the NBImage factory.
 */
package jp.pelvofen.app.api

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.ItemFactory
import org.json.JSONObject

class Brand(
  val id: Int,
  val name: String,
  val url: String,
  val logo: NBImage
) : Record() {

  companion object : ItemFactory<Brand> {
    override fun generate(data: JSONObject): Brand {
      return Brand(
        id = data.optInt("id"),
        name = data.optString("name", ""),
        url = data.optString("url", ""),
        logo = NBImage.CREATOR.generate(data.getJSONObject("logo"))
      )
    }
  }
}
