/*
 * Builds a visit review from one JSON object. Scalar fields use opt defaults, and the embedded
 * user is decoded with kotlinx.serialization. Required dates and the user abort generation when
 * absent, and a zero practitioner id or generation becomes null.
 */
package jp.pelvofen.app.model.salon.review

import java.util.Date
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.ItemFactory
import jp.pelvofen.app.util.mutableListOf
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * 来店レビューモデル
 *
 */
class Review(
    val id: Int,
    val rate: Int,
    val salonId: Int,
    val createdDate: Date,
    val updatedDate: Date,
    val visitedDate: Date,
    val practitionerId: Int?,
    val comment: String,
    val user: ServicesRecordsUsersSimpleSimpleUserRecord,
    val reply: Reply?,
    val images: List<NBImage>,
    val pickupFlag: Boolean,
    val generation: Int?
) : Record() {

    companion object : ItemFactory<Review> {

        /**
         * Unknown keys are ignored so the user record still decodes when the server adds fields.
         */
        private val format = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }

        override fun generate(ob: JSONObject): Review {

            val id = ob.optInt("id")
            val rate = ob.optInt("rate")
            val salonId = ob.optInt("salon_id")
            // optLong gives 0 for a missing key. Whenever Dates.parse returns null the factory
            // throws AssertionError, so a built Review never lacks any of its three dates.
            val createdDate = Dates.parse(ob.optLong("create_datetime")) ?: throw AssertionError("create_datetime is null.")
            val updatedDate = Dates.parse(ob.optLong("update_datetime")) ?: throw AssertionError("update_datetime is null.")
            val visitedDate = Dates.parseIsoDate(ob.optString("visited_date")) ?: throw AssertionError("visited_date is null.")
            val comment = ob.optString("comment", "")
            // getString throws when "user" is absent, so every Review carries a user.
            val userString = ob.getString("user")
            val user = format.decodeFromString(ServicesRecordsUsersSimpleSimpleUserRecord.serializer(), userString)
            // optJSONObject yields null for a missing or non-object "reply", and reply stays
            // nullable.
            val reply = Reply.optLoadFrom(ob.optJSONObject("reply"))
            val list = mutableListOf(ob.optJSONArray("image_list"), NBImage.CREATOR)
            // A missing key reads as 0, and anything not above 0 maps to null. For example,
            // practitioner_id 0 gives null, and 15 stays 15.
            val practitionerId = ob.optInt("practitioner_id").takeIf { it > 0 }
            val pickupFlag = ob.optBoolean("pickup_flag")
            // Same rule as practitionerId: a generation of 0 or less is stored as null.
            val generation = ob.optInt("generation").takeIf { it > 0 }

            return Review(
                id = id,
                rate = rate,
                salonId = salonId,
                createdDate = createdDate,
                updatedDate = updatedDate,
                visitedDate = visitedDate,
                practitionerId = practitionerId,
                comment = comment,
                user = user,
                reply = reply,
                images = list,
                pickupFlag = pickupFlag,
                generation = generation
            )
        }
    }
}
