/*
 * Shows recently browsed salons as a snap list. It builds a list model of at most ten
 * SimpleSalonCard entries from the history timeline and registers SimpleSalonCardHolder to render
 * them.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.model.common.AbstractListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.salon.search.SimpleSalonCard
import jp.pelvofen.app.model.salon.timeline.SalonBrowsingHistoryTimeline
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SnapItemsHolder2
import jp.pelvofen.app.view.salon.SimpleSalonCardHolder

class SalonBrowsingHistoryHolder(viewGroup: ViewGroup, inflater: LayoutInflater): SnapItemsHolder2<SalonBrowsingHistoryTimeline, SalonSearchFragment>(viewGroup, inflater) {

    override fun getSnapList(model: SalonBrowsingHistoryTimeline): AbstractListModel<*> {
        return ListModel<SimpleSalonCard>().apply {
            // Capped at ten entries. Each card keeps at most six images and gets its schedule
            // looked up by the salon's id.
            val list = model.take(10).map {
                SimpleSalonCard(it.value, it.imageList.take(6), model.schedules[it.value.id])
            }
            addAll(list)
        }
    }

    override fun registerHolder(generator: RecyclerItemHolderGenerator<SalonSearchFragment>) {
        // Without this registration the generator could not create a holder for the
        // SimpleSalonCard items returned by getSnapList.
        generator.register(SimpleSalonCard::class.java, SimpleSalonCardHolder.Companion)
    }

    companion object: HolderFactory<SalonBrowsingHistoryHolder> {
        override fun generate(viewGroup: ViewGroup,
                              inflater: LayoutInflater
        ): SalonBrowsingHistoryHolder {
            return SalonBrowsingHistoryHolder(viewGroup, inflater)
        }
    }
}
