/*
 * Shows the recommended design timeline in Top mode, with the pickup albums block before the first
 * photo. Loading does not start automatically, and the album block is registered to span every
 * column.
 */
package jp.pelvofen.kotlin.fragment.timeline

import androidx.fragment.app.Fragment

import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.model.album.PickupAlbums
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.photo.RecommendedDesignTimelineModel
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.album.SeasonAlbumsHolder
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder

open class RecommendedDesignTimelineFragment : AbstractTimelineFragment<RecommendedDesignTimelineModel>() {
    override val firstLoadingEnabled: Boolean
        get() = false

    override val pv: PV? = PV("id.design.timeline.recommended").apply { disableAutoLogging() }

    override val timelineMode: AbstractDesignHolder.PhotoTimelineMode
        get() = AbstractDesignHolder.PhotoTimelineMode.Top

    override val emptyBottomMargin: Int
        get() = ViewUtil.toolbarHeight * 2

    override fun onBeforeAddExpandedItem(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        // The base class adds its items first, so the albums come after anything it inserts and
        // before photo 0.
        super.onBeforeAddExpandedItem(adder, position, originItem)

        if (position == 0) {
            adder.add(model.originModel.pickupAlbums)
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)

        // mCols here is the span, so the album row fills the full grid width.
        manager.register(PickupAlbums::class.java, SeasonAlbumsHolder, mCols)
    }
}
