/*
 * Row holder for one album in an AbstractDesignAlbumListFragment. It links the cover, title and
 * public label to update functions, and the cover gets rounded corners once at setup. Tapping a
 * row saves the album id as restore state, then opens DesignAlbumFragment.
 */
package jp.pelvofen.app.fragment.album

import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.drawee.generic.RoundingParams
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.dialog.album.AbstractDesignAlbumHolder
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowListDesignAlbumBinding

class DesignAlbumHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
): AbstractDesignAlbumHolder<RowListDesignAlbumBinding, AbstractDesignAlbumListFragment<*>>(RowListDesignAlbumBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.imgAlbum) {
            updateCoverImage(it)
        }.initializer {
            // Runs once during initialization and rounds the cover corners to a radius of px(4).
            view.hierarchy.roundingParams = RoundingParams.fromCornersRadius(px(4).toFloat())
        }

        register(binding.txtTitle) {
            updateTitle(it)
        }

        register(binding.txtPublic) {
            updatePublicLabel(it)
            // The label is visible only when the parent list has not set publicDisabled.
            setVisible(!this@DesignAlbumHolder.parent!!.publicDisabled)
        }
    }

    override fun onHolderClick(model: ServicesPhotosAlbumRecordPhotoAlbumRecord) {
        // Requires a parent that is a HomeChildFragment; any other parent makes the cast throw
        // ClassCastException.
        parent!!.model.putRestoreState(model.id)
        (parent as HomeChildFragment<*, *>).replaceFragment(DesignAlbumFragment::class.java, DesignAlbumFragment.arguments(model.id))
    }

    /**
     * The companion is the factory that AbstractDesignAlbumListFragment.registerViewHolder passes
     * for album records.
     */
    companion object: HolderFactory<DesignAlbumHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumHolder {
            return DesignAlbumHolder(viewGroup, inflater)
        }
    }
}
