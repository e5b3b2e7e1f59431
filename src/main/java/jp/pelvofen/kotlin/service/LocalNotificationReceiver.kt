/*
 * Turns a local-notification broadcast into a NotificationMessage and hands it, with an action
 * URL, to NotificationManager. Broadcasts without a "text" extra are dropped. A missing URL falls
 * back to the notification path, and URLs matching the re-reservation pattern also send an
 * analytics event.
 */
package jp.pelvofen.kotlin.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PelvofenScheme

class LocalNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        val text = intent.getStringExtra("text") ?: return

        val url = intent.getStringExtra("notificationActionUrl") ?: PelvofenScheme.AppScheme.Notification.path

        if (PelvofenScheme.AppScheme.ReSalonReservation.scheme.regex.find(url) != null) {
            FirebaseManager.Event.ReReservationNotification.send()
        }

        // The id defaults to the text's hash code, so two broadcasts with the same text and no id
        // share one id.
        NotificationManager.receivedMessage(
                ctx,
                NotificationMessage(
                        id = intent.getIntExtra("id", text.hashCode()),
                        scheduleId = 0,
                        category = 0,
                        body = text,
                        imageUrl = intent.getStringExtra("img_url") ?: "",
                        title = intent.getStringExtra("title") ?: ""
                ),
                url
        )
    }
}
