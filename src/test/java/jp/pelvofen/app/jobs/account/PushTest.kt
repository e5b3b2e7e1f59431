package jp.pelvofen.app.jobs.account

import android.app.AlarmManager
import android.app.Notification
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SplashActivity
import jp.pelvofen.app.service.LocalNotificationReceiver
import jp.pelvofen.app.service.NBFcmService
import jp.pelvofen.app.service.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 23: push (FCM) and local notifications. */
class PushTest : MemberTest() {

  private val shade get() = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))

  /** Job 23: a push as FCM hands it is shown on channel "general"; its tap starts Splash with /notification, which opens the Notice tab; the reservation reminder is shown too, its tap opening its rebooking link. */
  @Test
  fun pushShownAndTapOpensNoticeTab() {
    loginFromTutorial()
    val push = RemoteMessage(Bundle().apply {
      putString("message", "フォロー中のユーザーが投稿しました")
      putString("custom_payload", """{"id":904,"category":11,"action_url":"/design/1004","target":"user"}""")
    })
    Robolectric.buildService(NBFcmService::class.java).create().get().onMessageReceived(push)
    waitClock("push shown") { shade.allNotifications.isNotEmpty() }
    val shown = shade.allNotifications.single()
    assertEquals("general", shown.channelId)
    assertEquals("フォロー中のユーザーが投稿しました", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    val tap = shadowOf(shown.contentIntent).savedIntent
    assertEquals("/notification", tap.dataString)
    assertEquals("/design/1004", tap.getStringExtra("notificationActionUrl"))

    Robolectric.buildActivity(SplashActivity::class.java, tap).setup()
    val homeIntent = started(HomeActivity::class.java)
    assertEquals("/notification", homeIntent.getStringExtra("pelvofen_scheme"))
    val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup().get()
    waitClock("Notice tab") { layout(home); home.model.currentTab == HomeActivity.Tab.Notice }

    // the reminder as the reservation screen registers it (its link as scheme), handed by AlarmManager to the receiver
    NotificationManager.registerLocalNotice(app, System.currentTimeMillis(), 801, text = "ご予約の時間が近づいています", scheme = "/rebooking/801")
    val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single { shadowOf(it.operation).savedIntent.getIntExtra("id", 0) == 801 }
    LocalNotificationReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
    waitClock("reminder shown") { shade.getNotification(801) != null }
    assertEquals("/rebooking/801", shadowOf(shade.getNotification(801).contentIntent).savedIntent.dataString)
  }

  /** Job 23: a local notice registered with an action link (here under /notification) keeps that link for its tap, as a push keeps its action_url. */
  @Test
  fun localNoticeKeepsItsActionLink() {
    NotificationManager.registerLocalNotice(app, System.currentTimeMillis(), 802, text = "新しいお知らせがあります", notificationAction = "/design/1004")
    val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single { shadowOf(it.operation).savedIntent.getIntExtra("id", 0) == 802 }
    LocalNotificationReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
    waitClock("notice shown") { shade.getNotification(802) != null }
    val tap = shadowOf(shade.getNotification(802).contentIntent).savedIntent
    assertEquals("/notification", tap.dataString)
    assertEquals("/design/1004", tap.getStringExtra("notificationActionUrl"))
  }
}
