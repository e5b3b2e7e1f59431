/*
 * Binds the edit button of an album section row: its visibility follows the section's isMe flag,
 * and a click replaces the parent fragment with the item-delete screen. The companion object
 * builds holders from a parent view and an inflater.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.album.DesignAlbumFragment
import jp.pelvofen.kotlin.fragment.album.DesignAlbumItemDeleteFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

class DesignAlbumSectionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        SectionHolder<DesignAlbumSection, DesignAlbumFragment>(inflater.inflate(R.layout.row_design_album_section, viewGroup, false)) {

    companion object : HolderFactory<DesignAlbumSectionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignAlbumSectionHolder(viewGroup, inflater)
    }

    init {
        put(R.id.btn_edit, fun ViewBinder<TextView, DesignAlbumSection>.(model: DesignAlbumSection) {
            // The edit button is shown only for the user's own album
            setVisible(conditions = *booleanArrayOf(model.isMe))
            view.setOnClickListener {
                // The arguments are read from the parent fragment's model at click time, not from
                // the bound section. The cast requires that model's first item to be an
                // OriginItem, whose album supplies the default flag.
                parent.replaceFragment(DesignAlbumItemDeleteFragment::class.java,  DesignAlbumItemDeleteFragment.arguments(parent.model.originModel.albumId, (parent.model.originModel.first() as DesignAlbumFragment.OriginItem).album.isDefault))
            }
        })
    }
}
