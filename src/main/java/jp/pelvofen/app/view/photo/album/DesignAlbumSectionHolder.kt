/*
 * Section header row for an album's designs, showing the section title and an edit button only on
 * the user's own album. Tapping edit swaps in DesignAlbumItemDeleteFragment, passing the album id
 * and the isDefault flag read from the first entry of the fragment's origin model.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.fragment.album.DesignAlbumItemDeleteFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignAlbumSectionBinding

class DesignAlbumSectionHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<DesignAlbumSection, RowDesignAlbumSectionBinding, DesignAlbumFragment>(RowDesignAlbumSectionBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtSection) {
            view.text = it.title
        }
        register(binding.btnEdit) {
            // False for someone else's album, so the delete screen cannot be reached from it.
            isVisible = it.isMe
            // The first entry's value must be a ServicesPhotosAlbumRecordPhotoAlbumRecord, and the
            // parent a HomeChildFragment; otherwise the casts throw ClassCastException on click.
            view.setOnClickListener {
                (parent as HomeChildFragment<*, *>).replaceFragment(DesignAlbumItemDeleteFragment::class.java,
                        DesignAlbumItemDeleteFragment.arguments(parent.model.originModel.albumId,
                                (parent.model.originModel.first().value as ServicesPhotosAlbumRecordPhotoAlbumRecord).isDefault
                        )
                )
            }
        }
    }
    companion object : HolderFactory<DesignAlbumSectionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignAlbumSectionHolder(viewGroup, inflater)
    }

}
