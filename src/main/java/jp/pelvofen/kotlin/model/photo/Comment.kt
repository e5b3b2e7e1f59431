/*
 * Models a photo comment, built from JSON through generate, copied from another Comment, or made
 * from a photo's memo.
 */
package jp.pelvofen.kotlin.model.photo

import java.util.Date
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.util.Dates
import org.json.JSONObject

open class Comment(
    val id: Long,
    val photoId: Long,
    val text: String,
    val createdDate: Date,
    val user: User) : Record() {

    /**
     * Turns the photo's memo into a pseudo-comment with id 0, dated at the photo's creation and
     * authored by the photo's user.
     */
    constructor(photo: Photo) : this(0L,
        photo.id,
        photo.memo,
        photo.createDate,
        photo.user)

    constructor(comment: Comment) : this(comment.id,
        comment.photoId,
        comment.text,
        comment.createdDate,
        comment.user)

    companion object: ItemFactory<Comment> {
        override fun generate(data: JSONObject): Comment {
            val id = data.optLong("id")
            val photoId = data.optLong("photo_id")
            val text = data.optString("text", "")
            // create_datetime is read as a number. If Dates.parse gives null, the whole parse
            // fails with AssertionError instead of returning a comment.
            val date = Dates.parse(data.optLong("create_datetime")) ?: throw AssertionError("")
            val u = data.optJSONObject("user")
            val user = User.generate(u)
            return Comment(id, photoId, text, date, user)
        }
    }
}
