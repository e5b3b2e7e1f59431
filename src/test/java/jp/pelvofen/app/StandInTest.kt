package jp.pelvofen.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import androidx.preference.PreferenceManager
import jp.pelvofen.app.api.common.NBApiOperations
import jp.pelvofen.app.api.common.NBSessionApiOperations
import jp.pelvofen.app.activity.HomeActivity.Tab
import jp.pelvofen.app.model.StartModel
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.artilcles.ArticleTimelineDictionary
import jp.pelvofen.app.model.event.BookmarkedEvents
import jp.pelvofen.app.model.event.MyEvents
import jp.pelvofen.app.model.nailnote.NailnoteListDictionary
import jp.pelvofen.app.model.photo.TrendWords
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.salon.reservation.ReservationHistories
import jp.pelvofen.app.model.salon.search.master.RegionsWithPrefectures
import jp.pelvofen.app.model.salon.search.master.SearchConditionMaster
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.user.timeline.UserTimelineDictionary
import jp.pelvofen.app.util.PVManager
import jp.pelvofen.app.util.RemoteConfig
import jp.pelvofen.app.util.cache.NotificationCache
import jp.pelvofen.app.util.cache.RankingTimelineCache
import jp.pelvofen.app.util.cache.SalonCache
import jp.pelvofen.app.util.cache.SalonTalkCache
import jp.pelvofen.app.util.cache.SalonTalkMessageDictionary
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
     * As on a device, where the runtime takes uncaught exceptions of background threads: the JVM has no handler of its own,
     * and Crashlytics' would then exit the test JVM. Kept in [uncaught] too: on a device the app dies of each.
     */
    @BeforeClass @JvmStatic
    fun logUncaughtExceptions() = Thread.setDefaultUncaughtExceptionHandler { t, e -> uncaught += e; System.err.println("uncaught in ${t.name}: $e") }

    /** The uncaught exceptions of the running test. */
    val uncaught = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
  }

  lateinit var server: StandInServer
  val app get() = RuntimeEnvironment.getApplication()

  @Before
  fun startStandIn() {
    // a new start each test, as the tutorial's restart does: the program's singletons outlive Robolectric's application
    NBApiOperations.get().allCancel()
    NBSessionApiOperations.instance().release()
    StartModel.instance().release()
    uncaught.clear()
    // the caches with their own clear() (most of them as logout clears them), the shared masters as a new process has them
    SalonTalkCache.instance().clear(); SalonTalkMessageDictionary.instance().clear(); ArticleTimelineDictionary.instance().clear()
    SalonTimelineDictionary.instance().clear(); MyEvents.instance().clear(); BookmarkedEvents.instance().clear()
    NotificationCache.instance().clear(); DesignTimelineDictionary.instance().clear(); DesignAlbumsDictionary.instance().clear()
    ReservationHistories.instance().clear(); UserTimelineDictionary.instance().clear(); RankingTimelineCache.instance().clear()
    SalonCache.instance().clear(); NailnoteListDictionary.instance().clear()
    RegionsWithPrefectures.instance().run { onCancel(); resetCancel(); clear() }
    SearchConditionMaster.instance().run { onCancel(); resetCancel(); clear() }
    TrendWords.instance().run { onCancel(); resetCancel() }
    // a new process's: the tabs' shared arguments (DesignFragment keeps its last page there), PVManager (skips a repeat of
    // the last page), LoginUser (an account/me cancelled by allCancel leaves it waiting for good), RemoteConfig (a fetch
    // whose answer was posted to an earlier test's looper never ends, and the splash waits for it to open the tutorial) and
    // StartModel (a newer app version that an earlier start noted keeps the splash on its update notice)
    listOf(Tab.Design, Tab.Lab, Tab.Notice, Tab.Other).forEach { it.sharedArgs!!.clear() }
    listOf(PVManager::class.java, LoginUser::class.java, RemoteConfig::class.java, StartModel::class.java).forEach { it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }
    // Robolectric's clock starts near 1970 and the program reads it for "now" (throttles, dates): the real time, as on a device
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    server = StandInServer.start(port = 0)
    pointAt(server.apiBase, server.siteBase)
  }

  /** The debug server setting, which the app reads at each request. */
  fun pointAt(api: String, site: String) =
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pelvofen:api_server", api).putString("DebugServerUrl", site).commit()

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
