/*
 * Renders one album tile: a square image and the album title. Tapping the image replaces the
 * HomeChildFragment parent's content with DesignAlbumFragment for that album's id. Subclasses can
 * override imageSize to change the square's side and onClickEvent to send an event on tap.
 * notifyItemChanged gives the row itself the same width before the base binding runs.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPickpuAlbumItemBinding

open class SnapAlbumItemHolder(viewGroup: ViewGroup,inflater: LayoutInflater) :
    NBHolder<ServicesPhotosAlbumRecordPhotoAlbumRecord, RowPickpuAlbumItemBinding, HomeChildFragment<*, *>>(
        RowPickpuAlbumItemBinding.inflate(inflater, viewGroup, false)) {

    /**
     * Side length in pixels, computed once per holder from px(80) on first read. It sizes the
     * image and the row width.
     */
    protected open val imageSize: Int by lazy {
        px(80)
    }
    protected open val onClickEvent: FirebaseManager.Event? = null

    init {
        register(binding.imgImage) { model ->
            (view.layoutParams as ViewGroup.LayoutParams).apply {
                width = imageSize
                height = imageSize
            }
            // Fall back to the first image of the most recently added photo when no cover is set
            view.set(model.coverImage ?: model.lastAddedPhoto?.images?.firstOrNull(), windowWidth / 2, this@SnapAlbumItemHolder) {
                // Asks for the q85 URL at half the window width, the same width passed to set.
                it.get_q85_Url(width = windowWidth / 2)
            }
            view.setOnClickListener {
                // No analytics event is sent unless a subclass gives onClickEvent.
                onClickEvent?.send()
                // Runs after any subclass event has been sent, so the event goes out before the
                // fragment changes.
                parent.replaceFragment(
                    DesignAlbumFragment::class.java,
                    DesignAlbumFragment.arguments(model.id)
                )
            }
        }
        register(binding.txtTitle) { model ->
            view.text = model.title
        }
    }

    override fun notifyItemChanged(model: ServicesPhotosAlbumRecordPhotoAlbumRecord) {
        // Sets the row width to imageSize before rebinding, so the tile is exactly as wide as its
        // square image.
        itemView.layoutParams.width = imageSize
        super.notifyItemChanged(model)
    }

    companion object : HolderFactory<SnapAlbumItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SnapAlbumItemHolder(viewGroup, inflater)
    }
}
