package jp.pelvofen.app.jobs.talk

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import java.io.File
import jp.pelvofen.R
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.activity.ChooseImageResult
import jp.pelvofen.app.fragment.dialog.ChooseActionDialog
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.fragment.menu.MutedSalonMessageFragment
import jp.pelvofen.app.fragment.menu.SalonMessageFragment
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationHistoryFragment
import jp.pelvofen.stubs.StandInServer
import jp.pelvofen.stubs.TalkEvent as StandInTalkEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 16: chat with salons (message list, talk, text/link/image/stamp, thanks, mute, read flags). */
class TalkTest : TalkJobTest() {

  private fun openTalk(salonName: String): Pair<jp.pelvofen.app.activity.HomeActivity, TalkFragment> {
    loginAs(1)
    val home = home("/account/talk")
    val list = shown(home, SalonMessageFragment::class.java)
    row(list.binding.mainList, salonName).performClick()
    return home to shown(home, TalkFragment::class.java)
  }

  /** Job 16: the menu's message row lists both salons' talks with their unread counts; a talk shows its messages, is marked read, and a sent text is stored and shown. */
  @Test
  fun talkListOpensTalkAndSendsText() {
    loginAs(1)
    val home = home()
    home.findViewById<View>(R.id.btn_menu)!!.performClick()
    find(shown(home, MenusFragment::class.java).binding.mainList, "メッセージ").performClick()
    val list = shown(home, SalonMessageFragment::class.java)
    assertTrue("1" in texts(row(list.binding.mainList, "渋谷ネイル")))
    row(list.binding.mainList, "ネイルサロン新宿").performClick()
    val talk = shown(home, TalkFragment::class.java)
    waitText(talk.binding.mainList, "ご来店ありがとうございました")
    waitText(talk.binding.mainList, "また伺います")
    waitTicking("read flag") { server.store.talks.filter { it.salonId == 1 && it.userId == 1 }.all { it.read } }

    talk.binding.editInput.setText("来週の土曜日は空いていますか")
    talk.binding.btnSend.performClick()
    waitText(talk.binding.mainList, "来週の土曜日は空いていますか")
    assertTrue(server.store.talks.any { it.salonId == 1 && !it.bySalon && it.content == "来週の土曜日は空いていますか" })
    assertTrue(server.store.talks.none { it.salonId == 2 && it.read })
  }

  /** Job 16: after a sent text the latest events are fetched; a salon message that came meanwhile and the text stay newest first. */
  @Test
  fun latestEventsStayNewestFirst() {
    val (_, talk) = openTalk("ネイルサロン新宿")
    waitTicking("talk loaded") { talk.binding.viewInput.isShown }
    val before = talk.model.eventListModel.size
    server.store.talks += StandInTalkEvent(server.store.nextId(), 1, 1, true, "message", "お待ちしております", null, null, false, server.store.now())
    talk.binding.editInput.setText("予約の変更をお願いします")
    talk.binding.btnSend.performClick()
    waitTicking("latest events") { talk.model.eventListModel.size >= before + 2 }
    val ids = talk.model.eventListModel.map { it.value.id }
    assertEquals(ids.sortedDescending(), ids)
  }

  /** Job 16 rules: an empty input can't be sent; muting persists and moves the talk from the message list to the muted list. */
  @Test
  fun emptyInputIsNotSentAndMuteHidesTheTalk() {
    val (home, talk) = openTalk("ネイルサロン新宿")
    waitTicking("talk loaded") { talk.binding.btnMute.isShown }
    talk.binding.editInput.setText("")
    assertFalse(talk.binding.btnSend.isEnabled)

    talk.binding.btnMute.performClick()
    shown(home, ConfirmationDialog::class.java).binding.btnPositive.performClick()
    waitTicking("muted") { 1 in server.store.users[1]!!.mutedSalons }
    // the answer handled (the talk cache dropped, ミュートしました shown) before the talk is left
    waitTicking("mute answered") { all(home.supportFragmentManager).any { it is ConfirmationDialog && it.view?.let { v -> texts(v).any { t -> "ミュートしました" in t } } == true } }
    back(home)
    val list = shown(home, SalonMessageFragment::class.java)
    waitText(list.binding.mainList, "渋谷ネイル")
    waitTicking("muted talk left out") { texts(list.binding.mainList).none { "ネイルサロン新宿" in it } }
    list.binding.txtMutedList.performClick()
    waitText(shown(home, MutedSalonMessageFragment::class.java).requireView(), "ネイルサロン新宿")
  }

  /** Job 16 event kinds: a visit's talk opened from the reservation history (salon_talk/fetch) shows the salon's thanks; a shared link shows its OGP preview (GetUrlMetadata via Jsoup). */
  @Test
  fun reservationTalkShowsThanksAndLinkPreview() {
    loginAs(3)
    val home = home()
    home.findViewById<View>(R.id.btn_menu)!!.performClick()
    find(shown(home, MenusFragment::class.java).binding.mainList, "予約履歴").performClick()
    row(shown(home, ReservationHistoryFragment::class.java).binding.mainList, "ネイルサロン新宿").findViewById<View>(R.id.btn_message)!!.performClick()
    val talk = shown(home, TalkFragment::class.java)
    waitText(talk.binding.mainList, "先日はご来店ありがとうございました")
    waitText(talk.binding.mainList, "鈴木美希様")
    assertTrue("salon_talk/fetch" in server.calls)
    waitTicking("talk loaded") { talk.binding.viewInput.isShown }
    talk.binding.editInput.setText("この記事を見てください ${server.siteBase}article/1/")
    talk.binding.btnSend.performClick()
    waitText(talk.binding.mainList, "春に人気のデザイン")
  }

  /** Job 16 attachments: an image picked for the talk is confirmed, uploaded and sent; a stamp chosen from the panel (list_stamps) is sent. */
  @Test
  fun pickedImageAndStampAreSent() {
    val (home, talk) = openTalk("ネイルサロン新宿")
    waitTicking("talk loaded") { talk.binding.viewInput.isShown }
    talk.binding.btnGallery.performClick()
    val choose = shown(home, ChooseActionDialog::class.java)
    (0 until choose.binding.container.childCount).map { choose.binding.container.getChildAt(it) as TextView }.first { it.text == "写真を送る" }.performClick()
    val pick = shadowOf(home).nextStartedActivityForResult
    assertEquals(ChooseImageActivity::class.java.name, pick.intent.component?.className)
    val file = File(app.cacheDir, "talk.png").apply { writeBytes(StandInServer.PNG) }
    shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("result", ChooseImageResult(listOf(file.path), "", "", emptySet())))
    shown(home, ConfirmationDialog::class.java).binding.btnPositive.performClick()
    waitTicking("image message") { server.store.talks.any { it.salonId == 1 && it.kind == "image" } }
    assertTrue(server.store.uploads.isNotEmpty())

    talk.binding.btnStamp.performClick()
    val stamps = talk.binding.recyclerviewItems
    waitTicking("stamps") { texts(stamps); stamps.childCount > 0 }
    stamps.getChildAt(0).performClick()
    talk.binding.btnSend.performClick()
    waitTicking("stamp message") { server.store.talks.any { it.salonId == 1 && it.kind == "stamp" } }
  }
}
