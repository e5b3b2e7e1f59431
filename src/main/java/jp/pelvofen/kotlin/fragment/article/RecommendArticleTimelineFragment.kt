/*
 * Shows articles tagged "recommend", ordered by tag score, with its own layout, divider color and
 * empty state. firstLoadingEnabled returns false and the page-view object has automatic logging
 * disabled. Loading is instead started by onPageSelected, which calls firstLoading each time this
 * page is selected. The empty-state action retries through onRefresh.
 */
package jp.pelvofen.kotlin.fragment.article

import android.os.Bundle
import android.view.View

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.artilcles.ArticleListModel
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil

class RecommendArticleTimelineFragment: ArticleListFragment() {
    companion object {
        @JvmStatic
        fun arguments(): Bundle {
            return ArticleListFragment.arguments("trend", ArticleListModel.Kind.Pickup.value)
        }
    }

    override val layoutResourceId: Int
        get() {
            return R.layout.fragment_recommend_article
        }

    override val allSpace: Boolean by lazy {
        return@lazy true
    }

    @Override
    override fun getEmptyStateArguments(): Bundle {
        val arguments = Bundle()
        arguments.putInt("empty_state_icon", R.drawable.ic_paper)
        arguments.putString("empty_state_message", "現在おすすめ記事はありません")
        arguments.putString("empty_state_action", "再読み込み")
        // Adds a bottom margin of twice the toolbar height; a 56 px toolbar gives 112.
        arguments.putInt("empty_state_bottom_margin", ViewUtil.toolbarHeight * 2)
        return arguments
    }

    override val pv: PV = PV("id.article.timeline?tag_values=recommend").apply {
        disableAutoLogging()
    }

    override val conditions: SearchArticlesConditions

    override val dividerColor: Int
        get() {
            return R.color.dark
        }

    override val firstLoadingEnabled: Boolean
        get() {
            return false
        }

    /**
     * Assigns the uninitialized conditions: the recommend tag plus the TagScore order from
     * OrderManager.
     */
    init {
        val conditions = SearchArticlesConditions()
        conditions.tagValues.add("recommend")
        conditions.setOrder(OrderManager.instance().articleOrder(OrderManager.ArticleOrder.TagScore))
        this.conditions = conditions
    }

    @Override
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setOnClickEmptyStateAction {
            onRefresh()
        }
    }

    @Override
    override fun onPageSelected() {
        super.onPageSelected()

        firstLoading()
    }
}
