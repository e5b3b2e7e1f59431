package jp.pelvofen.app.jobs.talk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.StandInTest
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.Tutorial2Activity
import jp.pelvofen.app.model.StartModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.NBPrefs
import java.time.Duration
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Base of the talk/lab job tests: a member's session through the program's own classes, and finders for what the user sees. */
abstract class TalkJobTest : StandInTest() {

  /**
   * Lets the calls still running (e.g. account/me after a screen opened) answer before the stand-in stops: the next test's
   * start cancels what is left, and a cancelled account/me would leave LoginUser waiting for it.
   */
  @After
  fun settle() = repeat(25) { later(30); Thread.sleep(20) }

  /** [waitFor] with the main looper's clock moving on as it waits (frames, layout passes and postDelay'd work run, as on a device). */
  fun waitTicking(what: String = "", seconds: Int = 15, done: () -> Boolean) = waitFor(what, seconds) { later(30); done() }

  /** A guest's session: the tutorial's Start (StartModel) opens it. */
  fun guest() {
    // a start left over from the previous test may still have reported in: a new start, as the tutorial's restart makes
    StartModel.instance().release()
    Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get().findViewById<View>(R.id.btn_start)!!.performClick()
    waitTicking("session") { StartModel.instance().state == StartModel.State.COMPLETED }
  }

  /** The tutorial's Start opens a session; then the account screen's login with the token the site's login page issues. */
  fun loginAs(userId: Int) {
    guest()
    var user: LoginUser.UserData? = null
    PelvofenSession.instance { it.login(server.store.issueLoginToken(userId), ResultCallback<LoginUser.UserData>().apply { successCallbackWithResponse = { u -> user = u } }) }
    waitTicking("login") { user != null && NBPrefs.instance().userIsMember }
  }

  /** HomeActivity as HomeActivity.postScheme starts it (no scheme: the plain start). */
  fun home(scheme: String? = null): HomeActivity {
    val intent = Intent(app, HomeActivity::class.java).putExtra("enabled_tab_switching", true).setAction(Intent.ACTION_VIEW)
    scheme?.let { intent.putExtra("pelvofen_scheme", it) }
    return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
  }

  fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + if (it.isAdded) all(it.childFragmentManager) else emptyList() }

  /** The shown fragment of [type] anywhere in the activity, waiting for it and its view. */
  fun <T : Fragment> shown(home: FragmentActivity, type: Class<T>): T {
    var found: T? = null
    waitTicking(type.simpleName) {
      // a pager's neighbouring pages are built too; the one the user sees is its primary (menu-visible) page
      found = all(home.supportFragmentManager).filterIsInstance(type).lastOrNull { it.isResumed && it.view != null && it.isMenuVisible }
      found != null
    }
    return found!!
  }

  /** [dialog] (just shown by the program) once its view is built. */
  fun <T : Fragment> created(dialog: T): T = dialog.also { waitTicking("${it.javaClass.simpleName} view") { it.view != null } }

  /** The hardware back key, as AbstractActivity takes it (homeUp). */
  fun back(activity: Activity) = activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

  /** Every text of the views under [v] (a RecyclerView laid out first, so its rows exist). */
  fun texts(v: View): List<String> {
    if (v is RecyclerView) { v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); v.layout(0, 0, 1080, 4000) }
    return when {
      v.visibility != View.VISIBLE -> emptyList()
      v is TextView -> listOf(v.text.toString())
      v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
      else -> emptyList()
    }
  }

  /** Waits until [v] shows a text containing [text]. */
  fun waitText(v: View, text: String) = waitTicking("\"$text\" shown; now ${texts(v)}") { texts(v).any { text in it } }

  /** The shown view under [v] whose text contains [text] (or its nearest clickable ancestor within [v]), waiting for it. */
  fun find(v: View, text: String): View {
    waitText(v, text)
    fun walk(x: View): View? = when {
      x.visibility != View.VISIBLE -> null
      x is TextView && text in x.text.toString() -> x
      x is ViewGroup -> (0 until x.childCount).firstNotNullOfOrNull { walk(x.getChildAt(it)) }
      else -> null
    }
    var hit = walk(v) ?: throw AssertionError("no view with text $text")
    val leaf = hit
    while (!hit.hasOnClickListeners() && hit !== v) hit = hit.parent as? View ?: break
    return if (hit.hasOnClickListeners()) hit else leaf
  }

  /** Lets the main looper's clock run on by [ms] (postDelay'd work; idle() alone runs only what is due). */
  fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  /** The row of [list] (a direct child) that shows [text]. */
  fun row(list: RecyclerView, text: String): View {
    waitText(list, text)
    return (0 until list.childCount).map { list.getChildAt(it) }.first { r -> texts(r).any { text in it } }
  }
}
