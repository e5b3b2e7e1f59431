/*
 * Shows a paged list of articles for one space, backed by an ArticleListModel that
 * ArticleListCache returns for listIdentify and conditions. firstLoading reloads the space model,
 * sets the title, limits conditions to that space unless allSpace is set, then either starts
 * paging or redraws the items the cached model already holds. expandedModel wraps origin and
 * routes each item through addExpandedItems, and the adapter pages through it and scrolls back to
 * a remembered article after each update. The fragment observes origin only between
 * onAfterCreateView and onBeforeDestroyView, and onNotifyUpdate hides the loading view.
 */
package jp.pelvofen.kotlin.fragment.article

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.artilcles.ArticleHeader
import jp.pelvofen.kotlin.model.artilcles.ArticleListModel
import jp.pelvofen.kotlin.model.artilcles.ArticleSpace
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.model.common.ExpandedPagingModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.cache.ArticleListCache
import jp.pelvofen.kotlin.util.cache.ArticleSpaceDictionary
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SymmetryDividerGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate
import kotlin.jvm.JvmStatic

open class ArticleListFragment : AbstractRefreshListFragment() {

    /**
     * Prefers "scheme" over "path"; if neither argument is present the first access throws
     * AssertionError.
     */
    val spaceName: String by lazy {
        getSafeArguments().getString("scheme")
                ?: getSafeArguments().getString("path")
                ?: throw AssertionError("path is null.")
    }

    val spaceModel: ArticleSpace by lazy {
        ArticleSpaceDictionary.instance().getValue(spaceName)
    }

    open val allSpace = false

    open val conditions: SearchArticlesConditions by lazy {
        // Any missing or non-SearchArticlesConditions value yields a fresh default conditions
        // object.
        val listConditions = getSafeArguments().getSerializable("conditions")
        if (listConditions is SearchArticlesConditions) listConditions else SearchArticlesConditions()
    }

    open val listIdentify: String by lazy {
        // Falls back to spaceName because arguments() omits "kind" when it is empty, so
        // arguments("news") gives a listIdentify of "news".
        getSafeArguments().getString("kind", spaceName)
    }

    val origin: ArticleListModel by lazy {
        // firstLoading checks whether this model already holds items and redraws them instead of
        // paging again.
        ArticleListCache.instance().get(listIdentify, conditions)
    }

    override val verticalCol = 1
    override val horizontalCol = 1
    override val dividerSize = 8

    override val divider: GridItemDecoration by lazy {
        // Lazy because it needs recyclerView.adapter, so it must not be read before the adapter is
        // attached; the 8 dp size goes through px.
        SymmetryDividerGenerator(recyclerView.adapter as AbstractRecyclerAdapter, mCols, px(dividerSize))
    }

    protected open val headerEnabled = true

