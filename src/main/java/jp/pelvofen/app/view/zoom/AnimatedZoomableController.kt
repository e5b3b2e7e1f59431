package jp.pelvofen.app.view.zoom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.animation.DecelerateInterpolator

/**
 * Holds the zoom and pan transform of a ZoomableDraweeView. Pinch scales around the fingers, drag
 * pans, and zoomToPoint animates to a given scale. Each change is kept within minScale..maxScale
 * and keeps the image over the limit bounds (centred where the image is smaller than them).
 */
class AnimatedZoomableController(
  private val limitBoundsProvider: (RectF) -> Unit,
  private val onTransformChanged: (Matrix) -> Unit
) {
  /** The image's bounds in view coordinates before the transform. */
  val imageBounds = RectF()
  val transform = Matrix()
  var minScale = 1f
  var maxScale = 2f

  val scaleFactor: Float
    get() = FloatArray(9).also { transform.getValues(it) }[Matrix.MSCALE_X]

  val isIdentity: Boolean
    get() = transform.isIdentity

  private var animator: ValueAnimator? = null
  private var lastFocus: PointF? = null

  fun reset() {
    animator?.cancel()
    transform.reset()
    onTransformChanged(transform)
  }

  /** Brings the current transform back within the scale and translation limits. */
  fun limit() {
    limitTransform(transform, LIMIT_ALL)
    onTransformChanged(transform)
  }

  /** Maps a view point to a point relative to the image, (0, 0) top left and (1, 1) bottom right. */
  fun mapViewToImage(viewPoint: PointF): PointF {
    val points = floatArrayOf(viewPoint.x, viewPoint.y)
    val inverse = Matrix()
    transform.invert(inverse)
    inverse.mapPoints(points)
    return PointF(
      (points[0] - imageBounds.left) / imageBounds.width(),
      (points[1] - imageBounds.top) / imageBounds.height()
    )
  }

  /**
   * Animates to scale with the image-relative imagePoint under viewPoint, then applies the limits
   * named by limitFlags (LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y | LIMIT_SCALE).
   */
  fun zoomToPoint(
    scale: Float,
    imagePoint: PointF,
    viewPoint: PointF,
    limitFlags: Int,
    durationMs: Long,
    onAnimationComplete: Runnable?
  ) {
    val imageX = imageBounds.left + imagePoint.x * imageBounds.width()
    val imageY = imageBounds.top + imagePoint.y * imageBounds.height()
    val target = Matrix()
    target.setScale(scale, scale)
    target.postTranslate(viewPoint.x - scale * imageX, viewPoint.y - scale * imageY)
    limitTransform(target, limitFlags)
    animateTo(target, durationMs, onAnimationComplete)
  }

  /** Pans by the movement of the pointers' centroid. */
  fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        animator?.cancel()
        lastFocus = focusOf(event)
      }
      MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> lastFocus = focusOf(event)
      MotionEvent.ACTION_MOVE -> {
        val focus = focusOf(event)
        lastFocus?.let { transform.postTranslate(focus.x - it.x, focus.y - it.y) }
        lastFocus = focus
        limitTransform(transform, LIMIT_ALL)
        onTransformChanged(transform)
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> lastFocus = null
    }
    return true
  }

  /** Scale step from the ScaleGestureDetector, around its focus. */
  fun onScale(detector: ScaleGestureDetector) {
    transform.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
    limitTransform(transform, LIMIT_ALL)
    onTransformChanged(transform)
  }

  // The centroid of the pointers still down (a lifting pointer is left out).
  private fun focusOf(event: MotionEvent): PointF {
    val skip = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
    var x = 0f
    var y = 0f
    var count = 0
    for (i in 0 until event.pointerCount) {
      if (i == skip) continue
      x += event.getX(i)
      y += event.getY(i)
      count++
    }
    return if (count == 0) PointF(event.x, event.y) else PointF(x / count, y / count)
  }

  private fun limitTransform(matrix: Matrix, limitFlags: Int) {
    if (imageBounds.isEmpty) return
    val limitBounds = RectF()
    limitBoundsProvider(limitBounds)
    if (limitFlags and LIMIT_SCALE != 0) {
      val values = FloatArray(9).also { matrix.getValues(it) }
      val scale = values[Matrix.MSCALE_X]
      val limited = scale.coerceIn(minScale, maxOf(minScale, maxScale))
      if (limited != scale) {
        matrix.postScale(limited / scale, limited / scale, limitBounds.centerX(), limitBounds.centerY())
      }
    }
    val mapped = RectF()
    matrix.mapRect(mapped, imageBounds)
    val dx = if (limitFlags and LIMIT_TRANSLATION_X != 0) {
      limitOffset(mapped.left, mapped.right, limitBounds.left, limitBounds.right)
    } else 0f
    val dy = if (limitFlags and LIMIT_TRANSLATION_Y != 0) {
      limitOffset(mapped.top, mapped.bottom, limitBounds.top, limitBounds.bottom)
    } else 0f
    matrix.postTranslate(dx, dy)
  }

  // An image narrower than the limit is centred on it; a wider one must cover it.
  private fun limitOffset(start: Float, end: Float, limitStart: Float, limitEnd: Float): Float = when {
    end - start <= limitEnd - limitStart -> (limitStart + limitEnd) / 2 - (start + end) / 2
    start > limitStart -> limitStart - start
    end < limitEnd -> limitEnd - end
    else -> 0f
  }

  private fun animateTo(target: Matrix, durationMs: Long, onAnimationComplete: Runnable?) {
    animator?.cancel()
    val from = FloatArray(9).also { transform.getValues(it) }
    val to = FloatArray(9).also { target.getValues(it) }
    val current = FloatArray(9)
    animator = ValueAnimator.ofFloat(0f, 1f).apply {
      duration = durationMs
      interpolator = DecelerateInterpolator()
      addUpdateListener {
        val fraction = it.animatedValue as Float
        for (i in 0 until 9) current[i] = from[i] + (to[i] - from[i]) * fraction
        transform.setValues(current)
        onTransformChanged(transform)
      }
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          onAnimationComplete?.run()
        }
      })
      start()
    }
  }

  companion object {
    const val LIMIT_TRANSLATION_X = 1
    const val LIMIT_TRANSLATION_Y = 2
    const val LIMIT_SCALE = 4
    const val LIMIT_ALL = LIMIT_TRANSLATION_X or LIMIT_TRANSLATION_Y or LIMIT_SCALE
  }
}
