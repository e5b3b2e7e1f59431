/*
 * Holder for an empty design album row. Its add button asks the owning DesignAlbumFragment to show
 * the design choose dialog.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.album.DesignAlbumFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class DesignAlbumItemEmptyHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<DesignAlbumItemEmpty, DesignAlbumFragment>(
        inflater.inflate(R.layout.row_design_album_item_empty, viewGroup, false)) {

    /**
     * The companion lets code that takes a HolderFactory create this holder through generate
     * without calling the constructor.
     */
    companion object : HolderFactory<DesignAlbumItemEmptyHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumItemEmptyHolder {
            return DesignAlbumItemEmptyHolder(viewGroup, inflater)
        }
    }

    init {
        put<Button>(R.id.btn_add) {
            // The listener ignores the model and only calls the parent fragment.
            view.setOnClickListener {
                parent.showDesignChooseDialog()
            }
        }
    }
}
