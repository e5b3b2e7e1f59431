/*
 * Binds one ImageSwipeItem into a zoomable photo page inside ImageSwipingDialog. The bind block
 * sets a blurhash placeholder and the image URL, then installs a gesture listener on the view.
 * Single taps are passed to onSingleTapUpCallback, which the dialog's adapter sets. Long presses
 * open a save confirmation that calls back into the dialog. Double taps toggle the zoom around the
 * tapped point. The companion object is the factory the dialog registers for ImageSwipeItem.
 */
package jp.pelvofen.app.fragment.dialog

import android.graphics.PointF
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.model.ImageSwipeItem
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.zoom.AnimatedZoomableController
import jp.pelvofen.databinding.DialogPhotoBinding

class ImageSwipingZoomHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        NBHolder<ImageSwipeItem, DialogPhotoBinding, ImageSwipingDialog>(
                binding = DialogPhotoBinding.inflate(inflater, viewGroup, false)
        ) {

    /**
     * Defaults to a no-op, so taps do nothing until the adapter's onCreateViewHolder assigns a
     * callback.
     */
    var onSingleTapUpCallback: () -> Unit = {}

    init {
        // The placeholder is one sixth of imageSize in each dimension, using integer division: an
        // imageSize of 1200 gives a 200x200 blurhash.
        register(binding.pvPhoto) { model ->
            model.image.getBlurhashDrawable(
                    model.imageSize / 6, model.imageSize / 6, this@ImageSwipingZoomHolder
            ) { view.hierarchy.setPlaceholderImage(it) }
            view.setImageURI(model.image.get_w_Url(NBImage.Size._1280))
            // Keeps parents such as the pager from taking over touches while the image is zoomed.
            view.setAllowTouchInterceptionWhileZoomed(false)
            val controller =
                    view.zoomableController as AnimatedZoomableController

            val doubleTapViewPoint = PointF()
            val doubleTapImagePoint = PointF()
            view.setTapListener(
                    object : GestureDetector.SimpleOnGestureListener() {
                        override fun onSingleTapUp(e: MotionEvent): Boolean {
                            onSingleTapUpCallback()
                            return true
                        }
                        override fun onLongPress(e: MotionEvent) {
                            // Long press does nothing unless every item in the dialog's model
                            // allows download.
                            if (!parent.downloadEnabled) {
                                return
                            }
                            ConfirmationDialog.show(
                                    message = "画像を保存しますか?",
                                    negativeText = "閉じる",
                                    positiveText = "保存する",
                                    parent = parent
                            ).setPositiveCallback {
                                // download() saves the item at the dialog's current index, which
                                // is the page being shown.
                                parent.download()
                            }
                        }
                        // 元のイベントを利用して最後のタッチ位置に対して拡大・縮小
                        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                            val viewPoint = PointF(e.x, e.y)
                            val imagePoint = controller.mapViewToImage(viewPoint)
                            // Other actions, such as moves between down and up, are consumed
                            // without effect.
                            when (e.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    doubleTapViewPoint.set(viewPoint)
                                    doubleTapImagePoint.set(imagePoint)
                                }
                                // Zooms around where the finger lifts. From scale 1.0, or from a
                                // pinch to 1.4, it goes to 2.0. From 1.5 or more, for example 2.0,
                                // it returns to 1.0.
                                MotionEvent.ACTION_UP -> {
                                    if (controller.scaleFactor < 1.5f) {
                                        controller.zoomToPoint(
                                                2.0f,
                                                imagePoint,
                                                viewPoint,
                                                7,
                                                300,
                                                null
                                        )
                                    } else {
                                        controller.zoomToPoint(
                                                1.0f,
                                                imagePoint,
                                                viewPoint,
                                                7,
                                                300,
                                                null
                                        )
                                    }
                                }
                            }
                            return true
                        }
                    }
            )
        }
    }

    /**
     * Lets ImageSwipingZoomHolder itself be passed as the factory to
     * RecyclerItemHolderGenerator.register.
     */
    companion object : HolderFactory<ImageSwipingZoomHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
                ImageSwipingZoomHolder(viewGroup, inflater)
    }
}
