/*
 * Shows a titled, snapping horizontal list of DesignAlbum cards inside a SalonFragment. On each
 * snap it stores the snapped album's id in the fragment arguments under "salon_design_current_id".
 * A reload fetches the albums again and reports the result, then reads that id and scrolls back to
 * the matching album. The more action opens the full album screen for the salon.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.album.SalonDesignAlbumFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.album.SalonDesignAlbums
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.SnapItemsHolder

class SalonDesignAlbumHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SnapItemsHolder<SalonDesignAlbums, SalonFragment>(viewGroup, inflater) {

    // ---- title ----
    override val title: String = "ネイルアルバム"

    // ---- on item snapped ----
    override fun onSnapItem(position: Int) {
        // The position indexes the fragment model's designAlbums list rather than the bound model.
        parent.safeArguments.putInt("salon_design_current_id", parent.model.designAlbums[position].id)
    }

    // ---- register holder ----
    override fun registerHolder(generator: RecyclerItemHolderGenerator<SalonFragment>) {
        // DesignAlbum is the only type this list renders.
        generator.register(DesignAlbum::class.java, SalonDesignAlbumItemHolder)
    }

    // ---- reload ----
    override fun onReload(model: SalonDesignAlbums, callback: ResultCallback<SalonDesignAlbums>) {
        // ---- request ----
        parent.model.fetchDesignAlbums(object : AbstractCallback() {
            override fun success() {
                // Success is reported with the same model object that was passed to onReload.
                callback.notifySuccess(model)
                // Reads back the id saved by onSnapItem.
                val id = parent.safeArguments.getInt("salon_design_current_id")
                // When no album has that id, the method returns without scrolling.
                val album = model.firstOrNull { it.id == id } ?: return
                val index = model.indexOf(album)
                // For example, a stored id held by the third album gives index 2, and the list
                // scrolls to position 2.
                if (index >= 0) {
                    val binder = listBinder
                    (binder.view as RecyclerView).scrollToPosition(index)
                }
            }

            override fun failure() {
                // A failed fetch is only reported; no scroll is attempted.
                callback.notifyFailure()
            }
        })
    }

    /**
     * Casts the parent to HomeChildFragment and replaces it with a SalonDesignAlbumFragment built
     * from the model's salonId.
     */
    override fun onClickMore(model: SalonDesignAlbums) {
        (parent as HomeChildFragment).replaceFragment(SalonDesignAlbumFragment::class.java, SalonDesignAlbumFragment.arguments(model.salonId))
    }

    companion object : HolderFactory<SalonDesignAlbumHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonDesignAlbumHolder = SalonDesignAlbumHolder(viewGroup, inflater)
    }
}
