/*
 * Row holder for album lists owned by DesignAlbumListFragment. Its companion factory builds rows
 * for the adapter, notifyItemChanged binds an album, and onHolderClick opens that album's detail
 * fragment.
 */
package jp.pelvofen.kotlin.fragment.album

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.album.AbstractDesignAlbumHolder
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState

/**
 * Inflates with attachToRoot false, so the row takes layout params from viewGroup but is not added
 * to it.
 */
class DesignAlbumHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractDesignAlbumHolder<DesignAlbumListFragment>(inflater.inflate(R.layout.row_list_design_album, viewGroup, false)) {

    companion object : HolderFactory<DesignAlbumHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumHolder {
            return DesignAlbumHolder(viewGroup, inflater)
        }
    }

    override fun notifyItemChanged(model: DesignAlbum) {
        // Only ever sets Gone; nothing here makes the binder visible again when publicDisabled is
        // false.
        if (parent.publicDisabled) {
            publicBinder.state = BinderState.Gone
        }
        super.notifyItemChanged(model)
    }

    override fun onHolderClick(model: DesignAlbum) {
        // Stores the tapped album's id in the parent's list model before the list is replaced by
        // DesignAlbumFragment.
        parent.model.putRestorePosition(model.id)
        parent.replaceFragment(DesignAlbumFragment::class.java, DesignAlbumFragment.arguments(model.id))
    }
}
