/*
 * Reuses SnapAlbumsHolder, changing only its title to a fixed recommended-albums string, with a
 * factory that builds it from a parent view group and inflater.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory

class DesignSearchResultAlbumsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SnapAlbumsHolder(viewGroup, inflater) {
    override val title = "おすすめのアルバム"

    companion object : HolderFactory<DesignSearchResultAlbumsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignSearchResultAlbumsHolder(viewGroup, inflater)
    }
}
