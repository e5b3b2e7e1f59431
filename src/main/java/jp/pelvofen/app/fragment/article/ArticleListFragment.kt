/*
 * Standalone article list with its own toolbar, a loading view and an empty state view, all taken
 * from FragmentArticleListBinding. The subclasses for categories and writers build on it.
 */
package jp.pelvofen.app.fragment.article

import android.view.LayoutInflater

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.FragmentArticleListBinding

open class ArticleListFragment : AbstractArticleListFragment<FragmentArticleListBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater)
            = FragmentArticleListBinding.inflate(inflater, null, false).apply {
        initEmptyStateView(includeEmptyState, emptyStateArguments)
        // Assigned while the binding is built, so the loading view exists as soon as the binding
        // does.
        loadingHolder = NBLoadingHolder(includeLayoutLoading)
    }

    /**
     * Unlike the pager child list, this list has a toolbar.
     */
    override val toolbar: Toolbar? get() = binding.toolBar

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain
}
