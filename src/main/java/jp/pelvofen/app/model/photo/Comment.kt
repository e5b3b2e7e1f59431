/*
 * Models one comment on a photo and builds it from a photo's memo, from another Comment, from the
 * generated API comment record, or from a JSON object through the companion factory. Every field
 * is read-only, so a comment never changes after it is built.
 */
package jp.pelvofen.app.model.photo

import java.util.Date
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecordComment
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.ItemFactory
import kotlinx.serialization.json.Json
import org.json.JSONObject

open class Comment(
        val id: Int,
        val photoId: Int,
        val text: String,
        val createdDate: Date,
        val user: ServicesRecordsUsersSimpleSimpleUserRecord
) : Record() {

    /**
     * Turns the photo's memo into a comment with id 0, taking the photo's id, creation time and
     * user, so the memo can sit in a list beside real comments.
     */
    constructor(photo: Photo) : this(
            id = 0,
            photoId = photo.value.id,
            text = photo.value.memo,
            createdDate = photo.value.createDatetime.date,
            user = photo.value.user
    )

    /**
     * Copies each field of another comment into a new instance.
     */
    constructor(comment: Comment) : this(
            id = comment.id,
            photoId = comment.photoId,
            text = comment.text,
            createdDate = comment.createdDate,
            user = comment.user
    )

    /**
     * Adapts the generated API record, taking the plain Date out of its createDatetime value.
     */
    constructor(comment: ServicesPhotosRecordPhotoRecordComment) : this(
            id = comment.id,
            photoId = comment.photoId,
            text = comment.text,
            createdDate = comment.createDatetime.date,
            user = comment.user
    )

    companion object : ItemFactory<Comment> {

        // Lenient parser that skips keys the user record does not declare, so extra server fields
        // do not fail decoding.
        private val format = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }

        // Absent id or photo_id become 0 and absent text becomes empty, while a missing user key
        // makes getString throw; the user value is read as a string and decoded into the user
        // record.
        override fun generate(data: JSONObject): Comment {
            val id = data.optInt("id")
            val photoId = data.optInt("photo_id")
            val text = data.optString("text", "")
            // An absent create_datetime is read as 0; if Dates.parse returns null for it, an
            // AssertionError is thrown instead of building the comment.
            val createDate = Dates.parse(data.optLong("create_datetime")) ?: throw AssertionError("")
            val user = run {
                val jsonString = data.getString("user")
                format.decodeFromString(ServicesRecordsUsersSimpleSimpleUserRecord.serializer(), jsonString)
            }
            return Comment(id, photoId, text, createDate, user)
        }
    }
}
