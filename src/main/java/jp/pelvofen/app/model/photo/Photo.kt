/*
 * Wraps an API photo record as a list Record; its companion factory builds one from JSON.
 */
package jp.pelvofen.app.model.photo

import org.json.JSONObject
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.ItemFactory
import kotlinx.serialization.json.Json

class Photo(val value:ServicesPhotosRecordPhotoRecord):Record() {
    /**
     * Starts at the record's kawaiiCount but can change independently.
     */
    var likeCount:Int = value.kawaiiCount

    companion object : ItemFactory<Photo> {
        /**
         * Decodes via the JSON text, ignoring keys the record doesn't declare.
         */
        override fun generate(data: JSONObject): Photo =
            Photo(Json { ignoreUnknownKeys = true }.decodeFromString(ServicesPhotosRecordPhotoRecord.serializer(), data.toString()))
    }
}
