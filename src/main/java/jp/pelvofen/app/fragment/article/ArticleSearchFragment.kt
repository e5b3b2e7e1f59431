/*
 * Shows a search screen for the articles of one article space, whose path comes from the fragment
 * arguments. OriginModel loads the space, names the toolbar after it and holds a single
 * OriginItem. ExModel expands that item into a category row, the articles found, and a progress
 * row while more pages remain. The keyword box, the clear button, swipe-to-refresh and the
 * category search all write into the shared SearchArticlesConditions and then call refresh.
 * refresh clears the loaded articles and fetches again through pagingArticleList.
 */
package jp.pelvofen.app.fragment.article

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.CoreModelsArticlesArticleSpacePath
import jp.pelvofen.app.api.generated.ServicesArticleArticleSpaceRecord
import jp.pelvofen.app.api.generated.ServicesArticleArticleSpaceRecordCategory
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.model.artilcles.ArticleSpace
import jp.pelvofen.app.model.artilcles.ArticleTimeline
import jp.pelvofen.app.model.artilcles.ArticleTimelineDictionary
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ReloadEntity
import jp.pelvofen.app.model.common.ReloadOnlyOnceForModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.ArticleSpaceDictionary
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentArticleSearchBinding

class ArticleSearchFragment : AbstractListFragment<FragmentArticleSearchBinding>() {

    companion object {
        private const val EXTRA_SPACE = "article_space"
        private const val EXTRA_CONDITIONS = "article_conditions"

        /**
         * Stores the space path and a new, empty SearchArticlesConditions. OriginModel reads both
         * lazily from safeArguments, so the fragment must carry this bundle before originModel is
         * first used.
         */
        fun arguments(space: CoreModelsArticlesArticleSpacePath): Bundle {
            return Bundle().apply {
                putSerializable(EXTRA_SPACE, space)
                putSerializable(EXTRA_CONDITIONS, SearchArticlesConditions())
            }
        }
    }

    /**
     * The list model given to the adapter. It wraps originModel and uses handlerToAudible for its
     * updates.
     */
    private val exModel: ExpandedListModel<Any, OriginItem> by lazy {
        ExModel(this, originModel, handlerToAudible)
    }

    val originModel: OriginModel by lazy { OriginModel() }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentArticleSearchBinding {
        val binding = FragmentArticleSearchBinding.inflate(inflater, null, false)

        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)

