package jp.pelvofen.app.jobs.account

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import jp.pelvofen.R
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.EditEmailActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SplashActivity
import jp.pelvofen.app.activity.Tutorial2Activity
import jp.pelvofen.app.fragment.dialog.ChooseRoughAreaDialog
import jp.pelvofen.app.fragment.dialog.LoginDialog
import jp.pelvofen.app.util.NBPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 27: account (login and sign-up through AccountEditActivity's web page, profile, e-mail, logout). */
class AccountTest : MemberTest() {

  /** Job 27: the tutorial's Login opens the web login page; its exit URL logs the app in (account/login/webview, account/me). */
  @Test
  fun loginFromTutorialThroughWebPage() {
    val tutorial = Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get()
    tutorial.findViewById<View>(R.id.btn_login)!!.performClick()
    val intent = started(AccountEditActivity::class.java)
    val account = webFlow(intent, "login", "email" to "hanako@example.com", "password" to "password")
    dialogButton(account, "アプリの利用を続ける").performClick()
    waitClock("finish") { account.isFinishing }
    assertTrue(NBPrefs.instance().userIsMember)
    assertEquals(1, NBPrefs.instance().loggedUserId)
    assertTrue(server.calls.containsAll(listOf("enter_webview", "account/login/webview", "account/me")))
    assertEquals(Activity.RESULT_OK, shadowOf(account).resultCode)

    // back in the tutorial (request 103), the member goes on to the area choice
    shadowOf(tutorial).receiveResult(intent, Activity.RESULT_OK, shadowOf(account).resultIntent)
    waitClock("area dialog") { tutorial.supportFragmentManager.fragments.any { it is ChooseRoughAreaDialog } }
  }

  /** Job 27 rule: a login token the server refuses leaves the app logged out. */
  @Test
  fun refusedTokenStaysLoggedOut() {
    val tutorial = Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get()
    tutorial.findViewById<View>(R.id.btn_login)!!.performClick()
    val account = Robolectric.buildActivity(AccountEditActivity::class.java, started(AccountEditActivity::class.java)).setup().get()
    val web = account.findViewById<WebView>(R.id.webview)!!
    waitClock("login page") { shadowOf(web).lastLoadedUrl != null }
    shadowOf(web).webViewClient!!.shouldOverrideUrlLoading(web, "pelvofen://webapp/exit/?context=login&token=used&message=x")
    waitClock("refused") { "account/login/webview" in server.calls }
    shadowOf(android.os.Looper.getMainLooper()).idle()
    assertFalse(NBPrefs.instance().userIsMember)
    assertFalse("account/me" in server.calls)
    assertFalse(account.isFinishing)
  }

}
