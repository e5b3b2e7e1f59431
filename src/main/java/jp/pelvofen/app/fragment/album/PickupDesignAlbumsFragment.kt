/*
 * Lists the design albums tied to one photo id, reusing DesignAlbumListFragment with a fixed
 * title.
 */
package jp.pelvofen.app.fragment.album

import android.os.Bundle
import android.view.View
import jp.pelvofen.app.model.album.timeline.PickupDesignAlbums

class PickupDesignAlbumsFragment : DesignAlbumListFragment() {

    companion object {
        /**
         * Wraps the photo-keyed PickupDesignAlbums bundle in the list fragment's argument format.
         */
        fun arguments(photoId: Int): Bundle {
            return AbstractDesignAlbumListFragment.arguments(PickupDesignAlbums.bundle(photoId))
        }
    }

    override val publicDisabled: Boolean = true

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("保存されているアルバム")
    }
}
