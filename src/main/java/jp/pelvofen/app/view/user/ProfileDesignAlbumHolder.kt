/*
 * Renders one design album as a row on the profile screen and opens that album when tapped. The
 * cover, title and public label are each bound by a block that hands the album to an update helper
 * inherited from AbstractDesignAlbumHolder. Those helpers act on this row's own layout views, and
 * the cover is requested at the 640 size that imageSize overrides.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.dialog.album.AbstractDesignAlbumHolder
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowProfileDesignAlbumBinding

class ProfileDesignAlbumHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractDesignAlbumHolder<RowProfileDesignAlbumBinding, ProfileFragment>(
        RowProfileDesignAlbumBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {

    override val imageSize = NBImage.Size._640

    init {

        register(binding.imgAlbum) { holder, album ->
            holder.updateCoverImage(album)
        }

        register(binding.txtTitle) { holder, album ->
            holder.updateTitle(album)
        }

        register(binding.txtPublic) { holder, album ->
            holder.updatePublicLabel(album)
        }

    }

    /**
     * The parent is cast to HomeChildFragment, so this row must be hosted by such a fragment or a
     * tap throws ClassCastException. The album's id is passed on so DesignAlbumFragment can load
     * it.
     */
    override fun onHolderClick(model: ServicesPhotosAlbumRecordPhotoAlbumRecord) {
        (parent as HomeChildFragment<*, *>).replaceFragment(
            DesignAlbumFragment::class.java,
            DesignAlbumFragment.arguments(model.id)
        )
    }

    companion object : HolderFactory<ProfileDesignAlbumHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            ProfileDesignAlbumHolder(viewGroup, inflater)

    }

}
