/*
 * Shows a refreshable list of seasonal design albums, titled from a pickup name passed in the
 * arguments. The toolbar, list and refresh-layout overrides hand the base timeline fragment the
 * views of the simple refresh-list binding. The model is looked up lazily in the shared album
 * dictionary on first access, and arguments() builds the Bundle whose name onAfterCreateView later
 * reads.
 */
package jp.pelvofen.app.fragment.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.album.timeline.SeasonalDesignAlbums
import jp.pelvofen.app.util.PV
import jp.pelvofen.databinding.FragmentSimpleRefreshListBinding

class PickupAlbumFragment : DesignAlbumTimelineFragment<FragmentSimpleRefreshListBinding>() {

    companion object {
        private const val EXTRA_NAME = "pickup_name"

        @JvmStatic
        fun arguments(pickupName: String): Bundle {
            return Bundle().apply {
                putString(EXTRA_NAME, pickupName)
            }
        }
    }

    override val toolbar: Toolbar
        get() = binding.toolBar
    override val recyclerView: RecyclerView
        get() = binding.mainList
    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSimpleRefreshListBinding {
        // Inflates with no parent and without attaching, and sets up the empty-state view at
        // inflation time so it is ready before any data arrives.
        return FragmentSimpleRefreshListBinding.inflate(inflater, null, false).also { binding ->
            initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        }
    }

    override val pv: PV = PV("design.album.recommended")

    override val model: SeasonalDesignAlbums by lazy {
        // The cast throws ClassCastException if the dictionary holds a different album type under
        // this key.
        DesignAlbumsDictionary.instance().get(SeasonalDesignAlbums.bundle()) as SeasonalDesignAlbums
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Bundle.getString with a default falls back to "季節" when no name was passed, so the %s
        // slot is always filled.
        setTitle("%sのおすすめアルバム".format(safeArguments.getString(EXTRA_NAME, "季節")))
    }
}
