/*
 * Shows one space's articles as a refreshable list. Lazy properties build on each other from the
 * fragment arguments: spaceName selects the space model, and listIdentify plus conditions select
 * the timeline. expandedModel wraps that timeline so that every item passes through
 * addExpandedItems before the adapter receives it. firstLoading reloads the space first, narrows
 * the conditions to that space unless allSpace is set, and then either pages from scratch or
 * replays the items the timeline already holds. origin and spaceModel are registered once the view
 * exists, and origin's observers are dropped before the view is destroyed.
 */
package jp.pelvofen.app.fragment.article

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.model.artilcles.ArticleSpace
import jp.pelvofen.app.model.artilcles.ArticleTimeline
import jp.pelvofen.app.model.artilcles.ArticleTimelineDictionary
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.model.common.ExpandedPagingModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineState
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.cache.ArticleSpaceDictionary
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator

/**
 * スペースの記事一覧を表示するFragmentです。
 */
abstract class AbstractArticleListFragment<V : ViewBinding> : AbstractRefreshListFragment<V>() {
    /** スペースの取得パスを返します。 */
    val spaceName: String by lazy {
        // The pelvofen_scheme argument takes precedence over path, and arguments() only ever
        // writes path. If neither is set, the first access throws AssertionError.
        safeArguments.getString("pelvofen_scheme") ?: safeArguments.getString("path") ?: throw AssertionError("path is null.")
    }

    /** スペースモデルを取得します。 */
    val spaceModel: ArticleSpace by lazy {
        // The space model is looked up by the resolved spaceName, so whichever argument wins in
        // spaceName decides which space is reloaded in firstLoading.
        ArticleSpaceDictionary.instance().getValue(spaceName)
    }

    /** 検索条件を取得します。 */
    open val conditions: SearchArticlesConditions by lazy {
        // A missing or non-matching "conditions" argument falls back to a fresh instance, and
        // firstLoading mutates this same instance by replacing its spaceIds.
        safeArguments.getSerializable("conditions") as? SearchArticlesConditions ?: SearchArticlesConditions()
    }

    /** スペースの識別子を返します。 */
    open val listIdentify : String by lazy {
        // This falls back to spaceName when there is no "kind" argument. arguments() omits an
        // empty kind, so an empty kind also ends up here.
        safeArguments.getString("kind", spaceName)
    }

    /** 記事一覧のモデルを作成します。 */
    val origin: ArticleTimeline by lazy {
        // firstLoading checks whether this timeline is empty to decide between paging from scratch
        // and rebuilding from the items it already holds.
        ArticleTimelineDictionary.instance().get(listIdentify, conditions)
    }

    /** 無限スクロールをサポートしたモデルを作成します。 */
    val expandedModel: ExpandedPagingModel<ArticleItem, ArticleTimeline> by lazy {
        // The wrapper forwards restoreState to the wrapped timeline, sends item expansion to the
        // fragment's overridable addExpandedItems, and pages the timeline with the fragment's
        // result callback.
        object : ExpandedPagingModel<ArticleItem, ArticleTimeline>(origin, handlerToAudible), TimelineRestorable{
            override var restoreState: TimelineState?
                get() = originModel.restoreState
                set(value) {
                    originModel.restoreState = value
                }
            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: ArticleItem) =
                    this@AbstractArticleListFragment.addExpandedItems(adder, position, originItem)
            override fun onPaging() = originModel.paging(this@AbstractArticleListFragment.getResultCallback())
        }
    }

    /** 記事全部かどうかを返します。 */
    open val allSpace: Boolean get() = false

    /** ヘッダーを使用するか返します。 */
    protected open val headerEnabled: Boolean get() = true

    override val pv: PV get() = PV("""id.article.space?path=${spaceName}""")

    /**
     * Paging requests from the adapter go to expandedModel.onPaging. Whether the model can page is
     * read from the timeline's pagingEnabled on every access rather than stored.
     */
    override fun createAdapter(): AbstractRecyclerAdapter =
            object : AbstractRecyclerAdapter(holderGenerator, expandedModel), PagingRecyclerAdapterDelegate {
                override var adapterPagingEnabled: Boolean = false
                override val modelPagingEnabled: Boolean get() = expandedModel.originModel.pagingEnabled
                override val threshold: Int = 2
                override fun onPagingAdapter() = expandedModel.onPaging()
            }

    override val horizontalCol: Int get() = 1

    override val verticalCol: Int get() = 1

    /**
     * 無限スクロール用に項目を追加します。
     * @param position 項目を追加する位置
     */
    protected open fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: ArticleItem) {
        // When headers are enabled, only the item at position 0 becomes an ArticleHeader. For
        // example, positions 0, 1 and 2 produce a header, an item and an item.
        if (headerEnabled && position == 0) {
            adder.add(ArticleHeader(originItem))
        } else {
            adder.add(originItem)
        }
    }

    override val emptyStateArguments: Bundle get() = Bundle().apply {
        putDefaultEmptyIconProperty(R.drawable.ic_paper, this)
        this.putString("empty_state_message", "現在、記事はありません")
    }

    override fun firstLoading() {
        showLoading()
        // The space is reloaded before the list. Its response supplies the title, and its id is
        // used for the conditions.
        spaceModel.reload(object : ResultCallback<ArticleSpace>(this) {
            override fun success(response: ArticleSpace) {
                setTitle(response.getTitle())
                // Unless allSpace is set, spaceIds ends up holding exactly this space's id.
                if (!allSpace) {
                    conditions.spaceIds.clear()
                    conditions.spaceIds.add(spaceModel.getSafeSpace().id)
                }
                // An empty timeline runs the base first load and fetches the first page. Otherwise
                // the held items are reused: the start index is reset, the expanded list is
                // cleared, and the timeline re-notifies its observers.
                if (origin.isEmpty()) {
                    super@AbstractArticleListFragment.firstLoading()
                    expandedModel.onPaging()
                } else {
                    expandedModel.resetStartIndex()
                    expandedModel.clear()
                    origin.notifyUpdate()
                }
            }
            override fun failure() {
                // On failure the loading indicator is hidden and the failure is reported through
                // the fragment's result callback.
                hideLoading()
                getResultCallback<Any>().notifyFailure()
            }
        })
    }

    override fun refreshList() {
        // If the space already has data, refreshing only re-pages the list. Otherwise it falls
        // back to the full firstLoading path, which reloads the space first.
        if (spaceModel.hasData) {
            expandedModel.clear()
            expandedModel.onPaging()
        } else {
            firstLoading()
        }
    }

    override fun onChangeAdapterData() {
        // Hiding the loading indicator is posted, so it runs after the data-change callback has
        // returned.
        post { hideLoading() }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(ArticleHeader::class.java, ArticleHeaderHolder)
        manager.register(ArticleItem::class.java, ArticleListItemHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        register(origin)
        register(spaceModel)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        origin.unregisterAllObserver()
    }

    companion object {
        @JvmStatic
        fun arguments(spaceName: String, kind: String = "", conditions: SearchArticlesConditions? = null) : Bundle {
            // Only "path" is always written. For example, arguments("news") produces just path, so
            // spaceName and listIdentify both become "news".
            val b = Bundle().apply {
                this.putString("path", spaceName)
                if (kind.length > 0) {
                    this.putString("kind", kind)
                }
                if (conditions != null) {
                    this.putSerializable("conditions", conditions)
                }
            }
            return b
        }
    }
}
