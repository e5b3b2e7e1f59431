package jp.pelvofen.app.view.zoom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

/**
 * Drawee that can be pinched to zoom, dragged to pan and tapped (setTapListener). The image is
 * drawn through zoomableController's transform.
 */
open class ZoomableDraweeView : SimpleDraweeView {
  constructor(ctx: Context) : super(ctx)
  constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)
  constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle)
  constructor(ctx: Context, hierarchy: GenericDraweeHierarchy) : super(ctx, hierarchy)

  val zoomableController = AnimatedZoomableController({ getLimitBounds(it) }, { onTransformChanged(it) })

  var minScale: Float
    get() = zoomableController.minScale
    set(value) {
      zoomableController.minScale = value
    }

  var maxScale: Float
    get() = zoomableController.maxScale
    set(value) {
      zoomableController.maxScale = value
    }

  val imageBoundsWidth: Float
    get() = zoomableController.imageBounds.width()

  val imageBoundsHeight: Float
    get() = zoomableController.imageBounds.height()

  private var allowTouchInterceptionWhileZoomed = true
  private var tapDetector: GestureDetector? = null

  private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
      zoomableController.onScale(detector)
      return true
    }
  })

  // Image bounds are known only once an image is set.
  private val imageListener = object : BaseControllerListener<ImageInfo>() {
    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
      updateZoomableControllerBounds()
    }

    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
      updateZoomableControllerBounds()
    }
  }

  init {
    // A controller set by the super constructor gets the listener here.
    @Suppress("UNCHECKED_CAST")
    (controller as? AbstractDraweeController<Any, Any>)?.addControllerListener(imageListener as ControllerListener<Any>)
  }

  fun setAllowTouchInterceptionWhileZoomed(allow: Boolean) {
    allowTouchInterceptionWhileZoomed = allow
  }

  fun setTapListener(listener: GestureDetector.SimpleOnGestureListener) {
    tapDetector = GestureDetector(context, listener).apply { setOnDoubleTapListener(listener) }
  }

  /** The area the image is kept over while zooming and panning: the whole view by default. */
  open fun getLimitBounds(outBounds: RectF) {
    outBounds.set(0f, 0f, width.toFloat(), height.toFloat())
  }

  /** Takes the image's bounds from the hierarchy and re-applies the limits. */
  open fun updateZoomableControllerBounds() {
    hierarchy.getActualImageBounds(zoomableController.imageBounds)
    zoomableController.limit()
  }

  open fun onTransformChanged(transform: Matrix) {
    invalidate()
  }

  /** The image's bounds as they are drawn now (after the transform), in view coordinates. */
  fun mapRectFromImageBounds(outRect: RectF) {
    zoomableController.transform.mapRect(outRect, zoomableController.imageBounds)
  }

  fun reset() {
    zoomableController.reset()
  }

  /** Brings the scale back within minScale..maxScale and the image back over the limit bounds. */
  fun updateScale() {
    zoomableController.limit()
  }

  override fun setController(draweeController: DraweeController?) {
    // The super constructor may set a controller before this class's fields exist.
    @Suppress("SENSELESS_COMPARISON")
    if (imageListener == null) return super.setController(draweeController)
    @Suppress("UNCHECKED_CAST")
    (controller as? AbstractDraweeController<Any, Any>)?.removeControllerListener(imageListener as ControllerListener<Any>)
    super.setController(draweeController)
    @Suppress("UNCHECKED_CAST")
    (draweeController as? AbstractDraweeController<Any, Any>)?.addControllerListener(imageListener as ControllerListener<Any>)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    updateZoomableControllerBounds()
  }

  override fun onDraw(canvas: Canvas) {
    val saveCount = canvas.save()
    canvas.concat(zoomableController.transform)
    super.onDraw(canvas)
    canvas.restoreToCount(saveCount)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    tapDetector?.onTouchEvent(event)
    scaleDetector.onTouchEvent(event)
    zoomableController.onTouchEvent(event)
    // While zoomed, a pager around the view doesn't take the drag unless allowed.
    if (!allowTouchInterceptionWhileZoomed && !zoomableController.isIdentity) {
      parent?.requestDisallowInterceptTouchEvent(true)
    }
    return true
  }
}
