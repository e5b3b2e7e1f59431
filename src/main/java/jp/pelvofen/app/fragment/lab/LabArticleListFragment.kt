/*
 * Shows a paged list of lab articles for one space, which is chosen by the Bundle that one of the
 * companion factories builds. The arguments decide the space path, the tag value and the default
 * order. These pick a shared ArticleTimeline, looked up by key in ArticleTimelineDictionary.
 * ExModel wraps that timeline and adds UI-only rows around the articles: a store link, an order
 * selector and a closing divider. The adapter asks ExModel to page once the list nears its end.
 * firstLoading starts the first fetch, or just re-notifies when the timeline already holds items.
 */
package jp.pelvofen.app.fragment.lab

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.CoreModelsArticlesArticleSpacePath
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.model.artilcles.ArticleTimeline
import jp.pelvofen.app.model.artilcles.ArticleTimelineDictionary
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.model.common.ExpandedPagingModel
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineState
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.getSerialize
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.OrderAndNumberHolder
import jp.pelvofen.app.view.common.OrderAndNumberItem
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentArticleChildListBinding

class LabArticleListFragment : AbstractLabFragment<FragmentArticleChildListBinding>() {
    /**
     * Required argument; a missing value fails fast with AssertionError on first access.
     */
    private val spacePath: CoreModelsArticlesArticleSpacePath by lazy {
        safeArguments.getSerialize(
            EXTRA_SPACE_PATH,
            CoreModelsArticlesArticleSpacePath::class.java
        ) ?: throw AssertionError("space path is not found.($safeArguments)")
    }
    /**
     * The key and the search conditions are both derived from spacePath. A RECIPE space requires a
     * tag value, and any space other than TREND, COMMERCE or RECIPE throws while building the
     * conditions.
     */
    private val timeline: ArticleTimeline by lazy {
        val id = safeArguments.getString(EXTRA_TAG_VALUE)
        val orderApiParam =
            OrderManager.instance().articleOrder(
                safeArguments.getString(
                    EXTRA_DEFAULT_ORDER,
                    OrderManager.ArticleOrder.OpenDateTime.apiParam
                )
            )

        // Example: getForInterview gives RECIPE with "lab_interview", so the key is the RECIPE
        // label, then "_", then "lab_interview". COMMERCE appends "_lab" to its label, and TREND
        // uses its label unchanged.
        val timelineKey = when (spacePath) {
            CoreModelsArticlesArticleSpacePath.TREND -> spacePath.label
            CoreModelsArticlesArticleSpacePath.COMMERCE -> "%s_lab".format(spacePath.label)

            else -> "%s_%s".format(
                spacePath.label,
                id ?: throw AssertionError("illegal operation.")
            )
        }
        ArticleTimelineDictionary.instance().get(
            timelineKey,
            SearchArticlesConditions().also {
                // orderApiParam comes from the default-order argument, or from OpenDateTime's
                // apiParam when that argument is absent.
                it.order = orderApiParam
                when (spacePath) {
                    CoreModelsArticlesArticleSpacePath.TREND,
                    CoreModelsArticlesArticleSpacePath.COMMERCE -> {
                        it.spacePaths.add(spacePath.label)
                    }

                    CoreModelsArticlesArticleSpacePath.RECIPE -> {
                        it.tagValues.add(
                            id ?: throw AssertionError("illegal operation.")
                        )
                    }

                    else -> {
                        throw AssertionError("illegal operation.(spacePath = $spacePath)")
                    }
                }
            }
        )
    }
    private val exModel: ExModel by lazy { ExModel(timeline) }
    /**
     * Sent on every reload; missing from arguments means AssertionError on first use.
     */
    private val displayEvent: FirebaseManager.Event by lazy {
        safeArguments.getSerialize(
                EXTRA_DISPLAY_EVENT,
                FirebaseManager.Event::class.java
            ) ?: throw AssertionError("illegal operation.")
    }
    /**
     * Public so code outside this class can read it; it also throws when the argument is missing.
     */
    val tapEvent: FirebaseManager.Event by lazy {
        safeArguments.getSerialize(
                EXTRA_TAP_EVENT,
                FirebaseManager.Event::class.java
            ) ?: throw AssertionError("illegal operation.")
    }

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    override val recyclerView: RecyclerView
        get() = binding.mainList

    /**
     * A new Bundle is built on each access; it carries the message shown when the list is empty
     * ("no articles found").
     */
    override val emptyStateArguments: Bundle
        get() = Bundle().also {
            it.putString("empty_state_message", "記事が見つかりませんでした")
        }

