/*
 * Fills a snap list of recommended salons on the salon detail page, with a fixed title and no more
 * button. getSnapList turns the timeline into SimpleSalonCard items, and registerHolder tells the
 * generator to render each of those items with NeighboringSalonsItemHolder, so the two overrides
 * must agree on the item class.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.common.AbstractListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.salon.search.SimpleSalonCard
import jp.pelvofen.app.model.salon.timeline.NeighboringSalonTimeline
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SnapItemsHolder

class NeighboringSalonsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SnapItemsHolder<NeighboringSalonTimeline, SalonFragment>(viewGroup, inflater) {

    companion object : HolderFactory<NeighboringSalonsHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NeighboringSalonsHolder {
            return NeighboringSalonsHolder(viewGroup, inflater)
        }

    }

    override val title = "このサロンもおすすめ"

    override val moreButtonEnabled = false

    override fun getSnapList(model: NeighboringSalonTimeline): AbstractListModel<*> {
        return ListModel<SimpleSalonCard>().apply {
            // Keeps only the first 15 entries, each with at most 6 images; a timeline of 20 salons
            // with 10 images each yields 15 cards of 6 images.
            addAll(model.take(15).map {
                SimpleSalonCard(
                        it.value,
                        it.imageList.take(6),
                        model.schedules[it.value.id]
                )
            })
        }
    }

    override fun registerHolder(generator: RecyclerItemHolderGenerator<SalonFragment>) {
        // The companion object of NeighboringSalonsItemHolder serves as the factory here.
        generator.register(SimpleSalonCard::class.java, NeighboringSalonsItemHolder)
    }

}