    val expandedModel: ExpandedPagingModel<Article, ArticleListModel> by lazy {
        // Item expansion is delegated back to the fragment so subclasses can override it, and
        // paging asks origin for the next page, reporting to resultCallback.
        object : ExpandedPagingModel<Article, ArticleListModel>(origin, handlerToAudible) {

            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Article) {
                                this@ArticleListFragment.addExpandedItems(adder, position, originItem)
            }

            override fun onPaging() {
                originModel.paging(resultCallback)
            }
        }
    }

    override val pv: PV
        get() = PV("id.article.space?path=" + spaceName)

    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(holderGenerator, expandedModel), PagingRecyclerAdapterDelegate {

        override var adapterPagingEnabled: Boolean = false

        override val threshold: Int
            get() = 5

        override fun onBindViewHolder(
                holder: AbstractRecyclerItemHolder<Any, *>,
                position: Int,
                viewType: Int
        ) {
            // Explicitly picks the PagingRecyclerAdapterDelegate implementation of
            // onBindViewHolder.
            super<PagingRecyclerAdapterDelegate>.onBindViewHolder(holder, position, viewType)
        }

        override val modelPagingEnabled: Boolean
            get() = expandedModel.originModel.pagingEnabled

        override fun onPagingAdapter() {
            paging()
        }

        override fun notifyAdapterUpdate() {
            super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()

            // Scroll back to the article remembered when the list was left, then forget it.
            synchronized(origin) {
                val restoreArticle: Article?

                if (origin.isEmpty()) {
                    restoreArticle = null
                } else {
                    // If no article carries restorePositionFromId, this is null and no scroll
                    // happens.
                    restoreArticle = origin
                            .firstOrNull { origin.restorePositionFromId == it.id }
                }

                if (restoreArticle != null) {
                    recyclerView.scrollToPosition(origin.indexOf(restoreArticle))
                }

                // Reset on every update, so a remembered article is scrolled to at most once.
                origin.resetRestorePosition()
            }
        }
    }

    protected open fun addExpandedItems(adder: ExpandedItemAdder<Any>, index: Int, originItem: Article) {
        // With the header enabled, origin's first item is replaced by origin.header rather than
        // shown, so origin [A, B, C] is listed as [header, B, C].
        if (headerEnabled && index == 0) {
            adder.add(origin.header)
            return
        }
        adder.add(originItem)
    }

    override fun firstLoading() {
        showLoading()
        spaceModel.reload(object : ResultCallback<ArticleSpace>(this) {

            override fun success(response: ArticleSpace) {
                setTitle(response.title)

                // Unless allSpace, the search is narrowed to exactly the loaded space's id,
                // dropping any ids passed in.
                if (!allSpace) {
                    conditions.spaceIds.run {
                        clear()
                        add(spaceModel.safeSpace.id)
                    }
                }

                // An empty model is loaded from its first page; otherwise the expanded list is
                // cleared and rebuilt from the cached items through notifyUpdate.
                if (origin.isEmpty()) {
                    super@ArticleListFragment.firstLoading()
                    paging()
                } else {
                    expandedModel.resetStartIndex()
                    expandedModel.clear()
                    origin.notifyUpdate()
                }
            }

            override fun failure() {
                // Failure hides loading here, because onNotifyUpdate is not reached.
                hideLoading()
                resultCallback.notifyFailure()
            }
        })
    }

    private fun paging() {
        expandedModel.onPaging()
    }

    override fun refreshList() {
        // Once the space has data, a refresh only clears and re-pages the list; otherwise it
        // repeats the full first load.
        if (spaceModel.hasData) {
            expandedModel.clear()
            paging()
        } else {
            firstLoading()
        }
    }

    override fun onNotifyUpdate() {
        // Posted, so hiding the loading view is queued rather than run inside the update
        // notification.
        post {
            hideLoading()
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(ArticleHeader::class.java, ArticleHeaderHolder.Companion)
        val group = manager.register(Article::class.java, ArticleHolder.Companion)
        // Divider padding is applied only to the article holder group, not the header.
        divider.includePadding(group)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Registration is paired with unregisterAllObserver in onBeforeDestroyView.
        origin.registerObserver(this)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        origin.unregisterAllObserver()
    }

    override fun getEmptyStateArguments(): Bundle {
        return Bundle().apply {
            putInt("empty_state_icon", R.drawable.ic_paper)
            putString("empty_state_message", "現在、記事はありません")
        }
    }

    override val layoutResourceId: Int
        get() = R.layout.fragment_article_list

    companion object {
        /**
         * Writes only "path"; "kind" and "conditions" are left out when empty or null, so the lazy
         * properties fall back to spaceName and default conditions.
         */
        @JvmStatic
        fun arguments(
                spaceName: String, kind: String = "",
                conditions: SearchArticlesConditions? = null
        ): Bundle {
            return Bundle().apply {
                putString("path", spaceName)
                if (kind.isNotEmpty()) {
                    putString("kind", kind)
                }
                if (conditions != null) {
                    putSerializable("conditions", conditions)
                }
            }
        }
    }
}
