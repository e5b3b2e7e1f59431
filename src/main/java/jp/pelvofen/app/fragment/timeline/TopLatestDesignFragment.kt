/*
 * Binds a top-level list screen to the design timeline stored under the "latest_timeline" key in
 * DesignTimelineDictionary by filling in the hooks of AbstractDesignTimelineFragment. The base
 * class takes the binding from generateViewBinding, and the toolbar, list and refresh views it
 * exposes are all read from that binding, so they only work once it exists.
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
import jp.pelvofen.app.model.photo.timeline.LatestTimeline
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.databinding.FragmentTopListBinding

class TopLatestDesignFragment :
    AbstractDesignTimelineFragment<FragmentTopListBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): FragmentTopListBinding {
        // Inflated with no parent and attachToRoot false, so the root is not attached here, and
        // the empty-state include is set up before the binding is returned.
        val binding = FragmentTopListBinding.inflate(inflater, null, false)
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        return binding
    }

    override val pv: PV? = PV("id.design.timeline.new")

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
            // Worked out again on each read, so a toolbar height of 56 gives 112.
            return ViewUtil.toolbarHeight * 2
        }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setTitle("最新のデザイン")
    }

    override val firstLoadingEnabled: Boolean
        get() = true

    /**
     * Looked up in the dictionary on every read instead of being cached, and the cast throws
     * ClassCastException if the stored entry is not a LatestTimeline.
     */
    override val timelineModel: LatestTimeline
        get() = DesignTimelineDictionary.instance().get(
            DesignTimeline.bundle("latest_timeline"), true
        ) as LatestTimeline
}
