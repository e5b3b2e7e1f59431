/*
 * Builds and posts the app's notifications and schedules local ones through AlarmManager.
 * receivedMessage is the entry point: it may post a group summary first, then posts the message
 * itself. If the message has an image URL it loads the bitmap and uses a picture style, and it
 * falls back to a text style when loading fails or there is no URL. Every posted notification
 * comes from createNotificationBuilder, which uses the one channel id that
 * createNotificationChannel registers on Android O and later. registerLocalNotice and
 * unregisterLocalNotice pair up through the same request code and receiver class.
 */
package jp.pelvofen.app.service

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
import jp.pelvofen.app.activity.SplashActivity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.ViewUtil

import kotlin.jvm.JvmStatic

object NotificationManager {
    /**
     * The channel id here must match the one registered in createNotificationChannel, or
     * notifications on Android O and later have no valid channel.
     */
    @JvmStatic
    val CHANNEL_GENERAL_ID = "general"

    @JvmStatic
    fun manager(ctx: Context) = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager

    /**
     * Channel作成
     */
    @JvmStatic
    fun createNotificationChannel(ctx: Context) {
        // Notification channels exist only from Android O, so older devices skip registration
        // entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return

        manager(ctx).run {
            // 一般的なNotificationChannel作成
            createNotificationChannel(NotificationChannel(
                    CHANNEL_GENERAL_ID,
                    "ネイルブックからの通知",
                    android.app.NotificationManager.IMPORTANCE_DEFAULT).apply {
                    lightColor = ViewUtil.getColor(R.color.primary_400)
                    // On a secure lock screen, private visibility shows that a notification exists
                    // but hides its content.
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                    setShowBadge(true)
                })
        }
    }

    @JvmStatic
    private fun createNotificationBuilder(ctx: Context, message: NotificationMessage, action: String): NotificationCompat.Builder {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationCompat.Builder(ctx, CHANNEL_GENERAL_ID)
        else
            NotificationCompat.Builder(ctx)

        with(builder)  {
            setChannelId(CHANNEL_GENERAL_ID)
            // Notifications that share a groupKey are bundled together under the summary that
            // showSummaryNotification posts.
            setGroup(message.groupKey)
            setLargeIcon(BitmapFactory.decodeResource(ctx.resources,  R.mipmap.ic_launcher))
            setSmallIcon(R.drawable.ic_status_bar)
            // An empty title falls back to the app name, so the notification never shows a blank
            // heading.
            setContentTitle(if (message.title.isEmpty()) ctx.getString(R.string.app_name) else message.title)
            setContentText(message.text)

            val id = message.id
            // The message id is the PendingIntent request code, and FLAG_UPDATE_CURRENT then
            // replaces the extras of an earlier intent with the same id.
            setContentIntent(
                    PendingIntent.getActivity(
                            ctx,
                            id,
                            Intent(ctx, SplashActivity::class.java).apply {
                                putExtra("caller", "NBFcmService")
                                putExtra("notificationId", message.id)
                                putExtra("notificationScheduleId", message.scheduleId)
                                putExtra("notificationCategoryId", message.categoryId)
                                putExtra("notificationActionUrl", message.actionUrl)
                                putExtra("notification_target", message.target)
                                if (message.salonId != null) {
                                    putExtra("notification_salon_id", message.salonId)
                                }
                                // Clearing the task makes the tap start SplashActivity fresh, not
                                // on top of an existing back stack.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                // PendingIntent matching ignores extras but compares data, so
                                // different action strings produce distinct PendingIntents.
                                data = Uri.parse(action)
                            },
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                    )
            ).setAutoCancel(true)
        }

        return builder
    }

    /**
     * ローカル通知の解除
     */
    @JvmStatic
    fun unregisterLocalNotice(ctx: Context, requestCode: Int) = (ctx.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.run {
        // Cancelling finds the alarm from registerLocalNotice because requestCode and the receiver
        // class match, and intent extras play no part in that match.
        this.cancel(
            PendingIntent.getBroadcast(
                ctx,
                requestCode,
                Intent(ctx, LocalNotificationReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    /**
     * ローカル通知の登録
     */
    @JvmStatic
    fun registerLocalNotice(
            ctx: Context,
            noticeTime: Long,
            id: Int,
            title: String = "",
            text: String,
            imgUrl: String = "",
            scheme: String = "/notification",
            notificationAction: String? = null
    ) = (ctx.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.run {
        // RTC fires at wall-clock time noticeTime in milliseconds, without waking the device. If
        // no AlarmManager is available, nothing is scheduled and the call returns null.
        this.set(
                AlarmManager.RTC,
                noticeTime,
                PendingIntent.getBroadcast(
                        ctx,
                        id,
                        Intent(ctx, LocalNotificationReceiver::class.java).apply {
                            // LocalNotificationReceiver reads these extras when the alarm fires.
                            putExtra("id", id)
                            putExtra("title", title)
                            putExtra("text", text)
                            putExtra("img_url", imgUrl)
                            putExtra("pelvofen_scheme", scheme)
                            putExtra("notificationActionUrl", notificationAction)
                        },
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
        )
    }

    @JvmStatic
    private fun show(ctx: Context, id: Int, notification: Notification) {
        val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as? android.app.NotificationManager
        // If the notification service cannot be obtained, the notification is silently dropped.
        manager?.notify(id, notification)
    }

    @JvmStatic
    private fun showSummaryNotification(ctx: Context, message: NotificationMessage, action: String) {
        // The summary is posted under the negated hash of groupKey. Every message with the same
        // key therefore replaces one summary rather than stacking new ones.
        val nMessage = message.copy(id = -message.groupKey.hashCode())
        val id = nMessage.id
        val notification = createNotificationBuilder(ctx, nMessage, action)
                .setStyle(NotificationCompat.BigTextStyle().setSummaryText(nMessage.groupName))
                .setGroupSummary(true)
                .build()

        show(ctx, id, notification)
    }

    @JvmStatic
    private fun showPictureNotification(ctx: Context, message: NotificationMessage, pic: Bitmap, action: String) {
        val id = message.id
        val notification = createNotificationBuilder(ctx, message, action)
                .setStyle(
                        NotificationCompat.BigPictureStyle()
                                .bigPicture(pic)
                                .setBigContentTitle(message.title)
                )
                .build()

        show(ctx, id, notification)
    }

    @JvmStatic
    private fun showTextNotification(ctx: Context, message: NotificationMessage, action: String) {
        val id = message.id
        val notification = createNotificationBuilder(ctx, message, action)
                .setStyle(
                        NotificationCompat.BigTextStyle()
                                .bigText(message.text)
                )
                .build()

        show(ctx, id, notification)
    }

    @JvmStatic
    fun receivedMessage(ctx: Context, message: NotificationMessage, action: String = "/notification") {
        // The summary is posted before the individual notification so that the group already
        // exists when its member arrives.
        if (message.isSummarizable) {
            showSummaryNotification(ctx, message, action)
        }

        message.imgUrl.apply {
            if (!TextUtils.isEmpty(this)) {
                // The bitmap loads asynchronously, so the individual notification may appear after
                // this method returns.
                ViewUtil.loadBitmap(this, callback = object : ResultCallback<Bitmap>() {
                    override fun success(response: Bitmap) {
                        showPictureNotification(ctx, message, response, action)
                    }

                    // A failed image load still shows the message as text. It uses the same id, so
                    // only one of the two styles is ever posted for a message.
                    override fun failure() {
                        showTextNotification(ctx, message, action)
                    }
                })
            } else {
                showTextNotification(ctx, message, action)
            }
        }
    }
}
