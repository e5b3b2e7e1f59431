/*
 * Shows the recommended design timeline and inserts a row of seasonal albums into it. The timeline
 * and the albums are each fetched from their shared dictionary on every access. A holder for the
 * albums type is registered next to the parent's holders. The albums are added as an extra item
 * when expanded items are built for the first photo.
 */
package jp.pelvofen.app.fragment.timeline

import androidx.fragment.app.Fragment

import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.album.timeline.SeasonalDesignAlbums
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.RecommendedTimeline
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.app.view.photo.album.SeasonAlbumsHolder

/**
 * Top Tab 内の デザインフィード
 */
class RecommendedDesignTimelineFragment : DesignTimelineFragment() {
    override val pv: PV = PV("id.design.timeline.recommended").apply { this.disableAutoLogging() }
    override val timelineMode: BasicDesignHolder.Type get() = BasicDesignHolder.Type.Top

    override val emptyBottomMargin: Int
        get() = ViewUtil.toolbarHeight * 2

    override val timelineModel: RecommendedTimeline get() {
        return DesignTimelineDictionary.instance()
                .get(DesignTimeline.bundle("recommended_timeline"), true) as RecommendedTimeline
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)

        // The albums item added in onBeforeAddExpandedItem needs a holder registered for its type,
        // and mCols is passed along for its columns.
        manager.register(
                SeasonalDesignAlbums::class.java,
                SeasonAlbumsHolder, mCols)
    }

    override fun onBeforeAddExpandedItem(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        super.onBeforeAddExpandedItem(adder, position, originItem)
        // Only position 0 qualifies, so the albums appear once, next to the first photo. Because
        // the parent runs first, they come after whatever the parent added.
        if (position == 0) {
            adder.add(albums)
        }
    }

    override val firstLoadingEnabled: Boolean = false

    private val albums: SeasonalDesignAlbums
        get() = DesignAlbumsDictionary.instance().get(SeasonalDesignAlbums.bundle()) as SeasonalDesignAlbums
}
