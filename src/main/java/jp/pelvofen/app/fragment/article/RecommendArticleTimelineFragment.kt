/*
 * Shows the recommended-article timeline, filtered by the "recommend" tag and ordered by tag
 * score, in a swipe-to-refresh list. Automatic first loading is off; loading starts when the page
 * is selected, and the empty state offers a reload that calls onRefresh.
 */
package jp.pelvofen.app.fragment.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.model.artilcles.ArticleTimeline
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.FragmentRecommendArticleBinding

class RecommendArticleTimelineFragment : AbstractArticleListFragment<FragmentRecommendArticleBinding>() {

    /**
     * Automatic page-view logging is turned off for this screen.
     */
    override val pv = PV("id.article.timeline?tag_values=recommend").apply {
        disableAutoLogging()
    }

    override val conditions = SearchArticlesConditions().also {
        it.tagValues.add("recommend")
        it.order = OrderManager.instance().articleOrder(OrderManager.ArticleOrder.TagScore)
    }

    override val recyclerView: RecyclerView get() {
        return binding.mainList
    }

    override val refreshLayout: SwipeRefreshLayout get() {
        return binding.swipeRefreshMain
    }

    override val dividerColor: Int get() {
        return R.color.dark
    }

    override val allSpace: Boolean get() {
        return true
    }

    override val firstLoadingEnabled: Boolean get() {
        // With this false, nothing loads on creation; onPageSelected starts the load instead.
        return false
    }

    override val emptyStateArguments: Bundle get() {
        val bundle = Bundle()
        putDefaultEmptyIconProperty(R.drawable.ic_paper, bundle)
        bundle.putString("empty_state_message", "現在おすすめ記事はありません")
        bundle.putString("empty_state_action", "再読み込み")
        // The empty state sits above a margin of twice the toolbar height, for example 112 when
        // toolbarHeight is 56.
        bundle.putInt("empty_state_bottom_margin", ViewUtil.toolbarHeight * 2)
        return bundle
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentRecommendArticleBinding {
        return FragmentRecommendArticleBinding.inflate(inflater, null, false).apply {
            // The included empty-state view is set up as soon as the binding is inflated, using
            // emptyStateArguments.
            initEmptyStateView(includeEmptyState, emptyStateArguments)
        }
    }

    override fun onPageSelected() {
        super.onPageSelected()
        // firstLoading runs on each selection of the page, not only the first one.
        firstLoading()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setOnClickEmptyStateAction { onRefresh() }
    }

    companion object {

        @JvmStatic
        fun arguments(): Bundle {
            // Uses space "trend" with the Pickup timeline kind as the item id.
            return AbstractArticleListFragment.arguments("trend", ArticleTimeline.Kind.Pickup.value)
        }

    }

}
