/*
 * Review model holding dates, author, an optional practitioner and reply, and images, parsed from
 * JSON by its companion factory; the three dates are required, while the scalar fields fall back
 * to 0 or an empty string.
 */
package jp.pelvofen.kotlin.model.salon.review

import java.util.Date
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf
import jp.pelvofen.util.Dates
import org.json.JSONObject

/**
 * Description:
 *  口コミモデル
 *
 */

class Review(
        val id: Int,
        val rate: Int,
        val salonId: Int,
        val createdDate: Date,
        val updatedDate: Date,
        val visitedDate: Date,
        val practitionerId: Int?,  // optの場合Null許容
        val comment: String,
        val user: User,
        val reply: Reply?,  // optの場合Null許容
        val images: List<NBImage>
) : Record() {
    companion object : ItemFactory<Review> {
        override fun generate(ob: JSONObject): Review {
            val id = ob.optInt("id")
            val rate = ob.optInt("rate")
            val salonId = ob.optInt("salon_id")
            // A missing timestamp reaches Dates.parse as 0; a null result aborts parsing with
            // AssertionError, as in the next two lines.
            val createdDate = Dates.parse(ob.optLong("create_datetime")) ?: throw AssertionError("create_datetime is null.")
            val updatedDate = Dates.parse(ob.optLong("update_datetime")) ?: throw AssertionError("update_datetime is null.")
            val visitedDate = Dates.parseIsoDate(ob.optString("visited_date")) ?: throw AssertionError("visited_date is null.")
            val comment = ob.optString("comment", "")
            val user = User.generate(ob.optJSONObject("user"))
            // optJSONObject gives null when reply is absent; optLoadFrom takes that nullable
            // input.
            val reply = Reply.optLoadFrom(ob.optJSONObject("reply"))
            val images = ob.optJSONArray("image_list").mutableListOf(NBImage.CREATOR)
            // A value of 0 or below means no practitioner: a missing key gives 0 and so null,
            // while 12 stays 12.
            val practitionerId = ob.optInt("practitioner_id").let { if (it > 0) it else null }

            return Review(id, rate, salonId, createdDate, updatedDate, visitedDate, practitionerId, comment, user, reply, images)
        }
    }

}
