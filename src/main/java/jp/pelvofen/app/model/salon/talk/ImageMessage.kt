/*
 * A message that carries an NBImage and is built from a talk event record. EventExpandedModel uses
 * it for IMAGE events and for VIDEO events whose image has no video.
 */
package jp.pelvofen.app.model.salon.talk

import java.util.Date
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.ServicesTalksEventsTalkEventRecord

class ImageMessage(
    id: Int,
    readFlag: Boolean,
    createDate: Date,
    bySalon: Boolean,
    author: ServicesRecordsUsersSimpleSimpleUserRecord,
    val image: NBImage
) : Message(id, readFlag, createDate, bySalon, author) {
    companion object {
        /**
         * Throws AssertionError when the record has no image.
         */
        fun generate(data: ServicesTalksEventsTalkEventRecord): ImageMessage =
            ImageMessage(
                data.id,
                data.readFlag,
                data.createDatetime.date,
                data.bySalon,
                data.author,
                data.image ?: throw AssertionError("imageUrl is null.")
            )
    }
}
