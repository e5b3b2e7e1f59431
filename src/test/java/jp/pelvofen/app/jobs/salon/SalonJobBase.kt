package jp.pelvofen.app.jobs.salon

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import jp.pelvofen.R
import jp.pelvofen.app.StandInTest
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SplashActivity
import jp.pelvofen.app.activity.Tutorial2Activity
import jp.pelvofen.app.fragment.dialog.ChooseRoughAreaDialog
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The program's start for the salon/ranking/profile jobs: tutorial area choice, then Splash (with a link) -> HomeActivity. */
abstract class SalonJobBase : StandInTest() {

  /** waitFor that also lets the main looper's clock run (posted and delayed work, layout passes); [detail] goes into the timeout message. */
  fun until(what: String, seconds: Int = 20, detail: () -> Any? = { "" }, done: () -> Boolean) = try {
    waitFor(what, seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }
  } catch (e: AssertionError) { throw AssertionError("${e.message}; ${detail()}") }

  /** The first start (tutorial, 東京都; [member] logs in), then Splash opened by [link] as a browser would, and the HomeActivity it starts. */
  fun startHome(link: String? = null, member: Int? = null): HomeActivity {
    val tutorial = Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get()
    tutorial.findViewById<View>(R.id.btn_start)!!.performClick()
    var dialog: ChooseRoughAreaDialog? = null
    until("area dialog") {
      dialog = tutorial.supportFragmentManager.fragments.filterIsInstance<ChooseRoughAreaDialog>().firstOrNull()
      dialog?.view != null
    }
    click(dialog!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.main_list)!!, "関東")
    click(dialog!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.main_list)!!, "東京都")
    val splash = nextStarted(SplashActivity::class.java)
    member?.let { login(it) }
    Robolectric.buildActivity(SplashActivity::class.java, link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) } ?: splash).setup()
    return Robolectric.buildActivity(HomeActivity::class.java, nextStarted(HomeActivity::class.java)).setup().get()
  }

  /** A member logs in the way AccountEditActivity finishes it: the login page's token handed to PelvofenSession.login. */
  fun login(userId: Int) {
    var done = false
    PelvofenSession.instance { it.login(server.store.issueLoginToken(userId), object : ResultCallback<LoginUser.UserData>() {
      override fun success(response: LoginUser.UserData) { done = true }
    }) }
    until("login") { done }
  }

  /** The view with [id] among [list]'s rows (laid out), waiting for it. */
  fun <V : View> row(list: () -> RecyclerView, id: Int): V {
    var v: V? = null
    until("view ${app.resources.getResourceEntryName(id)}", detail = { list().let { l -> (0 until l.childCount).flatMap { texts(l.getChildAt(it)) } } }) { val l = list(); layout(l); v = (0 until l.childCount).firstNotNullOfOrNull { l.getChildAt(it).findViewById<V>(id) }; v != null }
    return v!!
  }

  /** Lays out all of [list]'s rows at a screen's width (an unbounded width would fill the salon header's endless image carousel). */
  fun layout(list: RecyclerView) { list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 1080, maxOf(list.measuredHeight, 1920)) }

  /** The texts of all shown TextViews under [v]. */
  fun texts(v: View): List<String> = when (v) {
    is TextView -> if (v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()
    is ViewGroup -> if (v.visibility == View.VISIBLE) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
    else -> emptyList()
  }

  /** The texts [list]'s rows show (laid out), once [done] holds for them. */
  fun shown(list: () -> RecyclerView, what: String, done: (List<String>) -> Boolean): List<String> {
    var all = emptyList<String>()
    until(what, detail = { all }) { val l = list(); layout(l); all = (0 until l.childCount).flatMap { texts(l.getChildAt(it)) }; done(all) }
    return all
  }

  /** The rows of [list] (laid out), waiting until one shows [text]; clicks the row, or the view with that text. */
  fun click(list: RecyclerView, text: String) {
    var hit: View? = null
    until("row $text") {
      layout(list)
      hit = (0 until list.childCount).map { list.getChildAt(it) }.firstNotNullOfOrNull { find(it, text) }
      hit != null
    }
    hit!!.performClick()
  }

  /** The deepest view under [v] showing [text], or the clickable view holding it. */
  fun find(v: View, text: String): View? = when {
    v is TextView && v.text.toString() == text && v.visibility == View.VISIBLE -> v
    v is ViewGroup && v.visibility == View.VISIBLE -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }?.let { if (!it.isClickable && v.isClickable) v else it }
    else -> null
  }

  /** The first fragment of type [T] anywhere under the activity (pager pages and back stacks included). */
  inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? = fragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull()

  fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

  inline fun <reified T : Fragment> awaitFragment(activity: FragmentActivity): T {
    var f: T? = null
    until(T::class.java.simpleName) { f = fragment<T>(activity)?.takeIf { it.view != null }; f != null }
    return f!!
  }
}
