/*
 * Parses a JSON object into an observable station. A location and a city are nested in when the
 * payload includes them, and the city may in turn carry a prefecture.
 */
package jp.pelvofen.kotlin.model.salon.master

import jp.pelvofen.kotlin.model.Location
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class Station(
        val id: Int,
        val name: String,
        val nameKana: String,
        val formattedName: String,
        val salonCount: Int,
        val location: Location?,
        val city: City?
) : Observable() {
    companion object : ItemFactory<Station> {
        /**
         * The id falls back to station_id, and to 0 when neither key is present. Location and city
         * get null from optJSONObject when their keys are absent.
         */
        override fun generate(data: JSONObject) =
                Station(
                        // station_id == id
                        id = data.optInt("id", data.optInt("station_id")),
                        name = data.optString("name", ""),
                        nameKana = data.optString("name_kana", ""),
                        formattedName = data.optString("formatted_name", ""),
                        salonCount = data.optInt("salon_count"),
                        location = Location.optLoadFrom(data.optJSONObject("location")),
                        city = City.optLoadFrom(data.optJSONObject("city"))
                )
    }
}
