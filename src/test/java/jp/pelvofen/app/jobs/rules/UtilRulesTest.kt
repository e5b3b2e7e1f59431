package jp.pelvofen.app.jobs.rules

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.core.os.bundleOf
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.Either3
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.util.BrowsingHistoryStorage
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.ScreenShotObserver
import jp.pelvofen.app.util.ViewUtil
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Rules of app/util that the screens opened from links, the salon history and the design detail rest on, and the api's Either3 decoding. */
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

  /** ScreenShotObserver: a media change whose image the media store no longer has (an empty answer) closes the cursor it was given. */
  @Test
  fun screenShotObserverClosesAnEmptyAnswer() {
    val media = Robolectric.buildContentProvider(EmptyMedia::class.java).create(MediaStore.AUTHORITY).get()
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    val observer = ScreenShotObserver(RuntimeEnvironment.getApplication().contentResolver).apply { startWatching() }
    val images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    RuntimeEnvironment.getApplication().contentResolver.notifyChange(Uri.withAppendedPath(images, "7"), null)
    shadowOf(Looper.getMainLooper()).idle()
    observer.stopWatching()
    assertEquals(1, media.answers.size)
    assertTrue("the empty cursor is closed", media.answers.single().isClosed)
  }

  /** Either3: a value the first type can't read (a list of strings for a list of numbers) decodes as the second type. */
  @Test
  fun either3FallsBackToTheSecondTypeOnTheWholeValue() {
    val serializer = Either3.EitherSerializer(ListSerializer(Int.serializer()), ListSerializer(String.serializer()), String.serializer())
    assertEquals(Either3.Type2<List<Int>, List<String>, String>(listOf("a", "b")), Json.decodeFromString(serializer, """["a","b"]"""))
    assertEquals(Either3.Type1<List<Int>, List<String>, String>(listOf(1, 2)), Json.decodeFromString(serializer, "[1,2]"))
  }
}

/** A media store that answers every query with no rows, keeping each cursor it hands out. */
class EmptyMedia : ContentProvider() {
  val answers = mutableListOf<MatrixCursor>()
  override fun onCreate() = true
  override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
    MatrixCursor(projection).also { answers += it }
  override fun getType(uri: Uri): String? = null
  override fun insert(uri: Uri, values: ContentValues?): Uri? = null
  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
