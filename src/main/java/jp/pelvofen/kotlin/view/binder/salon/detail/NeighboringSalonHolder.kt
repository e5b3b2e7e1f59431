/*
 * Shows neighboring salons as a snapping card list inside a SalonFragment, with the cards taken
 * from the parent fragment's model. onSnapItem saves the snapped salon's id in the fragment
 * arguments. After onReload refetches, that id is read back so the list returns to the same salon.
 * The more action opens NeighboringSalonFragment for the model's salonId.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.salon.NeighboringSalonFragment
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.AbstractListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.NeighboringSalons
import jp.pelvofen.kotlin.model.salon.search.SalonCard
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.SnapItemsHolder
import jp.pelvofen.kotlin.view.binder.salon.search.SalonCardHolder

class NeighboringSalonHolder (viewGroup: ViewGroup, inflater: LayoutInflater) : SnapItemsHolder<NeighboringSalons, SalonFragment>(viewGroup, inflater) {
    override val title: String
        get() = "このサロンもおすすめ"

    /**
     * The model argument is unused; the cards always come from the parent fragment's model.
     */
    override fun getSnapList(model: NeighboringSalons): AbstractListModel<*> =
        parent.model.getNeighboringSalonCards()

    override fun registerHolder(generator: RecyclerItemHolderGenerator<SalonFragment>) {
        // SalonCard items in the snap list are rendered by SalonCardHolder.
        generator.register(SalonCard::class.java, SalonCardHolder.Companion)
    }

    override fun onReload(model: NeighboringSalons, callback: ResultCallback<NeighboringSalons>) {
        parent.model.fetchNeighboringSalon(object : AbstractCallback(this@NeighboringSalonHolder) {
            override fun success() {
                // Success is reported with the same model object that was passed in, before the
                // scroll position is restored.
                callback.notifySuccess(model)
                // Scroll back to the salon that was snapped before the reload
                val salonId =
                    parent.getSafeArguments().getInt("neighboring_salon_current_position")
                // Example: a stored id of 42 and salons with ids 10, 42 and 7 give position 1. If
                // no salon matches, the method returns without scrolling.
                val position = model.find { it.salon.id == salonId }?.let { model.indexOf(it) } ?: return
                if (position >= 0) {
                    (listBinder.view as RecyclerView).scrollToPosition(position)
                }
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    override fun onSnapItem(position: Int) {
        // Stores the salon id rather than the index, so the restore in onReload finds the salon by
        // id. The position is used as an index into parent.model.neighboringSalon.
        parent.getSafeArguments()
            .putInt("neighboring_salon_current_position", parent.model.neighboringSalon[position].salon.id)
    }

    /**
     * The cast throws if the hosting fragment is not a HomeChildFragment.
     */
    override fun onClickMore(model: NeighboringSalons) {
        (parent as HomeChildFragment).replaceFragment(
            NeighboringSalonFragment::class.java,
            NeighboringSalonFragment.arguments(
                model.salonId
            )
        )
    }

    companion object: HolderFactory<NeighboringSalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NeighboringSalonHolder {
            return NeighboringSalonHolder(viewGroup, inflater)
        }
    }
}
