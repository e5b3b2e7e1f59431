package jp.pelvofen.app.jobs.talk

import android.view.View
import android.widget.TextView
import java.time.LocalDate
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.PelvofenLotteryDialog
import jp.pelvofen.stubs.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 30: the points lottery. */
class LotteryTest : TalkJobTest() {

  private fun button(dialog: PelvofenLotteryDialog, id: Int): View {
    waitTicking("row ${app.resources.getResourceEntryName(id)}") { texts(dialog.binding.recyclerview); dialog.binding.recyclerview.findViewById<View>(id) != null }
    return dialog.binding.recyclerview.findViewById(id)!!
  }

  /** Job 30: the day's lottery opens by itself (lottery/can_draw); a draw adds the stand-in's points, shown in the dialog; a second draw from the banner is refused. */
  @Test
  fun lotteryDrawsOnceADay() {
    loginAs(1)
    val home = home()
    val dialog = shown(home, PelvofenLotteryDialog::class.java)
    button(dialog, R.id.button_draw).performClick()
    val me = server.store.users[1]!!
    waitTicking("points") { me.points > 0 }
    assertTrue(LocalDate.now(Store.ZONE).toString() in me.lotteryDays)
    assertEquals("${me.points}pt", (button(dialog, R.id.text_amount) as TextView).text.toString())
    button(dialog, R.id.button_exit).performClick()

    val again = created(PelvofenLotteryDialog.show(home))
    val points = me.points
    button(again, R.id.button_draw).performClick()
    val error = button(again, R.id.text_error) as TextView
    waitTicking("refusal") { error.text.isNotEmpty() }
    assertEquals(points, me.points)
  }

  /** Job 30 rule: a guest isn't offered the lottery, and the banner's dialog shows the login row instead of a draw. */
  @Test
  fun guestGetsNoDraw() {
    guest()
    val home = home()
    waitTicking("can_draw asked") { "lottery/can_draw" in server.calls }
    val dialog = created(PelvofenLotteryDialog.show(home))
    waitTicking("rows") { texts(dialog.binding.recyclerview).isNotEmpty() || dialog.binding.recyclerview.childCount > 1 }
    assertTrue(dialog.binding.recyclerview.findViewById<View>(R.id.button_draw) == null)
    assertTrue("lottery/draw" !in server.calls)
  }
}