    /**
     * The page-view path embeds the current conditions' formatUrl, so it follows order or category
     * changes. Auto logging is disabled on each PV built here.
     */
    override val pv: PV
        get() = PV("id.article.timeline?${timeline.conditions.formatUrl}").also {
            it.disableAutoLogging()
        }

    /**
     * The display event is sent before the base reload runs.
     */
    override fun reload() {
        displayEvent.send()
        super.reload()
    }

    override fun createAdapter(): AbstractRecyclerAdapter =
        object : AbstractRecyclerAdapter(
            holderGenerator,
            exModel
        ), PagingRecyclerAdapterDelegate {

            // Starts false; the paging delegate manages this flag.
            override var adapterPagingEnabled: Boolean = false
            // The adapter triggers paging when this many items (10) remain before the end.
            override val threshold: Int = 10

            override val modelPagingEnabled: Boolean
                get() = timeline.pagingEnabled

            override fun onPagingAdapter() {
                exModel.onPaging()
            }
        }

    /**
     * Registers a holder for each item type ExModel can emit: the store link, the order header,
     * articles, the divider and the loading row.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        with(manager) {
            register(PelvofenStoreLink::class.java, PelvofenStoreLinkHolder.Companion)
            register(OrderAndNumberItem::class.java, OrderAndNumberHolder.Companion)
            register(ArticleItem::class.java, LabArticleItemHolder.Companion)
            register(Divider::class.java, DividerHolder.Companion)
            register(ProgressItem::class.java, ProgressItemHolder.Companion)
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentArticleChildListBinding = // xmlファイル～Bindingファイル
        FragmentArticleChildListBinding.inflate(inflater, null, false)

    override fun refreshList() {
        exModel.refresh()
    }

    /**
     * The timeline can be shared and already loaded, so in that case only an update notification
     * is sent and no request is made.
     */
    override fun firstLoading() {
        if (timeline.isNotEmpty()) {
            // 既にローディング済みの場合、ロードせずデータ更新だけする
            timeline.notifyUpdate()
            return
        }

        super.firstLoading()
        // For COMMERCE the category code has to be set before the first page request, so paging
        // waits for the login user lookup.
        if (spacePath == CoreModelsArticlesArticleSpacePath.COMMERCE) {
            // 個人と業者で表示内容が変わるので取得+リロード
            launch({
                PelvofenSession.getLoginUser()
            }) {
                // Clearing first keeps exactly one of "user" or "salon". A null user, or one with
                // no salons, gives "user".
                timeline.conditions.categoryCodes.clear()
                timeline.conditions.categoryCodes.add(
                    if (it?.salons.isNullOrEmpty()) "user" else "salon"
                )
                exModel.onPaging()
            }
        } else {
            exModel.onPaging()
        }
    }

    // UIでの拡張フィールド
    private inner class ExModel(origin: ArticleTimeline) :
        ExpandedPagingModel<ArticleItem, ArticleTimeline>(origin, handlerToAudible),
        TimelineRestorable {
        /**
         * The loading row uses a dark background.
         */
        override val loadingUi: ProgressItem = ProgressItem(bgColor = R.color.dark)

        /**
         * Kept on the timeline rather than here, so the saved state lives as long as the shared
         * timeline does.
         */
        override var restoreState: TimelineState?
            get() = timeline.restoreState
            set(value) {
                timeline.restoreState = value
            }

        // Originを修正
        override fun onBeforeOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            // OrderAndNumberItemが既にあれば追加しない
            if (find { it is OrderAndNumberItem } != null) return

            // 個人と業者で表示内容が変わるのでここで注入
            if ((timeline.conditions.categoryCodes).find { it == "salon" || it == "user" } != null) {
                adder.add(PelvofenStoreLink())
            }

            val orderItems = listOf(
                Order(
                    OrderManager.ArticleOrder.OpenDateTime.apiParam,
                    "最新順"
                ),
                Order(
                    OrderManager.ArticleOrder.PvWeekly.apiParam,
                    "人気順"
                )
            )
            // The selection falls back to the first option ("newest first") when the conditions
            // have no order. Picking the option that is already active does nothing. Picking
            // another one writes it into the shared conditions and reloads.
            adder.add(
                OrderAndNumberItem(
                    null,
                    orderList = orderItems,
                    selectedOrder = timeline.conditions.order
                        ?: orderItems[0],
                    onSelected = {
                        if (it.value != timeline.conditions.order?.value) {
                            timeline.conditions.order = it
                            refresh()
                        }
                    }
                )
            )
        }

