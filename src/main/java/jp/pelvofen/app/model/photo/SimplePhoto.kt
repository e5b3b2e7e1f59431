/*
 * Wraps a decoded simple photo record as a Record. It keeps the record and a mutable like count
 * that starts from the record's kawaiiCount.
 */
package jp.pelvofen.app.model.photo

import org.json.JSONObject
import jp.pelvofen.app.api.generated.ServicesRecordsPhotosSimpleSimplePhotoRecord
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.ItemFactory
import kotlinx.serialization.json.Json

/**
 * 基本の Photo モデル
 */
class SimplePhoto(value: ServicesRecordsPhotosSimpleSimplePhotoRecord) : Record() {
    val value: ServicesRecordsPhotosSimpleSimplePhotoRecord = value
    /**
     * かわいい数
     */
    var likeCount: Int = value.kawaiiCount

    companion object : ItemFactory<SimplePhoto> {
        /**
         * Decodes the JSON text of data and ignores keys that the record type does not declare.
         */
        override fun generate(data: JSONObject): SimplePhoto =
            SimplePhoto(Json { ignoreUnknownKeys = true }.decodeFromString(ServicesRecordsPhotosSimpleSimplePhotoRecord.serializer(), data.toString()))
    }
}
