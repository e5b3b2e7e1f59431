/*
 * Shows one image page of the swiping image dialog in a zoomable view, with a blurhash placeholder
 * while the 1280 size image loads. The tap listener handles three gestures. A single tap goes to
 * onSingleTapUpCallback. A long press asks whether to save the image and calls the parent dialog's
 * download() on confirmation. A double tap toggles between 1x and 2x zoom around the tapped point.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.graphics.PointF
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.view.zoom.AnimatedZoomableController
import jp.pelvofen.view.zoom.ZoomableDraweeView

class ImageSwipingZoomHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) : AbstractHolder<ImageSwipeItem, ImageSwipingDialog>(
        inflater.inflate(R.layout.dialog_photo, viewGroup, false)){

    /**
     * Set by the owner to react to single taps; the default does nothing.
     */
    var onSingleTapUpCallback: () -> Unit = {}

    init {
        // The placeholder blurhash is decoded at one sixth of item.imageSize on each side, e.g.
        // imageSize 600 gives a 100x100 drawable.
        put<ZoomableDraweeView>(R.id.pv_photo) { item ->
            item.image.getBlurhashDrawable(item.imageSize / 6, item.imageSize / 6, this@ImageSwipingZoomHolder) {
                view.hierarchy.setPlaceholderImage(it)
            }
            view.setImageURI(item.image.get_w_Url(NBImage.Size._1280))

            // Keeps the parent from intercepting touches while zoomed in, so panning a zoomed
            // image does not swipe to another page.
            view.setAllowTouchInterceptionWhileZoomed(false)
            // The cast throws ClassCastException if the view's controller is not an
            // AnimatedZoomableController.
            val controller = view.zoomableController as AnimatedZoomableController

            val doubleTapViewPoint = PointF()
            val doubleTapImagePoint = PointF()
            view.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    onSingleTapUpCallback.invoke()
                    return true
                }

                override fun onLongPress(e: MotionEvent) {
                    ConfirmationDialog.show(
                            message = "画像を保存しますか?",
                            negativeButtonText = "閉じる",
                            positiveButtonText = "保存する",
                            parent = this@ImageSwipingZoomHolder.parent
                    ).setPositiveCallback { this@ImageSwipingZoomHolder.parent.download() }
                }

                // Receives the down, move and up events of the second tap; moves are ignored and
                // the zoom is chosen only on the up event, at the finger's up position.
                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    val p = PointF(e.x, e.y)
                    val imagePoint = controller.mapViewToImage(p)
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            doubleTapViewPoint.set(p)
                            doubleTapImagePoint.set(imagePoint)
                        }
                        MotionEvent.ACTION_UP -> {
                            // Toggle between 2x zoom and the original scale
                            if (controller.scaleFactor < 1.5f) {
                                // Below 1.5x (e.g. 1.0), zoom to 2.0 so the tapped image point
                                // stays under the finger; at 1.5x or more (e.g. 2.0), return to
                                // 1.0.
                                controller.zoomToPoint(
                                        2.0f,
                                        imagePoint,
                                        p,
                                        7,
                                        300,
                                        null)
                            } else {
                                controller.zoomToPoint(
                                        1.0f,
                                        imagePoint,
                                        p,
                                        7,
                                        300,
                                        null)
                            }
                        }
                    }
                    // Returning true consumes every double-tap event, including moves.
                    return true
                }
            })
        }
    }

    /**
     * The companion acts as the HolderFactory, so callers can create holders from the class name
     * alone.
     */
    companion object : HolderFactory<ImageSwipingZoomHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ImageSwipingZoomHolder {
            return ImageSwipingZoomHolder(viewGroup, inflater)
        }
    }
}
