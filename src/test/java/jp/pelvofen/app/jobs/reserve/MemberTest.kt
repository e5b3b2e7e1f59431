package jp.pelvofen.app.jobs.reserve

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.StandInTest
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.Tutorial2Activity
import jp.pelvofen.app.fragment.dialog.ChooseRoughAreaDialog
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.view.common.NbButton
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread

/** Shared steps of the reservation jobs' tests: a member's session, links, and rows of the screens' lists. */
abstract class MemberTest : StandInTest() {

  /** Like waitFor, but the main looper's clock moves on too (100 ms a round), so the screens' delays (600 ms before an input check) pass. */
  fun until(what: String, seconds: Int = 15, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
      if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; calls: ${server.calls}")
      Thread.sleep(20)
    }
  }

  /** The tutorial's Start opens a session; then the member logs in with a login token as AccountEditActivity's login does. */
  fun login(userId: Int) {
    val tutorial = Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get()
    tutorial.requireViewById<View>(R.id.btn_start).performClick()
    until("session started") { tutorial.supportFragmentManager.fragments.any { it is ChooseRoughAreaDialog } }
    var user: LoginUser.UserData? = null
    PelvofenSession.instance { it.login(server.store.issueLoginToken(userId), ResultCallback<LoginUser.UserData>().apply { successCallbackWithResponse = { u -> user = u } }) }
    until("login") { user != null }
  }

  /** HomeActivity, opened with [link] as HomeActivity.postScheme does. */
  fun openHome(link: String? = null): HomeActivity =
    Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java).setAction(Intent.ACTION_VIEW).apply { link?.let { putExtra("pelvofen_scheme", it) } })
      .setup().get()

  /** [link] opened in HomeActivity, then the activity it starts. */
  fun <T : Activity> openLink(link: String, type: Class<T>): T = startLink(link, type).get()

  fun <T : Activity> startLink(link: String, type: Class<T>): ActivityController<T> {
    openHome(link)
    return Robolectric.buildActivity(type, nextStarted(type)).setup()
  }

  /** The shown fragment (or dialog) of [type] in [activity], once its view exists. */
  fun <T : Fragment> fragment(activity: FragmentActivity, type: Class<T>): T {
    fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
    var f: T? = null
    until(type.simpleName) {
      f = all(activity.supportFragmentManager.fragments).filterIsInstance(type).firstOrNull { it.view != null && it.isResumed }
      f != null
    }
    return f!!
  }

  /** The rows of the lists under [root], in order, each list laid out tall enough to hold them all. */
  fun rows(root: View): List<View> = lists(root).flatMap { list ->
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 20000)
    (0 until list.childCount).map { list.getChildAt(it) }
  }

  /** The row of a list under [root] that shows [text] (in a TextView with [id]), waiting for it. */
  fun row(root: View, text: String, id: Int = 0): View {
    var found: View? = null
    until("row $text") {
      found = rows(root).firstOrNull { r -> texts(r).any { it.text.toString() == text && (id == 0 || it.id == id) } }
      found != null
    }
    return found!!
  }

  /** The row of a list under [root] that holds a view with [id], waiting for it. */
  fun rowWith(root: View, id: Int): View {
    var found: View? = null
    until("row with ${app.resources.getResourceEntryName(id)}") { found = rows(root).firstOrNull { it.findViewById<View>(id) != null }; found != null }
    return found!!
  }

  /** The row just below the one that shows [text]. */
  fun rowAfter(root: View, text: String): View {
    row(root, text)
    return rows(root).let { all -> all[all.indexOfFirst { r -> texts(r).any { it.text.toString() == text } } + 1] }
  }

  /** Submits the stand-in's web form at [url] as the page would and answers where it redirects (the webapp exit URL). */
  fun submitPage(url: String): String {
    val c = URL(url).openConnection() as HttpURLConnection
    c.instanceFollowRedirects = false
    c.requestMethod = "POST"
    c.doOutput = true
    c.outputStream.use { it.write(ByteArray(0)) }
    return c.getHeaderField("Location") ?: throw AssertionError("page answered ${c.responseCode} without redirect")
  }

  /** The stand-in's API base behind a relay that closes the connections of [endpoint] unanswered. */
  fun relayDropping(endpoint: String): String {
    val relay = ServerSocket(0)
    thread(isDaemon = true) {
      while (true) {
        val c = relay.accept()
        thread(isDaemon = true) {
          val line = ByteArrayOutputStream().apply { while (true) { val b = c.getInputStream().read(); if (b < 0) break; write(b); if (b == '\n'.code) break } }.toByteArray()
          if (endpoint in line.decodeToString()) return@thread c.close()
          Socket("127.0.0.1", server.port).use { s ->
            s.getOutputStream().write(line)
            thread(isDaemon = true) { runCatching { c.getInputStream().copyTo(s.getOutputStream()) } }
            runCatching { s.getInputStream().copyTo(c.getOutputStream()) }
            c.close()
          }
        }
      }
    }
    return "http://127.0.0.1:${relay.localPort}/6/"
  }

  /** The button in the reservation screens' footer. */
  fun footerButton(activity: Activity): NbButton =
    activity.requireViewById<ViewGroup>(R.id.layout_footer_container).requireViewById(R.id.btn_next)

  private fun lists(v: View): List<RecyclerView> = when (v) {
    is RecyclerView -> listOf(v)
    is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
    else -> emptyList()
  }

  fun texts(v: View): List<TextView> = when (v) {
    is TextView -> listOf(v)
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
  }
}
