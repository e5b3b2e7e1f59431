/*
 * Sends talk messages to the salon of the wrapped talk and reports the outcome through a
 * caller-supplied callback. Text or stamp messages go out in one request. Images take two stages:
 * the chosen files are first uploaded as temporary images, then a second request sends their
 * temporary keys. Each successful send also logs a Firebase event.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.io.File
import jp.pelvofen.kotlin.activity.ChooseImageResult
import jp.pelvofen.kotlin.api.salon.talk.SendMessageRequest
import jp.pelvofen.kotlin.model.AbstractTemporaryImageModel
import jp.pelvofen.kotlin.model.TemporaryImage
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.ResultCallbackWithProgress
import jp.pelvofen.kotlin.util.FirebaseManager

class TalkMessageModel(val talk: Talk) : Observable() {
    var requestedUpdateReadFlag = false

    /**
     * Either message or stamp may be null, and both are passed as given. On success the callback
     * receives this model, and the text-message event is then logged.
     */
    fun sendMessage(message: String?, stamp: Stamp?, callback: ResultCallback<TalkMessageModel>) {
        SendMessageRequest(talk.salon.id, message = message, stamp = stamp).apply {
            success {
                callback.notifySuccess(this@TalkMessageModel)
                FirebaseManager.Event.SalonTalkSendTextMessage.send()
            }
            failure { callback.notifyFailure() }
        }.execute()
    }

    fun sendImage(result: ChooseImageResult, callback: ResultCallbackWithProgress<TalkMessageModel>) {
        // Builds one temporary model with a file for each chosen path, in the order the paths were
        // chosen.
        val model = AbstractTemporaryImageModel<TemporaryImage>().also { m ->
            result.choseFiles.forEach { m.set(File(it)) }
        }
        model.upload(callback = object : ResultCallbackWithProgress<AbstractTemporaryImageModel<*>>() {
            // Only the upload's message is forwarded; the integer progress is dropped.
            override fun progress(progress: Int, message: String) {
                callback.notifyProgress(message)
            }

            override fun success(response: AbstractTemporaryImageModel<*>) {
                // The upload is done at this point, so the progress text changes to the send stage
                // before the second request.
                callback.notifyProgress("画像送信中…")
                SendMessageRequest(
                        talk.salon.id,
                        model.images.map { it.s3Tmp!! }
                ).apply {
                    success {
                        FirebaseManager.Event.SalonTalkSendImageMessage.send()
                        callback.notifySuccess(this@TalkMessageModel)
                    }
                    failure { callback.notifyFailure() }
                }.execute()
            }

            override fun failure() {
                // A failed upload ends here, and no message request is sent.
                callback.notifyFailure()
            }
        })
    }
}
