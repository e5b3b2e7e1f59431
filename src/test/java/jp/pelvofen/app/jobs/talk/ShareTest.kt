package jp.pelvofen.app.jobs.talk

import android.content.Intent
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.LoginDialog
import jp.pelvofen.app.fragment.dialog.ShareDialog
import jp.pelvofen.app.fragment.dialog.ShareToSalonDialog
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.TalkFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 17: sharing (OS share intent, Instagram, to a salon chat). */
class ShareTest : TalkJobTest() {

  /** Job 17: a salon's share menu builds the OS share text, hides Instagram (not installed here) and sends the link into a chosen salon talk, where it shows with its preview. */
  @Test
  fun salonIsSharedByIntentAndIntoATalk() {
    loginAs(1)
    val home = home("/nail-salon/1")
    val salon = shown(home, SalonFragment::class.java)
    waitTicking("salon loaded") { salon.model.originModel.hasData }
    salon.binding.toolBar.menu.performIdentifierAction(R.id.action_shear, 0)
    val share = shown(home, ShareDialog::class.java)
    assertFalse(share.binding.btnInstagram.isShown)

    share.binding.btnOther.performClick()
    val chooser = shadowOf(home).nextStartedActivity
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    val url = "${server.siteBase}nail-salon/1/"
    assertEquals("$url\n#Pelvofen #ネイルブック", sent.getStringExtra(Intent.EXTRA_TEXT))

    share.binding.btnSalon.performClick()
    val pick = shown(home, ShareToSalonDialog::class.java)
    row(pick.binding.mainList, "渋谷ネイル").performClick()
    later(600)
    val talk = shown(home, TalkFragment::class.java)
    waitTicking("talk loaded") { talk.binding.viewInput.isShown }
    assertEquals("サロンを共有します。\n$url", talk.binding.editInput.text.toString())
    talk.binding.btnSend.performClick()
    waitTicking("message stored") { server.store.talks.any { it.salonId == 2 && it.content == "サロンを共有します。\n$url" } }
    waitText(talk.binding.mainList, "駅から1分のネイルサロン")
    assertTrue(server.store.talks.none { it.salonId == 1 && it.content.startsWith("サロンを共有") })
  }

  /** Job 17 rule: a guest's "send to a salon" shows the login dialog instead of listing talks. */
  @Test
  fun guestIsAskedToLogInBeforeSendingToASalon() {
    guest()
    val home = home("/nail-salon/1")
    val salon = shown(home, SalonFragment::class.java)
    waitTicking("salon loaded") { salon.model.originModel.hasData }
    salon.binding.toolBar.menu.performIdentifierAction(R.id.action_shear, 0)
    shown(home, ShareDialog::class.java).binding.btnSalon.performClick()
    shown(home, LoginDialog::class.java)
    assertFalse("salon_talk/list_talks" in server.calls)
  }
}
