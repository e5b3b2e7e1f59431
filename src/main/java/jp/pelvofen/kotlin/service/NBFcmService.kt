/*
 * Handles push messages and token changes through Firebase Messaging. Each message's data is
 * parsed from a custom_payload JSON string and a "message" field into a NotificationMessage,
 * marked as threaded when the payload has "thread-id", and passed to NotificationManager. A new
 * token triggers an upload once StartModel has completed; before that, it is kept in NBPrefs. The
 * companion creates the named FirebaseApp "pelvofen-android" on first use and fetches the
 * instance-id token through it for UpdateDeviceTokenRequest.
 */
package jp.pelvofen.kotlin.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import jp.pelvofen.R
import jp.pelvofen.kotlin.api.UpdateDeviceTokenRequest
import jp.pelvofen.kotlin.model.StartModel
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.NBPrefs
import org.json.JSONObject

class NBFcmService : FirebaseMessagingService() {
    /**
     * Posts onNewToken's work to the main thread, where StartModel is checked and prefs are
     * written.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun parseMessage(remoteMessage: RemoteMessage): NotificationMessage {
        val payload = JSONObject(remoteMessage.data["custom_payload"] ?: "")

        val body = remoteMessage.data["message"] ?: ""
        val imageUrl = payload.optString("image_url", "")
        // Without a default, optInt gives 0 when "id" is absent or not numeric.
        val id = payload.optInt("id")
        val schedule_id = payload.optInt("schedule_id", 0)
        val category = payload.optInt("category", 0)
        val actionUrl = payload.optString("action_url", "")

        // スレッド付き通知の場合
        if (payload.has("thread-id")) {
            // has() has already confirmed the key; a missing thread-name becomes an empty string.
            val thread_id = payload.getString("thread-id")
            val thread_name = payload.optString("thread-name", "")

            return NotificationMessage(id, schedule_id, category, body = body, imageUrl = imageUrl, actionUrl = actionUrl,
                    threadId = thread_id, threadName = thread_name, isThread = true)
        }

        return NotificationMessage(id, schedule_id, category, body = body, imageUrl = imageUrl, actionUrl = actionUrl)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val message = parseMessage(remoteMessage)
        NotificationManager.receivedMessage(applicationContext, message)
    }

    override fun onNewToken(token: String) {
        handler.post {
            if(StartModel.instance().completed) {
                updateFCMToken(this)
            } else {
                // Keeps the token while startup is not yet complete.
                NBPrefs.instance().tempFcmToken = token
            }
        }
    }

    companion object {

        private fun initializeFirebaseAppForPelvofenAndroid(ctx: Context) {
            // Looks the app up by name so it is created only once; initializeApp rejects a second
            // app with the same name.
            if(FirebaseApp.getApps(ctx).firstOrNull { it.name == ("pelvofen-android") } == null) {
                FirebaseApp.initializeApp(ctx, FirebaseOptions.Builder()
                        .setApplicationId(ctx.getString(R.string.firebase_application_id))
                        .setGcmSenderId(ctx.getString(R.string.firebase_sender_id))
                        .setProjectId("YOUR_FIREBASE_PROJECT_ID")
                        .setApiKey("YOUR_FIREBASE_API_KEY")
                        .build(), "pelvofen-android")
            }
        }

        @JvmStatic
        fun getFirebaseAppForPelvofenAndroid(ctx: Context): FirebaseApp {
            initializeFirebaseAppForPelvofenAndroid(ctx)
            return FirebaseApp.getInstance("pelvofen-android")
        }

        @JvmStatic
        fun updateFCMToken(ctx: Context) {
            FirebaseInstanceId.getInstance(getFirebaseAppForPelvofenAndroid(ctx)).instanceId.addOnCompleteListener {
                // A failed task is logged to Crashlytics and nothing is uploaded.
                if (!it.isSuccessful) {
                    CrashlyticsLogger.exception(it.exception ?: Throwable("getInstanceId failed."))
                    return@addOnCompleteListener
                }

                val result = it.result
                // A successful task with a null result is logged instead of uploaded.
                if (result != null) {
                    UpdateDeviceTokenRequest.execute(result.token)
                } else {
                    CrashlyticsLogger.exception("getInstanceId failed. result token is null.")
                }
            }
        }
    }
}