        /**
         * The trailing 16-high divider is added only after the last page has loaded.
         */
        override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            // 余白用Divider
            if (timeline.pageEnd) {
                adder.add(Divider(height = 16, color = R.color.surface_white))
            }
        }

        /**
         * Each article maps to exactly one row, with nothing added between articles.
         */
        override fun addExpandedItems(
            adder: ExpandedItemAdder<Any>,
            position: Int,
            originItem: ArticleItem
        ) {
            adder.add(originItem)
        }

        /**
         * clear() runs before firstLoading(). After it, firstLoading fetches again only if the
         * timeline reports itself empty; otherwise it just notifies.
         */
        fun refresh() {
            clear()
            firstLoading()
        }

        /**
         * Results come back through the callback from getResultCallback.
         */
        override fun onPaging() {
            timeline.paging(getResultCallback())
        }
    }

    companion object {
        private const val EXTRA_TAG_VALUE = "tag_value"
        private const val EXTRA_SPACE_PATH = "space_path"
        private const val EXTRA_DISPLAY_EVENT = "firebase_display_event"
        private const val EXTRA_TAP_EVENT = "firebase_tap_event"
        private const val EXTRA_DEFAULT_ORDER = "default_order"

        /**
         * A getter, so each factory call gets a new Bundle that already holds the newest-first
         * default order.
         */
        private val arguments: Bundle
            get() = Bundle().also {
                it.putString(
                    EXTRA_DEFAULT_ORDER,
                    OrderManager.ArticleOrder.OpenDateTime.apiParam
                )
            }

        /**
         * RECIPE spaces need EXTRA_TAG_VALUE, because the timeline key and tagValues use it.
         */
        fun getForSalonWork(): Bundle = arguments.also {
            it.putString(EXTRA_TAG_VALUE, "lab_salonwork")
            it.putSerializable(EXTRA_SPACE_PATH, CoreModelsArticlesArticleSpacePath.RECIPE)
            it.putSerializable(EXTRA_DISPLAY_EVENT, FirebaseManager.Event.DISPLAY_LAB_SALONWORK)
            it.putSerializable(
                EXTRA_TAP_EVENT,
                FirebaseManager.Event.DISPLAY_ARTICLE_OF_LAB_SALONWORK
            )
        }

        fun getForInterview(): Bundle = arguments.also {
            it.putString(EXTRA_TAG_VALUE, "lab_interview")
            it.putSerializable(EXTRA_SPACE_PATH, CoreModelsArticlesArticleSpacePath.RECIPE)
            it.putSerializable(EXTRA_DISPLAY_EVENT, FirebaseManager.Event.DISPLAY_LAB_INTERVIEW)
            it.putSerializable(
                EXTRA_TAP_EVENT,
                FirebaseManager.Event.DISPLAY_ARTICLE_OF_LAB_INTERVIEW
            )
        }

        fun getForSurvey(): Bundle = arguments.also {
            it.putString(EXTRA_TAG_VALUE, "lab_survey")
            it.putSerializable(EXTRA_SPACE_PATH, CoreModelsArticlesArticleSpacePath.RECIPE)
            it.putSerializable(EXTRA_DISPLAY_EVENT, FirebaseManager.Event.DISPLAY_LAB_SURVEY)
            it.putSerializable(EXTRA_TAP_EVENT, FirebaseManager.Event.DISPLAY_ARTICLE_OF_LAB_SURVEY)
        }

        /**
         * TREND and COMMERCE set no tag value; their key and conditions come from spacePath alone.
         */
        fun getForTrend(): Bundle = arguments.also {
            it.putSerializable(EXTRA_SPACE_PATH, CoreModelsArticlesArticleSpacePath.TREND)
            it.putSerializable(EXTRA_DISPLAY_EVENT, FirebaseManager.Event.DISPLAY_LAB_TREND)
            it.putSerializable(EXTRA_TAP_EVENT, FirebaseManager.Event.DISPLAY_ARTICLE_OF_LAB_TREND)
        }

        /**
         * The COMMERCE category ("user" or "salon") is not set here; firstLoading sets it from the
         * login user.
         */
        fun getForCommerce(): Bundle = arguments.also {
            it.putSerializable(EXTRA_SPACE_PATH, CoreModelsArticlesArticleSpacePath.COMMERCE)
            it.putSerializable(EXTRA_DISPLAY_EVENT, FirebaseManager.Event.DISPLAY_LAB_COMMERCE)
            it.putSerializable(
                EXTRA_TAP_EVENT,
                FirebaseManager.Event.DISPLAY_ARTICLE_OF_LAB_COMMERCE
            )
        }
    }
}
