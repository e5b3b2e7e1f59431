package jp.pelvofen.app.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.StandInTest
import jp.pelvofen.app.fragment.dialog.ChooseRoughAreaDialog
import jp.pelvofen.app.model.StartModel
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.NBPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.net.ServerSocket

/** Job 1 (start-up, session, version gate, maintenance) and job 2 (first-run tutorial and area choice). */
class StartTest : StandInTest() {

  /** Tutorial2Activity's Start: StartModel opens a session, then the area dialog lists the stand-in's regions. */
  private fun startTutorial(): Tutorial2Activity =
    Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get().also {
      it.findViewById<View>(R.id.btn_start)!!.performClick()
    }

  private fun clickRow(dialog: ChooseRoughAreaDialog, text: String) {
    val list = dialog.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    var row: View? = null
    waitFor("row $text") {
      list.measure(0, 0); list.layout(0, 0, 1080, 1920)
      row = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.txt_title)?.text == text }
      row != null
    }
    row!!.performClick()
  }

  /** Job 1: a first start (no session) goes from SplashActivity to the tutorial, calling nothing yet. */
  @Test
  fun firstStartWithoutSessionShowsTutorial() {
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    nextStarted(Tutorial2Activity::class.java)
    assertTrue(server.calls.isEmpty())
  }

  /** Job 1: a launcher start before the tutorial is done hands the tutorial no link (the launcher's action is no destination). */
  @Test
  fun launcherStartGivesTutorialNoLink() {
    Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)).setup()
    assertNull(nextStarted(Tutorial2Activity::class.java).data)
  }

  /** Jobs 1 and 2: Start opens a session, the area dialog saves 東京都, and Splash (with the session) opens HomeActivity on its Salon tab. */
  @Test
  fun tutorialChoosesPrefectureThenSplashGoesHome() {
    val tutorial = startTutorial()
    var dialog: ChooseRoughAreaDialog? = null
    waitFor("area dialog") {
      dialog = tutorial.supportFragmentManager.fragments.filterIsInstance<ChooseRoughAreaDialog>().firstOrNull()
      dialog?.view != null
    }
    assertFalse(retryOf(dialog!!).isShown)
    clickRow(dialog!!, "関東")
    clickRow(dialog!!, "東京都")
    val splash = nextStarted(SplashActivity::class.java)
    assertEquals("/nail-salon/pre13", splash.data.toString())
    assertEquals("/nail-salon/pre13", NBPrefs.instance().selectedAreaQuery)
    assertTrue(NBPrefs.instance().tutorialIsDone)
    assertTrue(server.calls.containsAll(listOf("session/initiate", "start", "salon/search/get_regions_with_pref")))

    Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
    val home = Robolectric.buildActivity(HomeActivity::class.java, nextStarted(HomeActivity::class.java)).setup().get()
    waitFor("Salon tab") { home.model.currentTab == HomeActivity.Tab.Salon }
    assertEquals(HomeActivity.Tab.values().size, home.binding.viewpagerHome.adapter!!.count)
  }

  /** Job 2: a failed start-data load swaps the tutorial's buttons for 再読み込み (hidden at rest), whose tap swaps back and loads again. */
  @Test
  fun tutorialFailedLoadShowsRetryInPlaceOfItsButtons() {
    val tutorial = Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get()
    val shown = { id: Int -> tutorial.findViewById<View>(id)!!.isShown }
    assertTrue(shown(R.id.btn_start) && shown(R.id.btn_login) && !shown(R.id.btn_retry))
    pointAtClosedPort()
    tutorial.findViewById<View>(R.id.btn_start)!!.performClick()
    waitFor("tutorial's retry") { shown(R.id.btn_retry) }
    assertFalse(shown(R.id.btn_start) || shown(R.id.btn_login))
    pointAt(server.apiBase, server.siteBase)
    tutorial.findViewById<View>(R.id.btn_retry)!!.performClick()
    assertTrue(shown(R.id.btn_start) && !shown(R.id.btn_retry))
    waitFor("area dialog") { tutorial.supportFragmentManager.fragments.any { it is ChooseRoughAreaDialog } }
  }

  /** Job 2: the area dialog shows 再読み込み when its regions fail to load, and its tap lists them. */
  @Test
  fun areaDialogFailedLoadShowsRetry() {
    val tutorial = Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get()
    pointAtClosedPort()
    val dialog = ChooseRoughAreaDialog.show(true, tutorial)!!
    waitFor("area dialog's retry") { dialog.view != null && retryOf(dialog).isShown }
    pointAt(server.apiBase, server.siteBase)
    retryOf(dialog).performClick()
    clickRow(dialog, "関東")
  }

  private fun retryOf(dialog: ChooseRoughAreaDialog) = dialog.requireView().findViewById<View>(R.id.include_button_retry)!!

  private fun pointAtClosedPort() = ServerSocket(0).use { pointAt("http://127.0.0.1:${it.localPort}/6/", "http://127.0.0.1:${it.localPort}/") }

  /** Job 1: the stand-in answering 503 sends the app to the maintenance screen. */
  @Test
  fun maintenanceShowsLimitationScreen() {
    server.maintenance = true
    startTutorial()
    val limitation = nextStarted(LimitationActivity::class.java)
    assertEquals(LimitationActivity.Limitation.Maintenance, limitation.getSerializableExtra("limitation"))
  }

  /** Job 1: an nb.min_app_version error sends the app to the force-upgrade screen. */
  @Test
  fun minAppVersionShowsForceUpgrade() {
    server.minAppVersionError = true
    startTutorial()
    val limitation = nextStarted(LimitationActivity::class.java)
    assertEquals(LimitationActivity.Limitation.ForceUpgrade, limitation.getSerializableExtra("limitation"))
  }

  /** Job 1: a recommended app version of more parts than the app's (5.10.9.1 against 5.10.9) marks a newer version; the start goes on. */
  @Test
  fun longerRecommendedVersionMarksNewerVersion() {
    server.recommendedAppVersion = AppUtils.versionName + ".1"
    startTutorial()
    waitFor("newer version noted") { StartModel.instance().latestAppVersion }
    assertEquals(emptyList<Throwable>(), uncaught)
  }

  /** Job 1: a start with an expired session refreshes it once and retries the start call. */
  @Test
  fun expiredSessionIsRefreshedOnceAndTheCallRetried() {
    val tutorial = startTutorial()
    // the area dialog's regions answered too: no call of this start is left to meet the expired session
    waitFor("start data and regions") {
      StartModel.instance().completed && tutorial.supportFragmentManager.fragments.filterIsInstance<ChooseRoughAreaDialog>()
        .any { (it.view?.findViewById<RecyclerView>(R.id.main_list)?.adapter?.itemCount ?: 0) > 0 }
    }
    server.expireSessions()
    server.calls.clear()
    // the next start of the app (a new process) loads the start data again, with the stored session
    StartModel.instance().release()
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    nextStarted(HomeActivity::class.java)
    assertEquals(1, server.calls.count { it == "session/refresh" })
    assertTrue(server.calls.indexOf("session/refresh") < server.calls.lastIndexOf("start"))
  }
}
