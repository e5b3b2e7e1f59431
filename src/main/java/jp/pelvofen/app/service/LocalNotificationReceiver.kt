/*
 * Turns a locally scheduled broadcast into a user notification, built from the intent's extras and
 * an opening url that defaults to the notification path.
 */
package jp.pelvofen.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import jp.pelvofen.app.util.FirebaseManager

class LocalNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        // Without a text extra the broadcast is dropped.
        val text = intent.getStringExtra("text") ?: return
        val url = intent.getStringExtra("pelvofen_scheme") ?: "/notification"

        // イベント送信：リブッキングページリンク押下
        Regex("/rebooking/(\\d+)$").find(url) ?.let {
            FirebaseManager.Event.ReReservationNotification.send()
        }

        val title    = intent.getStringExtra("title") ?: ""
        val imageUrl = intent.getStringExtra("img_url") ?: ""

        // With no id extra the id falls back to the text's hash, so equal texts share one id.
        NotificationManager.receivedMessage(ctx, NotificationMessage(
                id                  = intent.getIntExtra("id", text.hashCode()),
                scheduleId          = 0,
                categoryId          = 0,
                text                = text,
                title               = title,
                imgUrl              = imageUrl,
                actionUrl           = intent.getStringExtra("notificationActionUrl") ?: "",
                target              = "user"
        ), url)
    }
}
