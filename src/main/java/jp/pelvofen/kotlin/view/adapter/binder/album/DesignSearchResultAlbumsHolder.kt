/*
 * A recommended-albums row that reuses SnapAlbumsHolder's binding, with the divider on, a limit of
 * 10 and a fixed title.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class DesignSearchResultAlbumsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        SnapAlbumsHolder(viewGroup, inflater) {

    companion object : HolderFactory<DesignSearchResultAlbumsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignSearchResultAlbumsHolder(viewGroup, inflater)
    }

    override val dividerEnabled = true

    override val limit = 10

    override fun notifyItemChanged(model: DesignAlbums) {
        // The parent binding runs first, so the fixed title set below overwrites whatever it wrote
        // to the title view.
        super.notifyItemChanged(model)
        (titleBinder.view as TextView).text = "おすすめのアルバム"
    }
}
