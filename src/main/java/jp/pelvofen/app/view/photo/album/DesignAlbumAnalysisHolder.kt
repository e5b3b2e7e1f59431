/*
 * Row holder that shows a DesignAlbumAnalysis in the album detail list. It shows the publication
 * state view, and shows the page-view icon and count only when totalPv is present. Rows are
 * created through the companion factory, which inflates the layout into the given parent without
 * attaching it.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignAlbumDetailAnalysisBinding

class DesignAlbumAnalysisHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
: NBHolder<DesignAlbumAnalysis, RowDesignAlbumDetailAnalysisBinding, DesignAlbumFragment>(RowDesignAlbumDetailAnalysisBinding.inflate(inflater, viewGroup, false)) {

    /**
     * The factory lets a list create this holder from only a parent view group and an inflater.
     */
    companion object: HolderFactory<DesignAlbumAnalysisHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumAnalysisHolder {
            return DesignAlbumAnalysisHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtPublic) { item ->
            view.update(item.public)
        }

        /* PV */
        register(binding.imgViewCount) { item ->
            setVisible(item.totalPv != null)

        }
        register(binding.txtViewCount) { item ->
            view.gone()
            // The text is hidden first and shown again only when totalPv is not null. This way a
            // row rebound with a null total does not keep showing an old count.
            item.totalPv?.let {
                view.visible()
                view.text = it.toString()
            }
        }

    }

}
