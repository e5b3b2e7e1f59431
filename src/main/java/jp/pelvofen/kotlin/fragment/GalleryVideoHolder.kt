/*
 * Binds one gallery cell for a device video: a disabled overlay, a video icon, duration text and a
 * thumbnail loaded in a background task. The companion creates holders and keeps one list of
 * pending thumbnail tasks shared by every holder, capped by maxSize. A failed load disables the
 * model and refreshes the item, and a click on an enabled cell adds its URI to the host activity's
 * model.
 */
package jp.pelvofen.kotlin.fragment

import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.SimpleAsyncTask
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState

class GalleryVideoHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :

    AbstractVideoGalleryHolder<MediaStoreVideo>(viewGroup, inflater) {

    companion object : HolderFactory<GalleryVideoHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): GalleryVideoHolder {
            return GalleryVideoHolder(
                viewGroup,
                inflater
            )
        }

        // Upper bound of pending thumbnail loads: about two screens of cells
        private val maxSize: Int
            get() = (AppUtils.windowWidth / getImageSize()) * (AppUtils.windowHeight / getImageSize()) * 2

        private fun getImageSize(): Int {
            return AppUtils.windowWidth / 3
        }

        /**
         * Pending tasks in start order: the oldest sits at index 0 and is the first one cancelled
         * when the cap is reached.
         */
        internal val tasks = mutableListOf<SimpleAsyncTask<Void, Bitmap>>()

        private fun getThumbnail(model: MediaStoreVideo, callback: ResultCallback<GalleryVideoResult>) {
            synchronized(this) {
                // Evicts and cancels the oldest pending task so that adding this one keeps the
                // count within maxSize.
                if (tasks.size + 1 > maxSize) {
                    tasks.removeAt(0).cancel()
                }
                val task = SimpleAsyncTask<Void, Bitmap>()
                task.setBackground {
                        try {
                            val resolver = Pelvofen.getContext().contentResolver
                            // Before Android Q the legacy MediaStore lookup by row id is used;
                            // from Q on, the content resolver loads a thumbnail for the content
                            // URI at the cell size.
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                MediaStore.Video.Thumbnails.getThumbnail(
                                    resolver,
                                    model.id,
                                    MediaStore.Video.Thumbnails.MINI_KIND,
                                    null
                                )
                            } else {
                                resolver.loadThumbnail(model.uri, Size(getImageSize(), getImageSize()), null)
                            }
                        } catch (e: Exception) {
                            // Any exception is logged and turned into a null bitmap, which the
                            // result handler then reports as a failure.
                            CrashlyticsLogger.exception(e)
                            null
                        }
                    }
                task.setResult { bmp ->
                        synchronized(task) {
                            // A finished task drops itself from the pending list so that it no
                            // longer counts toward the cap.
                            tasks.remove(task)
                        }
                        if(bmp != null) {
                            callback.notifySuccess(GalleryVideoResult(model.uri, bmp))
                        } else {
                            callback.notifyFailure()
                        }
                    }
                    .execute()
                tasks.add(task)
            }
        }
    }

    init {
        // The overlay starts hidden, and each update shows it and blocks clicks only while the
        // model is disabled.
        put(R.id.view_disabled)
            .initializer {
                setState(BinderState.Gone)
            }
            .update {
                setVisible(!it.enabled)
                if(it.enabled) {
                    enableClick()
                } else {
                    disableClick()
                }
            }
        put(R.id.icon_video)
        put<AppCompatTextView>(R.id.txt_time) {
            view.text = it.duration
        }
    }

    override fun updateImageBinder(model: MediaStoreVideo, view: ImageView) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP)
        // Clearing first keeps a reused cell from showing the previous video's thumbnail while the
        // new one loads.
        view.setImageBitmap(null)
        if(!model.enabled) {
            return
        }
        getThumbnail(model, object : ResultCallback<GalleryVideoResult>(this) {
            override fun success(response: GalleryVideoResult) {
                if (model.uri.toString() == response.uri.toString()) {
                    view.setImageBitmap(response.bmp)
                }
            }

            override fun failure() {
                // Disabling and refreshing the item shows the overlay, and later binds return
                // early without trying the load again.
                model.disable()
                notifyItemChanged(model)
            }
        })
    }

    override fun onHolderClick(model: MediaStoreVideo) {
        super.onHolderClick(model)
        if(!model.enabled) {
            return
        }
        val choose = parent.parentActivity.model
        choose.add(model.uri.toString())
        notifyItemChanged(model)
    }


}
