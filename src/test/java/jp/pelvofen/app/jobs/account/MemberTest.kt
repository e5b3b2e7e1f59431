package jp.pelvofen.app.jobs.account

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import jp.pelvofen.R
import jp.pelvofen.app.StandInTest
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SplashActivity
import jp.pelvofen.app.activity.Tutorial2Activity
import jp.pelvofen.app.fragment.dialog.SimpleDialog
import jp.pelvofen.app.util.NBPrefs
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Steps shared by the account directory's job tests: the login through AccountEditActivity and the stand-in's web page
 * (as the tutorial's or a login dialog's button opens it), then the start from SplashActivity to HomeActivity.
 */
abstract class MemberTest : StandInTest() {

  /** The view under this one that shows [text] (a button or a label). */
  fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
  }

  /** Taps [this] as the user would: the click goes to the nearest view that listens (the row, for a row's label). */
  fun View.tap() = generateSequence(this) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

  /** The fragments of [this] manager and of their child managers. */
  fun FragmentManager.all(): List<androidx.fragment.app.Fragment> = fragments.flatMap { f -> listOf(f) + (if (f.isAdded) f.childFragmentManager.all() else emptyList()) }

  /** The activity's window and those of its dialogs (also a fragment's), measured and laid out (Robolectric draws no frames). */
  fun roots(activity: FragmentActivity): List<View> =
    (listOf(activity.window.decorView) + activity.supportFragmentManager.all().mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView }).onEach { root ->
      root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
      root.layout(0, 0, 1080, 1920)
    }

  /** Lays the activity out, then runs the main looper; the clock moves on too, so the screens' input delays (600 ms before a check) pass. */
  fun layout(activity: FragmentActivity) {
    roots(activity)
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
  }

  /** [waitFor] with the main looper's clock running: the program waits with delay()/postDelayed (100 ms before `start`). */
  fun waitClock(what: String = "", done: () -> Boolean) =
    waitFor(what) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); done() }

  /** [nextStarted] with the clock running. */
  fun <T : android.app.Activity> started(type: Class<T>): Intent {
    var intent: Intent? = null
    waitClock(type.simpleName) {
      intent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name } ?: intent
      intent != null
    }
    return intent!!
  }

  /** The first view of [type] under this one. */
  fun <T : View> View.first(type: Class<T>): T? = when {
    type.isInstance(this) -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).first(type) }
    else -> null
  }

  /** Waits for the view showing [text] in [activity] or its dialogs. */
  fun find(activity: FragmentActivity, text: String): View {
    var found: View? = null
    waitClock("\"$text\"") {
      layout(activity)
      found = roots(activity).firstNotNullOfOrNull { it.withText(text) }
      found != null
    }
    return found!!
  }

  /** Submits the stand-in's web form at [url] as the page would and answers where it redirects (the webapp exit URL). */
  fun submitPage(url: String, vararg fields: Pair<String, String>): String {
    val c = URL(url).openConnection() as HttpURLConnection
    c.instanceFollowRedirects = false
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    c.outputStream.use { out -> out.write(fields.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }.toByteArray()) }
    return c.getHeaderField("Location") ?: throw AssertionError("page answered ${c.responseCode} without redirect")
  }

  /**
   * Runs the web flow of [context] in the AccountEditActivity [intent] starts: waits for the page URL that enter_webview
   * gives, submits the form as the user would and hands the page's redirect to the WebView's client, as the page does.
   */
  fun webFlow(intent: Intent, context: String, vararg fields: Pair<String, String>): AccountEditActivity {
    val account = Robolectric.buildActivity(AccountEditActivity::class.java, intent).setup().get()
    val web = account.findViewById<WebView>(R.id.webview)!!
    waitClock("$context page") { shadowOf(web).lastLoadedUrl?.startsWith(server.siteBase + "webview/$context/") == true }
    val exit = submitPage(shadowOf(web).lastLoadedUrl!!, *fields)
    shadowOf(web).webViewClient!!.shouldOverrideUrlLoading(web, exit)
    return account
  }

  /** The button [text] of the SimpleDialog [activity] shows. */
  fun dialogButton(activity: FragmentActivity, text: String): View {
    var found: View? = null
    waitClock("dialog button $text") {
      found = activity.supportFragmentManager.fragments.filterIsInstance<SimpleDialog>().firstNotNullOfOrNull { it.view?.withText(text) }
      found != null
    }
    return found!!
  }

  /** The next ACTION_VIEW intent the app starts (a link opened outside), waiting for it. */
  fun nextView(): Intent {
    var intent: Intent? = null
    waitClock("ACTION_VIEW") {
      intent = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW && it.component == null } ?: intent
      intent != null
    }
    return intent!!
  }

  /** A member logged in from the tutorial's Login button through the web login page. */
  fun loginFromTutorial(email: String = "hanako@example.com"): Tutorial2Activity {
    val tutorial = Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get()
    tutorial.findViewById<View>(R.id.btn_login)!!.performClick()
    val account = webFlow(started(AccountEditActivity::class.java), "login", "email" to email, "password" to "password")
    dialogButton(account, "アプリの利用を続ける").performClick()
    waitClock("logged in") { account.isFinishing && NBPrefs.instance().userIsMember }
    return tutorial
  }

  /** The app started from SplashActivity to HomeActivity (the session exists), laid out. */
  fun startHome(): HomeActivity {
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    val home = Robolectric.buildActivity(HomeActivity::class.java, started(HomeActivity::class.java)).setup().get()
    layout(home)
    return home
  }

  /** A visitor (no login) who chose an area in the tutorial, started from Splash to HomeActivity. */
  fun visitorHome(): HomeActivity {
    val tutorial = Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get()
    tutorial.findViewById<View>(R.id.btn_start)!!.performClick()
    find(tutorial, "関東").tap()
    find(tutorial, "東京都").tap()
    Robolectric.buildActivity(SplashActivity::class.java, started(SplashActivity::class.java)).setup()
    val home = Robolectric.buildActivity(HomeActivity::class.java, started(HomeActivity::class.java)).setup().get()
    layout(home)
    return home
  }

  /** A logged-in member's HomeActivity. */
  fun memberHome(email: String = "hanako@example.com"): HomeActivity {
    loginFromTutorial(email)
    return startHome()
  }
}
