/*
 * Binds one gallery image cell. For an enabled model it loads a square thumbnail on Dispatchers.IO
 * and shows it only if the cell is still bound to the same URI. A failed load disables the model
 * and asks for a redraw. Each load runs under its own Job in the shared companion list jobs, which
 * is capped at MAX_SIZE. Clicks toggle the model's URI in parent.queuingModel, and the check mark
 * reflects that on the next bind.
 */
package jp.pelvofen.app.fragment

import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryImageHolder(parent: ViewGroup, inflater: LayoutInflater) :
    AbstractGalleryHolder<MediaStoreImage>(parent, inflater) {
    /**
     * The overlay is shown exactly when the model is not enabled, and clicks are switched with it,
     * so a failed thumbnail also makes the cell unclickable; it starts hidden.
     */
    init {
        register(
            binding.viewDisabled
        ) {
            setVisible(
                visibleConditions = *booleanArrayOf(!it.enabled)
            )
            if (it.enabled) enableClick()
            else disableClick()
        }.initializer { gone(view) }
    }


    /**
     * Holds the URI of the model most recently bound here; a finished load is compared against it
     * so results for an earlier model are dropped.
     */
    private var boundUri: String? = null

    override fun updateImageBinder(model: MediaStoreImage, view: ImageView) {
        boundUri = model.uri.toString()
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        // Clearing first keeps the previous picture from showing during the load, and disabled
        // models stay blank because they return below.
        view.setImageBitmap(null)

        if (!model.enabled) return

        synchronized(jobs) {
            // When one more job would exceed MAX_SIZE, the oldest job at index 0 is cancelled, so
            // fast scrolling cannot pile up loads.
            if (jobs.size + 1 > MAX_SIZE) {
                jobs.removeAt(0).cancel()
            }
        }
        val job = Job()
        synchronized(jobs) { jobs.add(job) }
        val coroutineScope = CoroutineScope(job + Dispatchers.IO)

        coroutineScope.launch {
            val result = getThumbnail(model)
            parent.post {
                if (result != null) {
                    // the holder may have been rebound to another image while loading
                    if (result.uri.toString() == boundUri) {
                        view.setImageBitmap(result.bmp)
                    }
                } else {
                    // A null result means getThumbnail caught an exception; disabling the model
                    // makes the next bind show the overlay and skip loading.
                    model.disable()
                    notifyItemChanged(model)
                }
            }
            // The job leaves the list whether or not its bitmap was used.
            synchronized(jobs) { jobs.remove(job) }
        }
    }

    override fun updateSelectedBinder(model: MediaStoreImage, view: View) {
        // note キュー化するのでチェックマーク表示
        view.visibility =
            if (parent.queuingModel.contains(model.uri)) View.VISIBLE else View.INVISIBLE
    }

    override fun onHolderClick(model: MediaStoreImage) {
        super.onHolderClick(model)

        if (!model.enabled) return

        val queuingModel = parent.queuingModel
        queuingModel.toggle(model.uri)
        if (queuingModel.selectableSize == 1) {
            parent.queuingModel.flush()
        }

        notifyItemChanged(model)
    }

    companion object : HolderFactory<GalleryImageHolder> {
        override fun generate(
            viewGroup: ViewGroup, inflater: LayoutInflater
        ): GalleryImageHolder {
            return GalleryImageHolder(viewGroup, inflater)
        }

        val jobs: MutableList<Job> = mutableListOf()


        internal val imageSize: Int
            get() {
                return AppUtils.windowWidth / 4
            }

        /**
         * Recomputed from the window size on every read; both divisions by 3 are integer divisions
         * done before the 1.5 scaling and truncation.
         */
        private val MAX_SIZE: Int
            get() {
                val scaler =
                    1.5 // リサイクラーを画面外までスクロールしたとき、ジェネレートされるView数は約(画面の幅/ViewHolderの幅)*(画面の高さ/ViewHolderの高さだと思う
                // 見積もりのためだけなので小数でもおｋ
                val estimateViewNumber =
                    AppUtils.windowWidth / 3 * (AppUtils.windowHeight / 3)
                return (estimateViewNumber * scaler).toInt()
            }

        /**
         * Returns null instead of throwing, because any exception from either thumbnail call is
         * logged and swallowed. On API 29 and later the bitmap is requested at imageSize square;
         * older versions use the MINI_KIND lookup by row id.
         */
        internal suspend fun getThumbnail(item: MediaStoreImage): GalleryImageResult? {
            return withContext(Dispatchers.IO) {
                val contentResolver = Pelvofen.context.contentResolver
                var result: GalleryImageResult? = null
                try {
                    val bmp: Bitmap
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        bmp = contentResolver.loadThumbnail(
                            item.uri, Size(imageSize, imageSize), null
                        )
                    } else {
                        bmp = MediaStore.Images.Thumbnails.getThumbnail(
                            contentResolver,
                            item.id,
                            MediaStore.Images.Thumbnails.MINI_KIND,
                            null
                        )
                    }
                    result = GalleryImageResult(item.uri, bmp)
                } catch (e: Exception) {
                    CrashlyticsLogger.exception(e)
                }
                result
            }
        }
    }
}
