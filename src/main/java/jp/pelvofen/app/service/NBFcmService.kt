/*
 * Receives Firebase Cloud Messaging pushes and keeps the server's copy of the device token
 * current. Each incoming message is parsed from its data map into a NotificationMessage and handed
 * to NotificationManager. Token changes are posted to the main looper and, once StartModel reports
 * completion, the token is fetched again and sent through UpdateDeviceToken, being saved in
 * NBPrefs only when that call succeeds.
 */
package jp.pelvofen.app.service

import android.os.Handler
import android.os.Looper

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import jp.pelvofen.app.api.generated.UpdateDeviceToken
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.StartModel
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.nullableInt

import org.json.JSONObject

class NBFcmService : FirebaseMessagingService() {

    /**
     * Main-looper handler, so the StartModel check in onNewToken runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        @JvmStatic
        fun updateFCMToken() {
            // Fetches the current token rather than taking one as an argument, so onNewToken and
            // any other caller follow the same path.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    CrashlyticsLogger.exception(task.exception ?: RuntimeException("Fetching FCM registration token failed"))
                    return@addOnCompleteListener
                }

                // An empty token is skipped without contacting the server.
                val token = task.result.takeIf { it.isNotEmpty() } ?: return@addOnCompleteListener
                UpdateDeviceToken.api.call(UpdateDeviceToken.Request(deviceToken = token))
                    .success { NBPrefs.instance().apply { fcmToken = token } }
            }
        }
    }

    private fun parseMessage(remoteMessage: RemoteMessage): NotificationMessage {
        // The message text sits at the top level of the data map, while every other field comes
        // from the JSON string in custom_payload.
        val payload = JSONObject(remoteMessage.data["custom_payload"] ?: "")
        val text = remoteMessage.data["message"] ?: ""
        val imageUrl = payload.optString("image_url", "")
        // optInt without a fallback gives 0 when id is absent or not numeric.
        val notificationId = payload.optInt("id")
        val scheduleId = payload.optInt("schedule_id", 0)
        val category = payload.optInt("category", 0)
        val actionUrl = payload.optString("action_url", "")
        val targetId = payload.optString("target")
        var salonId: Int? = payload.nullableInt("salon_id")
        // A thread-id marks a threaded message: the thread becomes the notification group, with the
        // thread name on its summary.
        val threadId = if (payload.has("thread-id")) payload.getString("thread-id") else null

        // A message without a thread-id is shown on its own, with no group or summary.
        return if (threadId == null) {
           NotificationMessage(
                id                = notificationId,
                scheduleId        = scheduleId,
                categoryId        = category,
                text              = text,
                imgUrl            = imageUrl,
                actionUrl         = actionUrl,
                target            = targetId,
                salonId           = salonId
            )
        } else {
            NotificationMessage(
                id                = notificationId,
                scheduleId        = scheduleId,
                categoryId        = category,
                text              = text,
                imgUrl            = imageUrl,
                actionUrl         = actionUrl,
                target            = targetId,
                groupKey          = threadId,
                groupName         = payload.optString("thread-name", ""),
                isSummarizable    = true,
                salonId           = salonId
            )
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val message = parseMessage(remoteMessage)
        NotificationManager.receivedMessage(applicationContext, message)
    }

    override fun onNewToken(token: String) {
        handler.post {
            // Before startup has completed, the new token is not sent.
            if (!StartModel.instance().completed) return@post
            updateFCMToken()
        }
    }
}
