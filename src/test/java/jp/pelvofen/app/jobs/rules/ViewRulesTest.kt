/*
 * Drives three custom views under Robolectric with native graphics, so bitmaps hold real pixels:
 * an edit text's cursor listener, a Fresco drawee sized by its image, and a swipe helper on a
 * RecyclerView. Each test pushes input straight into the view and reads back recorded calls, a
 * measured height or pixel colours.
 */
package jp.pelvofen.app.jobs.rules

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.references.ResourceReleaser
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import jp.pelvofen.app.view.common.MyEditTextView
import jp.pelvofen.app.view.common.SwipeHelper
import jp.pelvofen.app.view.common.WrapContentDraweeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Rules of app/view that the search keyword, image and comment screens rest on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewRulesTest {
  /**
   * A getter, so each view is built against the current test's application.
   */
  private val app get() = RuntimeEnvironment.getApplication()

  /** MyEditTextView: every caret or selection move reaches the ChangeCursorListener, never past the text (the keyword search reads text before it). */
  @Test
  fun myEditTextReportsCursorMoves() {
    val moves = mutableListOf<Pair<Int, Int>>()
    val edit = MyEditTextView(app)
    edit.setChangeCursorListener(object : MyEditTextView.ChangeCursorListener {
      override fun update(start: Int, end: Int) {
        // Checked at each report: after setText("g") shrinks the text to 1, an end left at 3 fails
        // here.
        assertTrue(end <= edit.text!!.length)
        moves += start to end
      }
    })
    edit.setText("gel nail")
    edit.setSelection(3)
    edit.setSelection(0, 3)
    edit.setText("g")
    // dropWhile skips what setText("gel nail") reported, leaving setSelection(3) as 3 to 3 and
    // setSelection(0, 3) as 0 to 3.
    assertEquals(listOf(3 to 3, 0 to 3), moves.dropWhile { it != 3 to 3 }.take(2))
  }

  /** WrapContentDraweeView: a wrap_content height follows each loaded image's shape at the given width. */
  @Test
  fun wrapContentDraweeTakesTheImageShape() {
    // Width matches the parent and height wraps, which is the case in which the height follows the
    // image.
    val view = WrapContentDraweeView(app).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    view.setImageURI(Uri.parse("https://example.jp/nail.jpg"), null)
    @Suppress("UNCHECKED_CAST") // Fresco's pipeline calls the controller's listener when an image is set
    val loaded = AbstractDraweeController::class.java.getDeclaredMethod("getControllerListener").apply { isAccessible = true }
      .invoke(view.controller) as ControllerListener<ImageInfo>
    // Hands a w×h bitmap to the listener as a finished load, then measures at exactly 300 wide
    // with at most 2000 high.
    fun heightFor(w: Int, h: Int): Int {
      loaded.onFinalImageSet("nail", CloseableStaticBitmap.of(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), ResourceReleaser<Bitmap> { }, ImmutableQualityInfo.FULL_QUALITY, 0), null)
      view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST))
      return view.measuredHeight
    }
    // 1200×800 at width 300: 300 × 800 / 1200 = 200.
    assertEquals(200, heightFor(1200, 800))
    // The same view with a new image: 300 × 900 / 600 = 450, so the earlier shape isn't kept.
    assertEquals(450, heightFor(600, 900))
  }

  /** SwipeHelper: only rows swipeEnable allows swipe; a swipe hands its row over and recoverSwipedItem rebinds it; the buttons share the uncovered strip. */
  @Test
  fun swipeHelperSwipesAllowedRowsAndDrawsButtons() {
    val list = RecyclerView(app).apply {
      layoutManager = LinearLayoutManager(app)
      adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 3
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
          object : RecyclerView.ViewHolder(View(app).apply { layoutParams = RecyclerView.LayoutParams(400, 100) }) {}
      }
      // 400×300 gives three 100-high rows, so holders for positions 0 and 1 exist.
      measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY))
      layout(0, 0, 400, 300)
    }
    val swiped = mutableListOf<Int>()
    val helper = object : SwipeHelper(list, 0, ItemTouchHelper.LEFT) {
      override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder?, underlayButtons: MutableList<UnderlayButton>?) {
        underlayButtons!! += listOf(UnderlayButton("削除", Color.RED), UnderlayButton("編集", Color.BLUE))
      }
      override fun onSwiped(position: Int) { swiped += position }
      // Row 0 refuses, so getSwipeDirs should give 0 for it and LEFT for row 1.
      override fun swipeEnable(position: Int) = position != 0
    }
    val (row0, row1) = listOf(0, 1).map { list.findViewHolderForAdapterPosition(it)!! }
    assertEquals(listOf(0, ItemTouchHelper.LEFT), listOf(helper.getSwipeDirs(list, row0), helper.getSwipeDirs(list, row1)))
    // The ItemTouchHelper callback is called as a finished swipe would call it; it is expected to
    // reach onSwiped(Int) with position 1.
    helper.onSwiped(row1, ItemTouchHelper.LEFT)
    val rebound = mutableListOf<Int>()
    // Registered after the swipe, so rebound only counts what recoverSwipedItem notifies.
    list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { rebound += positionStart }
    })
    helper.recoverSwipedItem(1)
    assertEquals(listOf(1, 1), swiped + rebound)
    val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
    // Row 1 (y 100..200) is drawn 200 px to the left, uncovering x 200..400; red is sampled at 210
    // and blue at 390.
    helper.onChildDraw(Canvas(bitmap), list, row1, -200f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
    // x 150 lies left of the uncovered strip and (210, 50) lies in row 0, so both read 0.
    assertEquals(listOf(0, Color.RED, Color.BLUE, 0), listOf(150, 210, 390).map { bitmap.getPixel(it, 150) } + bitmap.getPixel(210, 50))
  }
}
