/*
 * Binds one gallery cell for a MediaStoreImage. The companion creates holders and loads thumbnails
 * in the background, keeping a shared, bounded list of pending tasks under its own lock.
 * updateImageBinder clears the image and requests a thumbnail. On success it shows the bitmap; on
 * failure it disables the model and refreshes the cell. Clicks toggle the image's uri in the
 * parent's queuingModel, and the overlay views follow that state and the model's enabled flag.
 */
package jp.pelvofen.kotlin.fragment

import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.R
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.SimpleAsyncTask
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState

class GalleryImageHolder(parent: ViewGroup, inflater: LayoutInflater) :
    AbstractGalleryHolder<MediaStoreImage>(parent, inflater) {
    companion object : HolderFactory<GalleryImageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            GalleryImageHolder(viewGroup, inflater)

        /**
         * Pending tasks in start order; index 0 is the oldest and is the first to be cancelled
         * when the bound is reached.
         */
        private val tasks = mutableListOf<SimpleAsyncTask<Void, Bitmap>>()

        // Upper bound of pending thumbnail tasks: two screens' worth of cells
        private val MAX_SIZE: Int
            get() {
                // Integer division counts only whole cells: a 1080x1920 window gives imageSize
                // 360, so the bound is 3 * 5 * 2 = 30.
                return ((AppUtils.windowWidth / imageSize * (AppUtils.windowHeight / imageSize)) * 2)
            }

        internal val imageSize: Int
            get() {
                // Three square cells per row, so each thumbnail edge is a third of the window
                // width.
                return AppUtils.windowWidth / 3
            }

        private fun getThumbnail(item: MediaStoreImage, callback: ResultCallback<GalleryImageResult>) {
            synchronized(this) {
                // With 30 tasks pending and a bound of 30, the oldest is cancelled and dropped
                // before the new task is added.
                if (tasks.size + 1 > MAX_SIZE) {
                    tasks.removeAt(0).cancel()
                }
                val task = SimpleAsyncTask<Void, Bitmap>()

                    task.setBackground {
                        return@setBackground try {
                            val resolver = Pelvofen.context.contentResolver
                            // On Android 10 and later the resolver scales the thumbnail to
                            // imageSize; older releases use the legacy MINI_KIND thumbnail keyed
                            // by the row id.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                resolver.loadThumbnail(item.uri, Size(imageSize, imageSize), null)
                            } else {
                                MediaStore.Images.Thumbnails.getThumbnail(
                                    resolver, item.id, MediaStore.Images.Thumbnails.MINI_KIND, null
                                )
                            }
                        } catch (e: Exception) {
                            // Any load error is logged and turned into a null bitmap, which the
                            // result handler reports as a failure.
                            CrashlyticsLogger.exception(e)
                            null
                        }
                    }
                    task.setResult {
                        synchronized(task) {
                            // Finished tasks leave the list so they no longer count toward the
                            // bound.
                            tasks.remove(task)
                        }
                        if (it != null) {
                            callback.notifySuccess(GalleryImageResult(item.uri, it))
                        } else {
                            callback.notifyFailure()
                        }
                    }.execute()
                tasks.add(task)
            }
        }
    }

    init {
        // The disabled overlay starts hidden; each update shows it and blocks clicks only while
        // the model is disabled.
        put(R.id.view_disabled)
            .initializer { state = BinderState.Gone }
            .update {
                setVisible(!it.enabled)
                if (it.enabled) {
                    enableClick()
                } else {
                    disableClick()
                }
            }
    }

    override fun updateImageBinder(model: MediaStoreImage, view: ImageView) {
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        // Clearing first means no earlier bitmap stays on screen while loading; disabled items
        // stay blank and start no load.
        view.setImageBitmap(null)
        if (!model.enabled) {
            return
        }
        getThumbnail(model, object :
            ResultCallback<GalleryImageResult>(this) {
            override fun success(response: GalleryImageResult) {
                // The bitmap is applied only when the result's uri string equals this model's uri.
                if (model.uri.toString() == response.uri.toString()) {
                    view.setImageBitmap(response.bmp)
                }
            }

            override fun failure() {
                // A failed load marks the item disabled and rebinds it, which shows the overlay
                // and skips any further load for it.
                model.disable()
                notifyItemChanged(model)
            }
        })
    }

    override fun updateSelectedBinder(model: MediaStoreImage, view: View) {
        // INVISIBLE rather than GONE keeps the selection mark's layout space.
        view.visibility = if (parent.queuingModel.contains(model.uri)) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun onHolderClick(model: MediaStoreImage) {
        super.onHolderClick(model)
        if (!model.enabled) {
            return
        }
        parent.queuingModel.let {
            it.toggle(model.uri)
            // When only one item is selectable, the queue is flushed right after each toggle.
            if (it.selectableSize == 1) {
                parent.queuingModel.flush()
            }
            notifyItemChanged(model)
        }
    }
}
