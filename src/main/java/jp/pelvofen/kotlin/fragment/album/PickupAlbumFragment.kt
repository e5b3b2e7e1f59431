/*
 * Shows a recommended-album timeline backed by one shared PickupAlbums model kept in
 * DesignAlbumsDictionary. The title uses the pickup name passed in the arguments that the
 * companion builds.
 */
package jp.pelvofen.kotlin.fragment.album

import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.album.PickupAlbums
import jp.pelvofen.kotlin.util.PV

class PickupAlbumFragment : DesignAlbumTimelineFragment<DesignAlbums>() {

    override val model: DesignAlbums by lazy {
        val albums = DesignAlbumsDictionary
                .instance()[PickupAlbums.id(-1)]

        // A missing entry, or one of another type, under this id is replaced by a new PickupAlbums
        // stored in the dictionary, so later instances reuse it.
        albums as? PickupAlbums ?: PickupAlbums().also {
            DesignAlbumsDictionary.instance().put(it)
        }
    }

    override val pv = PV("design.album.recommended")

    override val threshold = 28

    override val layoutResourceId = R.layout.fragment_simple_refresh_list

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Falls back to the built-in default name when the arguments carry no pickup name.
        safeArguments.getString(EXTRA_NAME, "季節").also {
            setTitle(String.format("%sのおすすめアルバム", it))
        }
    }

    companion object {
        private const val EXTRA_NAME = "pickup_name"

        @JvmStatic
        fun arguments(pickupName: String): Bundle {
            return Bundle().apply {
                putString(EXTRA_NAME, pickupName)
            }
        }
    }
}
