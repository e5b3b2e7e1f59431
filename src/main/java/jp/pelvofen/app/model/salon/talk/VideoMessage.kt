/*
 * Models a talk message holding a preview image and its video. generate takes both from the event
 * record's image field, so a video must be nested inside the image. If the image or its video is
 * missing, it throws AssertionError, and callers should pick this type only for video events.
 */
package jp.pelvofen.app.model.salon.talk

import java.util.Date
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.NBVideo
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.ServicesTalksEventsTalkEventRecord

class VideoMessage(id: Int, readFlag: Boolean, createDate: Date, bySalon: Boolean, author: ServicesRecordsUsersSimpleSimpleUserRecord,
                   val image: NBImage,
                   val video: NBVideo) : Message(id, readFlag, createDate, bySalon, author) {
    companion object {
        /**
         * For an event whose image is present but whose image.video is null, this throws "video is
         * null." instead of building a partial message.
         */
        fun generate(data: ServicesTalksEventsTalkEventRecord): VideoMessage {
            return VideoMessage(
                    data.id,
                    data.readFlag, data.createDatetime.date,
                    data.bySalon, data.author,
                    data.image ?: throw AssertionError("imageUrl is null."),
                    data.image.video ?: throw AssertionError("video is null.")
            )
        }
    }
}
