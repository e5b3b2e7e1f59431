package jp.pelvofen.app.jobs.account

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import jp.pelvofen.R
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.EditEmailActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SplashActivity
import jp.pelvofen.app.activity.Tutorial2Activity
import jp.pelvofen.app.activity.WebViewActivity
import jp.pelvofen.app.fragment.dialog.ChooseRoughAreaDialog
import jp.pelvofen.app.fragment.dialog.LoginDialog
import jp.pelvofen.app.fragment.dialog.QuestionnaireDialog
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.stubs.bool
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

  /** Job 27: a member's Other tab logs out (account/logout); the app restarts from Splash and reaches Home as a visitor with a new session. */
  @Test
  fun logoutFromOtherTab() {
    val home = memberHome()
    home.findViewById<View>(R.id.btn_menu)!!.performClick()
    layout(home)
    var logout: View? = null
    waitClock("logout button") { layout(home); logout = home.findViewById<View>(R.id.btn_logout)?.takeIf { it.isShown }; logout != null }
    logout!!.performClick()
    find(home, "ログアウトしますか？")
    roots(home).last().withText("ログアウト")!!.tap()
    Robolectric.buildActivity(HomeActivity::class.java, started(HomeActivity::class.java)).setup()
    Robolectric.buildActivity(SplashActivity::class.java, started(SplashActivity::class.java)).setup()
    started(HomeActivity::class.java)
    assertTrue("account/logout" in server.calls)
    assertTrue("start" in server.calls.run { subList(indexOf("account/logout"), size) })
    assertFalse(NBPrefs.instance().userIsMember)
  }

  /** Job 27: e-mail change (EditEmailActivity): a malformed address is refused by the check (update_email validation), a good one is stored. */
  @Test
  fun emailChangeRefusesMalformedThenStores() {
    val home = memberHome()
    EditEmailActivity.startActivity(home)
    val edit = Robolectric.buildActivity(EditEmailActivity::class.java, started(EditEmailActivity::class.java)).setup().get()
    var input: EditText? = null
    waitClock("current address") { layout(edit); input = edit.window.decorView.first(EditText::class.java); input?.text.toString() == "hanako@example.com" }
    input!!.setText("hanako@")
    find(edit, "メールアドレスの形式が正しくありません")
    assertFalse(generateSequence(find(edit, "メールアドレスを入力してください")) { it.parent as? View }.first { it.id == R.id.btn_send }.isEnabled)
    input!!.setText("hanako2@example.com")
    find(edit, "メールアドレスを変更する").tap()
    waitClock("stored") { edit.isFinishing }
    assertEquals("hanako2@example.com", server.store.users[1]!!.email)
    assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
  }

  /** Job 27: the e-mail screen recreated (e.g. on rotation) shows the registered address again, not an empty field. */
  @Test
  fun emailScreenRecreatedShowsAddress() {
    val home = memberHome()
    EditEmailActivity.startActivity(home)
    val controller = Robolectric.buildActivity(EditEmailActivity::class.java, started(EditEmailActivity::class.java)).setup()
    val address = { edit: EditEmailActivity -> layout(edit); edit.window.decorView.first(EditText::class.java)?.text.toString() }
    waitClock("current address") { address(controller.get()) == "hanako@example.com" }
    val edit = controller.recreate().get()
    waitClock("address after recreation") { address(edit) == "hanako@example.com" }
  }

  /** Job 27: the questionnaire a member gets on the next start stores answers はい (a nailist) and セルフネイル in the profile (account/update_profile), each moving on. */
  @Test
  fun questionnaireStoresTheAnswer() {
    memberHome()
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    var dialog: QuestionnaireDialog? = null
    waitClock("questionnaire") { layout(home); dialog = home.supportFragmentManager.fragments.filterIsInstance<QuestionnaireDialog>().firstOrNull(); dialog?.view?.withText("はい") != null }
    dialog!!.requireView().withText("はい")!!.tap()
    waitClock("page 2") { dialog!!.requireView().findViewById<ViewPager>(R.id.pager)!!.currentItem == 1 }
    assertEquals(true, server.store.users[1]!!.data.bool("manicurist_flag"))
    dialog!!.requireView().withText("自分でする（セルフネイル）")!!.tap()
    waitClock("last page") { dialog!!.requireView().findViewById<ViewPager>(R.id.pager)!!.currentItem == 2 }
    assertEquals(true, server.store.users[1]!!.data.bool("self_manicurist_flag"))
  }

  /** Job 27: WebViewActivity.startActivity opens a screen that loads the page under the given title. */
  @Test
  fun webViewScreenOpensThePage() {
    val tutorial = Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get()
    WebViewActivity.startActivity(tutorial, server.siteBase + "terms/", "利用規約")
    val intent = shadowOf(app).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val web = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    assertEquals(server.siteBase + "terms/", shadowOf(web.findViewById<WebView>(R.id.webview)!!).lastLoadedUrl)
    assertEquals("利用規約", web.findViewById<Toolbar>(R.id.tool_bar)!!.title)
  }

  /** Job 27: a login-gated link (/account/profile) shows a visitor the LoginDialog; its button leads through the web login. */
  @Test
  fun gatedLinkAsksVisitorToLogIn() {
    val home = visitorHome()
    HomeActivity.postScheme(home, "/account/profile")
    val gated = Robolectric.buildActivity(HomeActivity::class.java, started(HomeActivity::class.java)).setup().get()
    var dialog: LoginDialog? = null
    waitClock("login dialog") { layout(gated); dialog = gated.supportFragmentManager.fragments.filterIsInstance<LoginDialog>().firstOrNull(); dialog?.view != null }
    assertFalse("enter_webview" in server.calls)
    dialog!!.requireView().findViewById<View>(R.id.btn_login)!!.performClick()
    val account = webFlow(started(AccountEditActivity::class.java), "login", "email" to "miki@example.com", "password" to "password")
    dialogButton(account, "アプリの利用を続ける").performClick()
    waitClock("logged in") { NBPrefs.instance().userIsMember }
    assertEquals(3, NBPrefs.instance().loggedUserId)
  }
}
