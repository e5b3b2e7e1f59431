/*
 * Sets up a top-level list of popular words on AbstractPopularWordsTimelineFragment, supplying the
 * binding, views, title and first-load flag. Unlike the design screens, it declares no timeline
 * model, holder type or empty margin here, so those come from the base class.
 */
package jp.pelvofen.app.fragment.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.app.util.PV
import jp.pelvofen.databinding.FragmentTopListBinding

class TopPopularWordsFragment :
    AbstractPopularWordsTimelineFragment<FragmentTopListBinding>() {
    override fun generateViewBinding(inflater: LayoutInflater): FragmentTopListBinding {
        val binding = FragmentTopListBinding.inflate(inflater, null, false)
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        return binding
    }

    /**
     * Reuses the base class's PV instead of a fixed key.
     */
    override val pv: PV = super.pv.apply {
        // The object returned by super.pv is switched on in place while this fragment is being
        // constructed, and that same object is what this property then holds.
        enableAutoLogging() // これが無いと自動でPVにならない
    }

    override val toolbar: Toolbar
        get() = binding.toolBar

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("急上昇ワード\u293b")
    }

    /**
     * A constant true, so the base class is told to load on first display.
     */
    override val firstLoadingEnabled: Boolean
        get() = true
}
