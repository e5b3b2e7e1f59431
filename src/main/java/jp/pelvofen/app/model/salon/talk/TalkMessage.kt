/*
 * Sends salon talk messages to the server in two ways: a text or stamp message in a single API
 * call, or media, where a temporary media list is uploaded first and then sent as converted media.
 * Both paths report their outcome through the caller's callback. On server success they also send
 * an analytics event through FirebaseManager. The media path reports progress twice: an upload
 * count while files upload, then a sending notice before the API call.
 */
package jp.pelvofen.app.model.salon.talk

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.SalonTalkSendMessage
import jp.pelvofen.app.api.generated.ServicesMiscStampStampRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ResultCallbackWithProgress
import jp.pelvofen.app.model.common.TemporaryMediaListModel
import jp.pelvofen.app.model.common.TemporaryMediaModel
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.launch

object TalkMessage {
    /**
     * A null message is sent as empty content and a null stamp as a null stampId, so a stamp-only
     * send passes a null message with a stamp set.
     */
    fun sendMessage(salonId: Int, message: String?, stamp: ServicesMiscStampStampRecord?, callback: ResultCallback<TalkMessage>) {
        SalonTalkSendMessage.api.call(SalonTalkSendMessage.Request(
                salonId = salonId,
                content = message ?: "",
                stampId = stamp?.id))
                .success {
                    // The text-message event is logged only after the server accepts the message,
                    // never on error.
                    FirebaseManager.Event.SalonTalkSendTextMessage.send()
                    callback.notifySuccess(this)
                }
                .error {
                    callback.notifyFailure(it)
                }
    }

    fun sendMedia(salonId: Int, model: TemporaryMediaListModel, event: FirebaseManager.Event, callback: ResultCallbackWithProgress<TalkMessage>) {
        // Each change notification from the model rebuilds the progress text. It counts complete
        // TemporaryMediaModel items against all items, so 2 finished of 3 shows (2/3).
        model.registerObserver(AbstractObserver {
            callback.notifyProgress("メディアファイルをアップロード中…(${model.items.filterIsInstance<TemporaryMediaModel>().count { it.isComplete }}/${model.items.size})")
        })

        // The upload runs first, and the send happens only when it reports true.
        launch({ model.upload() }) { isCompleted ->
            if (!isCompleted) {
                // A failed upload stops here, and the send API is never called.
                callback.notifyFailure(ResponseError.mediaUploadError())
                return@launch
            }

            callback.notifyProgress("メッセージ送信中…")
            // Content stays empty because the message carries only the media produced by convert()
            // after the upload.
            SalonTalkSendMessage.api.call(SalonTalkSendMessage.Request(
                    salonId = salonId,
                    content = "",
                    media = model.convert()))
                    .success {
                        // The caller chooses the event, so different kinds of media can log
                        // different events.
                        event.send()
                        callback.notifySuccess(this)
                    }
                    .error {
                        callback.notifyFailure()
                    }
        }
    }
}
