/*
 * Article list page shown as one page of a pager, which does not load on creation. It runs its
 * first load only when onPageSelected is called. Its page-view record turns off automatic logging,
 * and it raises the bottom margin of the empty state view.
 */
package jp.pelvofen.app.fragment.article

import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.FragmentArticleChildListBinding

class ArticleListChildFragment : AbstractArticleListFragment<FragmentArticleChildListBinding>() {

    /**
     * With this false, nothing loads at creation; the load waits for onPageSelected.
     */
    override val firstLoadingEnabled: Boolean = false

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    override fun generateViewBinding(inflater: LayoutInflater)
            = FragmentArticleChildListBinding.inflate(inflater, null, false).apply {
        // The getter below is read here, so the inflated empty state view already has the larger
        // bottom margin.
        initEmptyStateView(includeEmptyState, emptyStateArguments)
    }

    /**
     * A new PV is built on every read, with its query taken from the current conditions.
     */
    override val pv: PV get() = PV("id.article.timeline?${conditions.formatUrl}").apply {

        // 自動ロギングは無効化
        disableAutoLogging()
    }

    override val emptyStateArguments: Bundle get() {
        return super.emptyStateArguments.apply {
            // The margin is twice the toolbar height, for example 112 for a 56 toolbar.
            putInt("empty_state_bottom_margin", ViewUtil.toolbarHeight * 2)
        }
    }

    override fun onPageSelected() {
        super.onPageSelected()
        // Runs after super, so the base class has handled the page change before the load starts.
        firstLoading()
    }
}
