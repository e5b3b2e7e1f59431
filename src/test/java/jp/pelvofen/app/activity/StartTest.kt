package jp.pelvofen.app.activity

import jp.pelvofen.app.StandInTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Job 1: start-up. */
class StartTest : StandInTest() {

  @Test
  fun firstStartWithoutSessionShowsTutorial() {
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    nextStarted(Tutorial2Activity::class.java)
    assertTrue(server.calls.isEmpty())
  }
}
