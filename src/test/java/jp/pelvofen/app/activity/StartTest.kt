package jp.pelvofen.app.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.StandInTest
import jp.pelvofen.app.fragment.dialog.ChooseRoughAreaDialog
import jp.pelvofen.app.util.NBPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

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

  @Test
  fun firstStartWithoutSessionShowsTutorial() {
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    nextStarted(Tutorial2Activity::class.java)
    assertTrue(server.calls.isEmpty())
  }


  @Test
  fun maintenanceShowsLimitationScreen() {
    server.maintenance = true
    startTutorial()
    val limitation = nextStarted(LimitationActivity::class.java)
    assertEquals(LimitationActivity.Limitation.Maintenance, limitation.getSerializableExtra("limitation"))
  }

  @Test
  fun minAppVersionShowsForceUpgrade() {
    server.minAppVersionError = true
    startTutorial()
    val limitation = nextStarted(LimitationActivity::class.java)
    assertEquals(LimitationActivity.Limitation.ForceUpgrade, limitation.getSerializableExtra("limitation"))
  }

}
