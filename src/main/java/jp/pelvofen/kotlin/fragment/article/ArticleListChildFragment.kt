package jp.pelvofen.kotlin.fragment.article

import android.os.Bundle
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil

class ArticleListChildFragment : ArticleListFragment() {

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_article_child_list
    }

    override fun getPv(): PV? {
        return PV("id.article.timeline?${getConditions().formatUrl}")
                .apply { disableAutoLogging() }
    }

    override val firstLoadingEnabled: Boolean = false

    override val emptyStateArguments: Bundle?
        get() = super.emptyStateArguments?.apply {
            putInt("empty_state_bottom_margin", ViewUtil.getToolbarHeight() * 2)
        }

    override fun onPageSelected() {
        super.onPageSelected()
        firstLoading()
    }
}
