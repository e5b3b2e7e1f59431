/*
 * Article list that loads lazily: automatic first loading is off, and loading starts only when
 * onPageSelected fires.
 */
package jp.pelvofen.kotlin.fragment.article

import android.os.Bundle
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil

class ArticleListChildFragment : ArticleListFragment() {

    override val layoutResourceId: Int
        get() = R.layout.fragment_article_child_list

    /**
     * The PV key carries the list conditions in its query, with auto logging turned off.
     */
    override val pv: PV
        get() = PV("id.article.timeline?${conditions.formatUrl}")
                .apply { disableAutoLogging() }

    override val firstLoadingEnabled: Boolean = false

    override fun getEmptyStateArguments(): Bundle {
        return super.getEmptyStateArguments().apply {
            // Adds a bottom margin of two toolbar heights to the base empty-state arguments.
            putInt("empty_state_bottom_margin", ViewUtil.getToolbarHeight() * 2)
        }
    }

    override fun onPageSelected() {
        super.onPageSelected()
        firstLoading()
    }
}
