/*
 * Parses a JSON object into an observable city, along with its nested prefecture.
 */
package jp.pelvofen.kotlin.model.salon.master

import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.string
import org.json.JSONObject

class City(
        val id: String,
        val name: String,
        val nameKana: String,
        val majorCityId: Int,
        val prefecture: Prefecture?
): Observable() {
    companion object : ItemFactory<City> {
        /**
         * The city_id lookup is passed as the fallback for id, so either key can fill the id.
         * optJSONObject yields null when prefecture is absent or not an object, and that result is
         * handed to Prefecture.optLoadFrom.
         */
        override fun generate(data: JSONObject) =
                City(
                        // city_id == id
                        id = string(data, "id", string(data, "city_id", "")),
                        name = data.optString("name", ""),
                        nameKana = data.optString("name_kana",""),
                        majorCityId = data.optInt("major_city_id"),
                        prefecture = Prefecture.optLoadFrom(data.optJSONObject("prefecture"))
                )
    }
}
