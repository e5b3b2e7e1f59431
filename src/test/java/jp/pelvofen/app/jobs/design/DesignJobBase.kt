package jp.pelvofen.app.jobs.design

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import jp.pelvofen.R
import jp.pelvofen.app.StandInTest
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.Tutorial2Activity
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.fragment.design.DesignFragment
import jp.pelvofen.app.fragment.timeline.LatestDesignTimelineFragment
import jp.pelvofen.app.model.StartModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Start and lookup steps shared by the design job tests (jobs 3-7). */
abstract class DesignJobBase : StandInTest() {

  /** [waitFor] with the main looper's clock moving on, so the program's delays (postDelayed, coroutine delay) come due. */
  fun waitOn(what: String, done: () -> Boolean) = waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

  /** The program's start as the tutorial's Start runs it (a session from the stand-in), a member [login] as AccountEditActivity ends it, then HomeActivity. */
  fun startHome(login: Int? = null): HomeActivity {
    Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get().findViewById<View>(R.id.btn_start)!!.performClick()
    waitOn("session") { StartModel.instance().state == StartModel.State.COMPLETED }
    if (login != null) {
      var user: LoginUser.UserData? = null
      PelvofenSession.instance { it.login(server.store.issueLoginToken(login), ResultCallback<LoginUser.UserData>().apply { successCallbackWithResponse = { u -> user = u } }) }
      waitOn("login") { user != null }
    }
    return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
  }

  /** The first shown fragment (or dialog) of [type] under [fm], at any depth. */
  fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? = fm.fragments.firstNotNullOfOrNull { f ->
    if (type.isInstance(f) && f.view != null && (f is DialogFragment || f.isVisible)) type.cast(f) else if (f.isAdded) find(f.childFragmentManager, type) else null
  }

  fun <T : Fragment> waitFragment(home: HomeActivity, type: Class<T>): T {
    var f: T? = null
    waitOn(type.simpleName) { f = find(home.supportFragmentManager, type); f?.view != null }
    return f!!
  }

  /** The Design tab's pager moved [pages] tabs on from TOP, as a swipe does, and the fragment that shows. */
  fun <T : Fragment> designTab(home: HomeActivity, pages: Int, type: Class<T>): T {
    val pager = waitFragment(home, DesignFragment::class.java).requireView().findViewById<ViewPager>(R.id.pager)!!
    layout(pager)
    pager.currentItem = pager.currentItem + pages
    return waitFragment(home, type)
  }

  /** The 最新 tab's first tile tapped, and the detail it opens, laid out at its first design. */
  fun openDetail(home: HomeActivity): DesignDetailFragment<*> {
    val latest = designTab(home, 5, LatestDesignTimelineFragment::class.java)
    val tiles = latest.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    waitOn("tiles") { latest.timelineModel.size >= 2 && rows(tiles).isNotEmpty() }
    rows(tiles).first().performClick()
    val detail = waitFragment(home, DesignDetailFragment::class.java)
    waitOn("detail page") { rows(detail.requireView().findViewById(R.id.main_list)!!); detail.currentPhoto != null }
    return detail
  }

  /** The first laid-out view with [id] among the list's rows (and their descendants). */
  fun <V : View> rowView(list: RecyclerView, id: Int): V? = rows(list).firstNotNullOfOrNull { it.findViewById<V>(id) }

  /** [view] measured and laid out as on a phone screen. */
  fun layout(view: View) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 1920)
  }

  /** The list's rows once laid out as on a phone screen. */
  fun rows(list: RecyclerView): List<View> {
    layout(list)
    return (0 until list.childCount).map { list.getChildAt(it) }
  }
}
