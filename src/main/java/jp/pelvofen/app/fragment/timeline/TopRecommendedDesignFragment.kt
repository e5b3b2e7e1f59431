/*
 * Lists the design timeline stored under "recommended_timeline" as a top-level screen and mixes a
 * seasonal albums entry into it. registerViewHolder adds a holder for SeasonalDesignAlbums next to
 * the base holders, so that when onBeforeAddExpandedItem feeds the albums object into the list, a
 * holder can render it. Both overrides call super first, so the base behaviour is kept and only
 * extended.
 */
package jp.pelvofen.app.fragment.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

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
import jp.pelvofen.databinding.FragmentTopListBinding

class TopRecommendedDesignFragment :
    AbstractDesignTimelineFragment<FragmentTopListBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): FragmentTopListBinding {
        // With no parent and no attaching, the returned root stays detached, and the empty-state
        // view is prepared before the base class receives it.
        val binding = FragmentTopListBinding.inflate(inflater, null, false)
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        return binding
    }

    override val pv: PV? = PV("id.design.timeline.recommended")

    override val toolbar: Toolbar
        get() = binding.toolBar

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    override val timelineMode: BasicDesignHolder.Type
        get() = BasicDesignHolder.Type.Top

    override val emptyBottomMargin: Int
        get() {
            // Read on every access, so a toolbar height of 50 gives 100.
            return ViewUtil.toolbarHeight * 2
        }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)

        // Registered after the base holders and keyed by class, so SeasonalDesignAlbums items are
        // built by SeasonAlbumsHolder using the same mCols column setting.
        manager.register(
            SeasonalDesignAlbums::class.java, SeasonAlbumsHolder, mCols
        )
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setTitle("注目のデザイン")
    }

    override val firstLoadingEnabled: Boolean
        get() = true

    /**
     * Fetched from the dictionary on each read, and the cast throws if the entry under that key is
     * not a RecommendedTimeline.
     */
    override val timelineModel: RecommendedTimeline
        get() = DesignTimelineDictionary.instance().get(
            DesignTimeline.bundle("recommended_timeline"), true
        ) as RecommendedTimeline

    // 先頭にシーズンアルバムを挿入する
    override fun onBeforeAddExpandedItem(
        adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo
    ) {
        // Whatever the base class adds at this point goes into the adder before the albums entry.
        super.onBeforeAddExpandedItem(adder, position, originItem)

        // Only the call for position 0 adds albums, so a timeline of 10 photos gets exactly one
        // albums entry, alongside its first photo.
        if (position == 0) {
            // Looked up again on each such call, and the cast throws if the dictionary holds
            // another type for this bundle.
            val albums = DesignAlbumsDictionary.instance().get(
                SeasonalDesignAlbums.bundle()
            ) as SeasonalDesignAlbums
            adder.add(albums)
        }
    }
}
