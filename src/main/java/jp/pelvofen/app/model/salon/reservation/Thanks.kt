/*
 * Builds a thank-you entry from one org.json object through the companion factory. It reads scalar
 * fields with opt calls, decodes the nested reservation with kotlinx.serialization, and parses the
 * image array into a ListModel of NBImage.
 */
package jp.pelvofen.app.model.salon.reservation

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesReservationRecordReservationRecord
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.util.ItemFactory
import jp.pelvofen.app.util.JsonUtils
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * お礼モデル
 *
 */
class Thanks(
        val id: Int,
        /**
         * ユーザの名前
         */
        val customerName: String,
        /**
         * メッセージ
         */
        val message: String,
        /**
         * 画像リスト
         */
        val images: ListModel<NBImage>,
        /**
         * このお礼の所属している予約
         */
        val reservation: ServicesReservationRecordReservationRecord,
        /**
         * ネイルノートID
         */
        val nailnoteId: Int,
        /**
         * レビューID
         */
        val reviewId: Int,
        /**
         * フォトID
         */
        val photoId: Int
) {

    companion object : ItemFactory<Thanks> {

        /**
         * Lenient parsing with unknown keys ignored lets the reservation decode even when the
         * server sends fields the generated record does not declare.
         */
        private val format = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }

        override fun generate(data: JSONObject): Thanks {

            // The opt reads fall back to 0 or an empty string when a key is absent, so only the
            // reservation can make generation throw.
            val id = data.optInt("id")
            val customerName = data.optString("customer_name")
            val message = data.optString("message")
            // getString throws JSONException when "reservation" is missing. Its text is then
            // decoded, and bad JSON fails there too.
            val reservationString = data.getString("reservation")
            val reservation = format.decodeFromString(
                    ServicesReservationRecordReservationRecord.serializer(),
                    reservationString
            )
            val images = JsonUtils.parseArray(ListModel<NBImage>(), data.optJSONArray("images"), NBImage.CREATOR)
            val nailnoteId = data.optInt("nailnote_id")
            val reviewId = data.optInt("review_id")
            val photoId = data.optInt("photo_id")

            return Thanks(id, customerName, message, images, reservation, nailnoteId, reviewId, photoId)
        }
    }
}
