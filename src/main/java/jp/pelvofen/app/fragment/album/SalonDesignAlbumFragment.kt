/*
 * Lists the nail design albums of one salon, reusing DesignAlbumListFragment with a fixed title.
 */
package jp.pelvofen.app.fragment.album

import android.os.Bundle
import android.view.View
import jp.pelvofen.app.model.album.timeline.SalonDesignAlbums

class SalonDesignAlbumFragment : DesignAlbumListFragment() {

    companion object {
        /**
         * Wraps the salon-keyed SalonDesignAlbums bundle in the list fragment's argument format.
         */
        fun arguments(salonId: Int): Bundle {
            return AbstractDesignAlbumListFragment.arguments(SalonDesignAlbums.bundle(salonId))
        }
    }

    override val publicDisabled: Boolean = true

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("ネイルアルバム")
    }
}
