/*
 * Shows a salon's design albums, caching the SalonDesignAlbums model in DesignAlbumsDictionary by
 * salon id so that fragments for the same salon share it.
 */
package jp.pelvofen.kotlin.fragment.album

import android.os.Bundle
import android.view.View
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.album.SalonDesignAlbums

class SalonDesignAlbumFragment : DesignAlbumListFragment() {

    /**
     * Read from the arguments made by arguments(); a missing id reads as 0.
     */
    private val salonId by lazy { safeArguments.getInt(EXTRA_ID) }

    override val publicDisabled = true

    override val model: DesignAlbums by lazy {
        val albums = DesignAlbumsDictionary.instance().get(SalonDesignAlbums.id(salonId))

        // Any entry found under this id is used as it is, with no type check, unlike in the pickup
        // fragments.
        albums ?: SalonDesignAlbums(salonId).also {
            DesignAlbumsDictionary.instance().put(it)
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("ネイルアルバム")
    }

    companion object {

        private const val EXTRA_ID = "salon_id"

        fun arguments(salonId: Int): Bundle = Bundle().also {
            it.putInt(EXTRA_ID, salonId)
        }

    }

}
