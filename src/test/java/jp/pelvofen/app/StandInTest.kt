package jp.pelvofen.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import androidx.preference.PreferenceManager
import jp.pelvofen.app.api.common.NBApiOperations
import jp.pelvofen.app.api.common.NBSessionApiOperations
import jp.pelvofen.app.model.StartModel
import jp.pelvofen.stubs.DynamicLinksService
import jp.pelvofen.stubs.StandInServer
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Base of the job tests: the stand-in server on a free port, and the app pointed at it by the debug server setting;
 * the stand-in for the Dynamic Links service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DynamicLinksService::class], instrumentedPackages = ["com.google.firebase.dynamiclinks"])
abstract class StandInTest {
  companion object {
    /**
     * As on a device, where the runtime takes uncaught exceptions: the JVM has no handler, and Crashlytics' own would then
     * exit the test JVM (Firebase Sessions can't bind its service under Robolectric).
     */
    @BeforeClass @JvmStatic
    fun logUncaughtExceptions() = Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
  }

  lateinit var server: StandInServer
  val app get() = RuntimeEnvironment.getApplication()

  @Before
  fun startStandIn() {
    // a new start each test, as the tutorial's restart does: the program's singletons outlive Robolectric's application
    NBApiOperations.get().allCancel()
    NBSessionApiOperations.instance().release()
    StartModel.instance().release()
    // Robolectric's clock starts near 1970 and the program reads it for "now" (throttles, dates): the real time, as on a device
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    server = StandInServer.start(port = 0)
    PreferenceManager.getDefaultSharedPreferences(app).edit()
      .putString("pelvofen:api_server", server.apiBase).putString("DebugServerUrl", server.siteBase).commit()
  }

  @After
  fun stopStandIn() = server.stop()

  /** Runs the main looper until [done] holds: the API calls answer on other threads. */
  fun waitFor(what: String = "", seconds: Int = 15, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
      // the looper's clock runs with real time, so that posted delays come due
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
      if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; calls: ${server.calls}")
      Thread.sleep(20)
    }
  }

  /** The next activity the app starts (from an activity or the application context), waiting for it. */
  fun <T : Activity> nextStarted(type: Class<T>): Intent {
    var intent: Intent? = null
    waitFor(type.simpleName) {
      intent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name } ?: intent
      intent != null
    }
    return intent!!
  }
}
