/*
 * Binds a MediaStore video to a gallery grid cell: init links a disabled overlay and a duration
 * label to the model, updateImageBinder clears the image and loads a thumbnail off the main
 * thread, and a click adds the video's uri to the parent activity's model. The binding code and
 * the loading coroutine share boundUri, so a thumbnail that arrives after the holder was rebound
 * to another video is dropped. A failed load disables the model and calls notifyItemChanged for
 * it.
 */
package jp.pelvofen.app.fragment

import android.content.ContentResolver
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryVideoHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : AbstractVideoGalleryHolder<MediaStoreVideo>(viewGroup, inflater) {

    // Uri of the model most recently bound to this holder's image view.
    private var boundUri: String? = null

    init {
        // The overlay is visible only for disabled videos, and clicks are turned off while it
        // shows.
        register(binding.viewDisabled) { c, v ->
            c.setVisible(!v.enabled)
            if (v.enabled) enableClick() else disableClick()
        }.initializer {
            // The overlay starts hidden until a model is bound.
            view.gone()
        }

        register(binding.txtTime) { c, v ->
            c.view.text = v.duration
        }
    }

    override fun updateImageBinder(model: MediaStoreVideo, view: ImageView) {
        // Set before the early return, so a pending load for the previous video is ignored even
        // when this model is disabled.
        boundUri = model.uri.toString()
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        // Clears the last bitmap so a reused view shows nothing while the new thumbnail loads.
        view.setImageBitmap(null)
        if (model.enabled.not()) return

        MainScope().launch {
            // 画像読み込み
            getThumbnail(model)?.also {
                // Skips the bitmap if the holder was bound to another video while loading.
                if (boundUri == it.uri.toString()) {
                    view.setImageBitmap(it.bmp)
                }
            } ?: {
                model.disable()
                notifyItemChanged(model)
            }()
        }
    }

    override fun onHolderClick(model: MediaStoreVideo) {
        super.onHolderClick(model)
        // Disabled videos are never added.
        if (model.enabled.not()) return
        parent.parentActivity.model.add(model.uri.toString())
        notifyItemChanged(model)
    }

    companion object : HolderFactory<GalleryVideoHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): GalleryVideoHolder {
            return GalleryVideoHolder(viewGroup, inflater)
        }

        /**
         * A third of the window width, e.g. 1080 px gives a 360x360 request; only the Q-and-later
         * path uses it.
         */
        private fun getImageSize() = AppUtils.windowWidth / 3

        /**
         * サムネイル画像取得
         */
        suspend fun getThumbnail(item: MediaStoreVideo): GalleryVideoResult? =
            withContext(MainScope().coroutineContext + Dispatchers.IO) {
                try {
                    val resolver: ContentResolver = Pelvofen.context.contentResolver
                    // From Android Q the size-aware loadThumbnail is used; older versions fetch
                    // the MINI_KIND thumbnail by id.
                    val bitmap: Bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        resolver.loadThumbnail(
                            item.uri,
                            Size(getImageSize(), getImageSize()),
                            null
                        )
                    } else {
                        MediaStore.Video.Thumbnails.getThumbnail(
                            resolver,
                            item.id,
                            MediaStore.Video.Thumbnails.MINI_KIND,
                            null
                        )
                    }
                    GalleryVideoResult(item.uri, bitmap)
                } catch (e: Exception) {
                    CrashlyticsLogger.exception(e)
                    null
                }
            }
    }
}
