/*
 * Shows the design timeline kept under the "popular_then_timeline" key as a top-level list, by
 * giving AbstractDesignTimelineFragment its binding, page-view key, views, title and model. The
 * view getters go through the binding on each access, so they depend on generateViewBinding having
 * run first.
 */
package jp.pelvofen.app.fragment.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.PopularThenTimeline
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.databinding.FragmentTopListBinding

class TopPopularDesignFragment :
    AbstractDesignTimelineFragment<FragmentTopListBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): FragmentTopListBinding {
        // The parent is null and attachToRoot is false, so attaching the root is left to the
        // caller, and the included empty-state view is configured before the binding leaves this
        // method.
        val binding = FragmentTopListBinding.inflate(inflater, null, false)
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        return binding
    }

    /**
     * Built once when the fragment is constructed, not on each access.
     */
    override val pv: PV? = PV("id.design.timeline.popular")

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
            // Twice the current toolbar height, read fresh each time, for example 2 × 48 = 96.
            return ViewUtil.toolbarHeight * 2
        }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        // The base setup runs first, and the title is applied after it.
        super.onAfterCreateView(itemView, savedInstanceState)

        setTitle("人気のデザイン")
    }

    override val firstLoadingEnabled: Boolean
        get() = true

    /**
     * A new dictionary lookup on each read, and the unchecked cast fails at runtime if the key
     * maps to another timeline type.
     */
    override val timelineModel: PopularThenTimeline
        get() = DesignTimelineDictionary.instance().get(
            DesignTimeline.bundle("popular_then_timeline"), true
        ) as PopularThenTimeline
}
