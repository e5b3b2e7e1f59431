/*
 * Posts system notifications for incoming messages and schedules local notifications through
 * AlarmManager. receivedMessage may first post a group summary, then posts either a text
 * notification or, once an image loads, a picture notification. Every notification is built by
 * createNotificationBuilder, which attaches a tap intent to SplashActivity carrying the message
 * ids and the action URI. registerLocalNotice and unregisterLocalNotice are matched by request
 * code and receiver class. On API 26 and later, createNotificationChannel has to run before
 * posting, because each builder targets CHANNEL_GENERAL_ID.
 */
package jp.pelvofen.kotlin.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.SplashActivity
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.ViewUtil

/**
 * 通知制御
 */
@Suppress("unused")
object NotificationManager {
    /**
     * Channel creation and every builder use this id, so the two must stay the same.
     */
    @JvmStatic val CHANNEL_GENERAL_ID = "general"

    @JvmStatic fun manager(ctx: Context): android.app.NotificationManager {
        return ctx.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
    }

    @JvmStatic fun createNotificationChannel(ctx: Context) {
        // Notification channels exist only from API 26, so earlier versions return without doing
        // anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = manager(ctx)
        // If a channel with this id already exists, calling this again does not change its
        // importance or light settings.
        val channel = NotificationChannel(CHANNEL_GENERAL_ID, "ネイルブックからの通知", android.app.NotificationManager.IMPORTANCE_DEFAULT)
        channel.lightColor = ViewUtil.getColor(R.color.primary_400)
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        channel.setShowBadge(true)

        manager.createNotificationChannel(channel)
    }

    @JvmStatic private fun createNotificationBuilder(ctx: Context, message: NotificationMessage, action: String): NotificationCompat.Builder {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationCompat.Builder(ctx, CHANNEL_GENERAL_ID)
        else {
            // Before API 26 there are no channels, so the builder is created without a channel id.
            NotificationCompat.Builder(ctx)
        }
        builder.setChannelId(CHANNEL_GENERAL_ID)
        // Messages share the default groupKey unless they set one, so their notifications and the
        // summary fall into one group.
        builder.setGroup(message.groupKey)
        builder.setLargeIcon(BitmapFactory.decodeResource(ctx.resources, R.mipmap.ic_launcher))
        builder.setSmallIcon(R.drawable.ic_status_bar)
        // An empty title falls back to the app name.
        builder.setContentTitle(when { message.title.isEmpty() -> ctx.getString(R.string.app_name) else -> message.title })
        builder.setContentText(message.text)

        val intent = Intent(ctx, SplashActivity::class.java)
        intent.putExtra("caller", NBFcmService::class.java.simpleName)
        intent.putExtra("notificationId", message.id)
        intent.putExtra("notificationScheduleId", message.scheduleId)
        intent.putExtra("notificationCategoryId", message.categoryId)
        intent.putExtra("notificationActionUrl", message.actionUrl)
        // The action URI becomes the intent data, and SplashActivity receives it together with the
        // extras above.
        intent.data = Uri.parse(action)

        // Each notification uses its own id as the request code, so messages with the same action
        // URI keep separate PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras when the
        // same id is posted again.
        val pending = PendingIntent.getActivity(ctx, message.id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(pending)

        return builder
    }

    @JvmStatic fun unregisterLocalNotice(ctx: Context, requestCode: Int) {
        val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            ?: return
        // Cancelling matches the alarm by request code, component and data, not by extras, so this
        // bare intent finds the alarm registered with the same id.
        val intent = PendingIntent.getBroadcast(ctx, requestCode, Intent(ctx, LocalNotificationReceiver::class.java), 0)
        alarmManager.cancel(intent)
    }

    @JvmStatic fun registerLocalNotice(ctx: Context, noticeTime: Long, id: Int, title: String = "", text: String, imgUrl: String = "", scheme: String = PelvofenScheme.AppScheme.Notification.getPath(), notificationAction: String? = null) {
        val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
             ?: return
        val intent = Intent(ctx, LocalNotificationReceiver::class.java)
        intent.putExtra("id", id)
        intent.putExtra("title", title)
        intent.putExtra("text", text)
        intent.putExtra("img_url", imgUrl)
        intent.putExtra("pelvofen_scheme", scheme)
        intent.putExtra("notificationActionUrl", notificationAction)
        val pendingIntent = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // RTC uses wall-clock milliseconds and does not wake the device, so the broadcast can
        // arrive late while it sleeps.
        alarmManager.set(AlarmManager.RTC, noticeTime, pendingIntent)
    }

    @JvmStatic private fun show(ctx: Context, id: Int, notification: Notification) {
        (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as? android.app.NotificationManager)
            ?.notify(id, notification)
    }

    @JvmStatic private fun showSummaryNotification(ctx: Context, message0: NotificationMessage, action: String) {
        // The summary gets a fixed id for each group, so a newer summary replaces the older one.
        // For example, a groupKey whose hashCode is 5 gets id -5. That id also becomes the
        // PendingIntent request code.
        val message = message0.copy(id = -message0.groupKey.hashCode())

        val id = message.id
        val notification = createNotificationBuilder(ctx, message, action)
            .setStyle(NotificationCompat.BigTextStyle().setSummaryText(message.groupName))
            .setGroupSummary(true)
            .build()
        show(ctx, id, notification)
    }

    @JvmStatic private fun showPictureNotification(ctx: Context, message: NotificationMessage, pic: Bitmap, action: String) {
        val id = message.id
        val notification = createNotificationBuilder(ctx, message, action)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(pic).setBigContentTitle(message.title))
            .build()
        show(ctx, id, notification)
    }

    @JvmStatic private fun showTextNotification(ctx: Context, message: NotificationMessage, action: String) {
        val id = message.id
        val notification = createNotificationBuilder(ctx, message, action)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.text))
            .build()
        show(ctx, id, notification)
    }

    @JvmStatic fun receivedMessage(ctx: Context, message: NotificationMessage, action: String = PelvofenScheme.AppScheme.Notification.getPath()) {
        // Group summaries are posted only on API 24 and later, and only when the message asks for
        // one; the message itself is still posted below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && message.isSummarizable) {
            showSummaryNotification(ctx, message, action)
        }

        // Both a null and an empty imgUrl choose the text-only path.
        if (TextUtils.isEmpty(message.imgUrl)) {
            showTextNotification(ctx, message, action)
        } else {
            // The bitmap loads asynchronously, so the picture notification is posted after this
            // method has already returned.
            ViewUtil.loadBitmap(message.imgUrl, callback = object : ResultCallback<Bitmap>() {
                override fun success(response: Bitmap) {
                    showPictureNotification(ctx, message, response, action)
                }
                override fun failure() {
                    // If the image fails to load, the message is still shown as plain text under
                    // the same id.
                    showTextNotification(ctx, message, action)
                }
            })
        }

    }
}
