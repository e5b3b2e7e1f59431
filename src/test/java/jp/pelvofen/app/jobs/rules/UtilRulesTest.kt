package jp.pelvofen.app.jobs.rules

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import androidx.core.os.bundleOf
import jp.pelvofen.R
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.util.BrowsingHistoryStorage
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.ViewUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Rules of app/util that the screens opened from links and the salon history rest on. */
@RunWith(RobolectricTestRunner::class)
class UtilRulesTest {

  /** BundleParser: extras first, then the link's query, then the link's numeric id; for an activity's data and a fragment's pelvofen_scheme. */
  @Test
  fun bundleParserReadsArgumentsThenLink() {
    val link = BundleParser(Intent(Intent.ACTION_VIEW, Uri.parse("pelvofen://app/nail-salon/123/?tab=menu&album_id=9")))
    assertEquals(123, link.getExInt("salon_id"))
    assertEquals(9, link.getExInt("album_id"))
    assertEquals("menu", link.getString("tab"))
    val args = BundleParser(bundleOf("pelvofen_scheme" to "/design/album/5", "salon_id" to "7", "tab" to "review"))
    assertEquals(5L, args.getExLong("album_id"))
    assertEquals(7, args.getExInt("salon_id"))
    assertEquals("review", args.getString("tab"))
    assertNull(BundleParser(bundleOf()).getString("tab"))
    assertEquals(0, BundleParser(bundleOf()).getExInt("salon_id"))
  }

  /** BrowsingHistoryStorage: a salon seen again moves to the newest end, each id once, the oldest go past 100, observers hear each put. */
  @Test
  fun browsingHistoryKeepsNewestLastOnce() {
    val history = BrowsingHistoryStorage.instance().salon
    var heard = 0
    history.registerObserver(AbstractObserver { heard++ })
    listOf(1, 2, 3, 1).forEach { history.put(it) }
    assertEquals(listOf(2, 3, 1), history.ids)
    assertEquals(4, heard)
    (100..200).forEach { history.put(it) }
    assertEquals(100, history.ids.size)
    assertEquals((101..200).toList(), history.ids)
  }

  /** ViewUtil.getDrawable: a tint colours only the icon it returns; the same icon fetched again untinted keeps its own colours. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  fun tintColoursOnlyTheReturnedIcon() {
    fun drawn(tint: Int?) = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).also {
      ViewUtil.getDrawable(R.drawable.ic_calendar, tint)!!.apply { setBounds(0, 0, 24, 24) }.draw(Canvas(it))
    }
    val plain = drawn(null)
    assertFalse(plain.sameAs(drawn(Color.RED)))
    assertTrue(plain.sameAs(drawn(null)))
  }
}
