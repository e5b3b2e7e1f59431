/*
 * Holds one nail visit record built from JSON: salon, practitioner, gel text, visit date, optional
 * duration and price, memo and images. The companion factory reads each field from a JSONObject,
 * with defaults for missing values, and passes them to the constructor. The init block then
 * reformats the visit date once for display.
 */
package jp.pelvofen.kotlin.model.nailnote

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.util.Dates
import org.json.JSONObject

class NailNote(
        val id: Int,
        val salon: Salon?,
        val practitioner: Practitioner?,
        val gels: String,
        val visitedDate: String,
        val duration: Int? = null,
        val price: Int? = null,
        val memo: String,
        val images: List<NBImage>
) : Observable() {

    /**
     * Set once in init and never changed; the date is parsed with dashes and written with slashes,
     * and month and day lose their leading zeros.
     */
    val displayDate: String

    /**
     * True only when memo and gels are empty and duration, price and salon are all absent;
     * practitioner and images are not checked.
     */
    val imageOnly: Boolean
        get() = memo.isEmpty() && gels.isEmpty() && duration == null && price == null && salon == null

    init {
        val inputDateFormat = "yyyy-MM-dd"
        val outputDateFormat = "yyyy/M/d"
        displayDate = Dates.format(outputDateFormat, Dates.parse(inputDateFormat, visitedDate))
    }

    companion object : ItemFactory<NailNote> {
        override fun generate(data: JSONObject): NailNote {
            val id = data.optInt("id")
            val salon = Salon.optLoadFrom(data.optJSONObject("salon"))
            val practitioner = Practitioner.optLoadFrom(data.optJSONObject("practitioner"))
            // Missing gels and memo become empty strings, which imageOnly relies on.
            val gels = data.optString("gels", "")
            val visitedDate = data.optString("visited_date")
            // The isNull check runs before getInt, so a missing key or JSON null gives null
            // instead of an exception.
            val duration = if (data.isNull("duration")) null else data.getInt("duration")
            val price = if (data.isNull("price")) null else data.getInt("price")
            val memo = data.optString("memo", "")
            val imageArray = data.optJSONArray("images")
            val images = JsonUtils.parseArray(ListModel<NBImage>(), imageArray, NBImage.CREATOR)
            return NailNote(
                    id,
                    salon,
                    practitioner,
                    gels,
                    visitedDate,
                    duration,
                    price,
                    memo,
                    images
            )
        }
    }
}
