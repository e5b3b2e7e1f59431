/*
 * Row for an empty design album: its add button opens the fragment's design choosing dialog. The
 * companion factory builds the holder by inflating the row layout against the given parent without
 * attaching it, so the list itself adds the view later.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignAlbumItemEmptyBinding

class DesignAlbumItemEmptyHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<DesignAlbumItemEmpty, RowDesignAlbumItemEmptyBinding, DesignAlbumFragment>(RowDesignAlbumItemEmptyBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.btnAdd) {
            view.setOnClickListener {
                // Calls back into the owning DesignAlbumFragment, so this holder is only usable
                // under that fragment type.
                parent.showDesignChooseDialog()
            }
        }
    }

    companion object : HolderFactory<DesignAlbumItemEmptyHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignAlbumItemEmptyHolder(viewGroup, inflater)
    }
}