        return binding
    }

    override val toolbar: Toolbar get() {
        return binding.toolBar
    }

    override val recyclerView: RecyclerView get() {
        return binding.mainList
    }

    /**
     * Builds a new Bundle on every read. initEmptyStateView receives it while the binding is
     * created.
     */
    override val emptyStateArguments: Bundle get() {
        return Bundle().apply {
            putString("empty_state_message", "記事が見つかりませんでした")
        }
    }

    /**
     * Hides the soft keyboard before the usual up-navigation, so it does not stay open after
     * leaving.
     */
    override fun homeUp(): Boolean {
        // キーボードを隠す
        ViewUtil.hideKeybord(binding.editKeyword)

        return super.homeUp()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, exModel)
    }

    /**
     * Every item class that ExModel adds (category row, article, progress row) needs a holder
     * registered here.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(ArticleSearchByCategory::class.java, ArticleSearchByCategoryHolder.Companion)
        manager.register(ArticleItem::class.java, ArticleListItemHolder.Companion)
        manager.register(ProgressItem::class.java, ProgressItemHolder.Companion)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // キーワード入力欄の背景
        binding.layoutEditKeyword.editAppearance {
            editCorner(radius = 8, color = R.color.surface_light_gray)
        }

        // Emptying the text also fires the watcher below. With the keyword blank and no category
        // chosen, refresh sends no request.
        binding.btnClear.setOnClickListener {
            // キーワードをクリアして再読み込み
            binding.editKeyword.setText("", TextView.BufferType.NORMAL)
            originModel.conditions.keyword = ""

            originModel.refresh()
        }

        binding.editKeyword.apply {
            setLeftDrawable(R.drawable.ic_icon_search, 12, colorRes = R.color.icon_gray)
            editAppearance {
                editCorner(radius = 8, color = R.color.surface_light_gray)
            }
            // Searches only when the text is non-empty and the action is the IME search action. It
            // returns true in every case, so the action is consumed even when ignored.
            setOnEditorActionListener { _, actionId, _ ->
                val word = binding.editKeyword.text.toString()
                if (!TextUtils.isEmpty(word) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    originModel.search(word)
                    ViewUtil.hideKeybord(binding.editKeyword)

                    binding.btnClear.visible()
                }
                true
            }
            addTextChangedListener(object : TextWatcher {

                // An emptied box hides the clear button and searches with an empty keyword. If no
                // category is selected, this clears the list without a request.
                override fun afterTextChanged(s: Editable?) {
                    val word = s?.toString() ?: ""
                    if (word.isEmpty()) {
                        binding.btnClear.gone()

                        originModel.search("")
                    } else {
                        binding.btnClear.visible()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        // 入力欄へフォーカスを移してキーボードを表示する
        binding.editKeyword.requestFocus()
        // Once layout has happened, the keyboard is shown after a 300 ms delay.
        ViewUtil.addOnGlobalLayoutListener(binding.editKeyword, this) {
            postDelay(300) {
                ViewUtil.showKeybord(binding.editKeyword)
            }
        }

        binding.swipeRefreshMain.setOnRefreshListener {
            originModel.refresh()
        }

        // Only the space is loaded here. Articles come later through a search, a refresh, or the
        // progress row.
        originModel.reload()
    }

    /**
     * Holds the space record that ExModel expands. It is the only item OriginModel keeps.
     */
    inner class OriginItem(val space: ServicesArticleArticleSpaceRecord): Observable()

    /**
     * The space header expands into the category choices, then the articles found, then a progress
     * row while more pages remain (showing it loads the next page).
     */
    private class ExModel(
        private val fragment: ArticleSearchFragment,
        origin: OriginModel,
        handler: HandlerToAudible
    ) : ExpandedListModel<Any, OriginItem>(origin, handler) {
        /**
         * Adds items in a fixed order: categories, then articles, then progress. For example, 20
         * loaded articles with more pages left add 22 items: one category row, 20 articles and one
         * progress row.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            adder.add(ArticleSearchByCategory(originItem.space.categories))
            // The loader is read through the fragment, not through the origin parameter passed to
            // the constructor.
            val loader = fragment.originModel.articleListLoader
            loader.model.forEach { adder.add(it) }
            if (loader.model.pagingEnabled) {
                adder.add(ProgressItem(loader))
            }
        }
    }

    inner class OriginModel: ListModel<OriginItem>() {
        /**
         * Read on first use from the bundle built by arguments().
         */
        private val space: CoreModelsArticlesArticleSpacePath by lazy {
            safeArguments.getSerializable(EXTRA_SPACE) as CoreModelsArticlesArticleSpacePath
        }

        val articleSpace: ArticleSpace by lazy { ArticleSpaceDictionary.instance().getValue(space.label) }

        /**
         * The timeline is looked up under the space label plus "_keyword", using the conditions
         * from the arguments. ReloadEntity routes each reload into pagingArticleList.
         */
        val articleListLoader = ReloadOnlyOnceForModel(
            ArticleTimelineDictionary.instance()
                .get(
                    identify = String.format("%s_keyword", space.label),
                    conditions = safeArguments.getSerializable(EXTRA_CONDITIONS) as SearchArticlesConditions),
            reloadable = ReloadEntity(::pagingArticleList)
        )

        /**
         * Loads one page of results. With no keyword and no category it makes no request: it
         * reports success, rebuilds the rows and stops the refresh spinner.
         */
        private fun pagingArticleList(callback: AbstractCallback) {
            if (articleListLoader.model.conditions.categories.isEmpty() && articleListLoader.model.conditions.keyword.isEmpty()) {
                notifyUpdate()

                callback.notifySuccess()
                post {
                    binding.swipeRefreshMain.isRefreshing = false
                }
                return
            }

            // A keyword search is sorted by score. A category-only search is sorted by open date.
            articleListLoader.model.conditions.order = if (articleListLoader.model.conditions.keyword.isNotEmpty()) {
                OrderManager.instance().articleOrder(OrderManager.ArticleOrder.Score)
            } else {
                OrderManager.instance().articleOrder(OrderManager.ArticleOrder.OpenDateTime)
            }

            // On success it reports success first, then toggles the empty state on the article
            // count. If more pages remain it resets the loader before notifyUpdate rebuilds the
            // rows. A failure only reports failure. finish stops the spinner on both paths.
            articleListLoader.model.paging(object: ResultCallback<ArticleTimeline>() {
                override fun success() {
                    callback.notifySuccess()
                    if (articleListLoader.model.isEmpty()) {
                        showEmptyStateView()
                    } else {
                        hideEmptyStateView()
                    }

                    if (articleListLoader.model.pagingEnabled) {
                        articleListLoader.reset()
                    }
                    notifyUpdate()
                }

                override fun failure() {
                    callback.notifyFailure()
                }

                override fun finish() {
                    post {
                        binding.swipeRefreshMain.isRefreshing = false
                    }
                }
            })

        }

        /**
         * All search changes go into the loader model's conditions, so the next paging call uses
         * them.
         */
        val conditions: SearchArticlesConditions
            get() = articleListLoader.model.conditions

        /**
         * Emptiness follows the article list, not the single OriginItem.
         */
        override fun isEmpty(): Boolean {
            return articleListLoader.model.isEmpty()
        }

        /**
         * Runs articleSpace.reload through launch and handles its result in contextMainBlock. A
         * null result skips the title, the conditions and the callback.
         */
        fun reload(callback: (ServicesArticleArticleSpaceRecord) -> Unit = {}) {
            launch(
                run = {
                    articleSpace.reload()
                },
                contextMainBlock = {
                    it?.run {
                        setTitle(this.name)
                        // Limits the search to exactly this space's id.
                        conditions.spaceIds.clear()
                        conditions.spaceIds.add(this.id)
                        // Replaces the list contents and notifies while holding the OriginModel
                        // lock.
                        synchronized(this@OriginModel) {
                            clear()
                            add(OriginItem(this))
                            notifyUpdate()
                        }

                        callback(this)
                    }
                }
            )
        }

        /**
         * If the space has no data yet, it reloads it and calls refresh again from the callback.
         * If that reload returns null, the retry never runs. Otherwise it shows the spinner, drops
         * the loaded articles, resets the loader and reloads from the first page.
         */
        fun refresh() {
            if (!articleSpace.hasData) {
                reload { refresh() }
                return
            }

            if (!binding.swipeRefreshMain.isRefreshing) {
                binding.swipeRefreshMain.isRefreshing = true
            }

            articleListLoader.model.clear()
            articleListLoader.reset()
            articleListLoader.reload()
        }

        /**
         * キーワード検索
         *
         * @param keyword 検索文字列
         */
        fun search(keyword: String) {
            conditions.keyword = keyword

            refresh()
        }

        /**
         * Toggles a single category choice. If [5] is selected, choosing 5 leaves [] and choosing
         * 7 leaves [7], so at most one id is ever kept.
         */
        fun search(category: ServicesArticleArticleSpaceRecordCategory) {
            conditions.apply {
                if (categories.contains(category.id)) {
                    categories.clear()
                } else {
                    categories.clear()
                    categories.add(category.id)
                }
            }

            refresh()
        }
    }
}
