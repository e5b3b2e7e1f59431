/*
 * Shows one article space as a pager of tabs: three fixed tabs (pickup, latest, popular) come
 * first, then one tab per category returned for the space. Model reads the space name and a
 * starting category from the arguments, taken either from a "scheme" URI or from the plain
 * space-name key. reload fetches the space through the shared dictionary. On success it builds the
 * adapter, wires the tab layout to the pager and jumps to the remembered category; on failure it
 * shows the retry view. The selected tab id is tracked on each page change and written to the
 * saved state, so it survives recreation.
 */
package jp.pelvofen.kotlin.fragment.article

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.common.HomeFragment
import jp.pelvofen.kotlin.model.artilcles.ArticleCategory
import jp.pelvofen.kotlin.model.artilcles.ArticleListModel
import jp.pelvofen.kotlin.model.artilcles.ArticleSpace
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.RetryUIDelegate
import jp.pelvofen.kotlin.util.RetryUIEntity
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.ArticleSpaceDictionary
import jp.pelvofen.kotlin.view.InfiniteTabLayout
import jp.pelvofen.kotlin.view.adapter.InfinitePagerAdapter
import jp.pelvofen.kotlin.view.adapter.PagerItem
import jp.pelvofen.view.annotation.ById
import kotlin.jvm.JvmStatic

abstract class ArticleListParentFragment : HomeChildFragment<HomeFragment>(), RetryUIDelegate {

    companion object {

        /**
         * Names the space directly; Model uses this key only when the arguments carry no "scheme"
         * entry.
         */
        @JvmStatic
        fun arguments(space: String): Bundle {
            return Bundle().also {
                it.putString(Keys.spaceName, space)
            }
        }
    }

    /**
     * currentCategoryId is written by onSaveFragmentState and read back when Model is built from
     * the restored arguments.
     */
    private object Keys {

        val spaceName = "space_name"

        val currentCategoryId = "current_category_id"
    }

    @ById(R.id.pager)
    lateinit var pager: ViewPager

    @ById(R.id.tab_layout)
    lateinit var tabLayout: InfiniteTabLayout

    private val retryUIEntity = RetryUIEntity()

    override val layoutResourceId get() = R.layout.fragment_article_list_parent

    override fun getPv() = PV("id.article.space?path=${model.space}")

    /**
     * Built on first use from safeArguments, so the first access (getPv included) throws
     * AssertionError if neither "scheme" nor the space-name key gives a space.
     */
    private val model by lazy { Model(safeArguments) }

    private var adapter: PagerAdapter? = null

    private inner class Model(args: Bundle) {

        /**
         * Declared before space, so it is set first; 0 means nothing was saved, which lets the
         * scheme's category query parameter fill it in below.
         */
        var currentCategoryId = args.getInt(Keys.currentCategoryId, 0)

        /**
         * Example: "<app scheme>://trend?category=12" sets currentCategoryId to 12 if it was 0. It
         * then strips the scheme prefix, leaving "trend?category=12", whose first path segment
         * "trend" becomes the space. A non-numeric category makes toInt throw.
         */
        val space = args.getString("scheme")?.let { scheme ->
            if (currentCategoryId == 0) {
                val queryParam = Uri.parse(scheme).getQueryParameters("category")
                currentCategoryId = queryParam?.firstOrNull()?.toInt() ?: 0
            }

            Uri.parse(scheme.replace("${Const.pelvofenScheme}://", ""))
                ?.pathSegments?.firstOrNull() ?: throw AssertionError("space_name is null.(scheme=$scheme)")

        } ?: args.getString(Keys.spaceName) ?: throw AssertionError("space_name is null.(args=$args)")

        /**
         * Reloads the cached entry for this space name from the dictionary and passes the
         * ArticleSpace to callback.
         */
        fun reload(callback: ResultCallback<ArticleSpace>) {
            ArticleSpaceDictionary.instance().getValue(space).reload(callback)
        }
    }

    private inner class PagerAdapter(categories: List<ArticleCategory>)
        : InfinitePagerAdapter<PagerItem>(pager, childFragmentManager) {

        init {
            // 固定タブのIDはカテゴリIDの最大値に続けて振る
            var pagerId = categories.sortedBy { it.id }.lastOrNull()?.id ?: 0
            // Pre-increments, so with category ids 3, 7 and 5 the fixed tabs get 8, 9 and 10; with
            // no categories they get 1, 2 and 3.
            fun nextPagerId() : Int {
                pagerId++
                return pagerId
            }
            fun argumentsFor(fragment: ArticleListParentFragment,  id: String, conditions: SearchArticlesConditions): Bundle {
                return ArticleListFragment.arguments(
                    fragment.model.space,
                    id,
                    conditions
                )
            }

            // 1. フロントなどの指定
            val labels = arrayOf("ピックアップ", "新着", "人気")
            // labels, kinds and standardConditionsList are matched by index in the loop below, so
            // all three must keep the same length and order.
            val kinds = arrayOf(
                ArticleListModel.Kind.Pickup,
                ArticleListModel.Kind.Latest,
                ArticleListModel.Kind.Popular
            )

            val orderManager = OrderManager.instance()

            // Pickup filters on the "pickup" tag, Latest uses the default article order, and
            // Popular uses the weekly PV order.
            val standardConditionsList = arrayOf(
                SearchArticlesConditions().also {
                    it.tagValues.add("pickup")
                },
                SearchArticlesConditions().also {
                    it.order = orderManager.articleDefaultOrder()
                },
                SearchArticlesConditions().also {
                    it.order = orderManager.articleOrder(OrderManager.ArticleOrder.PvWeekly)
                }
            )

            for (i in labels.indices) {
                val label = labels[i]
                // The list id is space plus kind value, for example "trend." followed by the
                // Pickup value, so each tab's list stays separate per space.
                addPagerItem(
                    PagerItem(
                        nextPagerId(),
                        label,
                        argumentsFor(
                            fragment = this@ArticleListParentFragment,
                            id = "${model.space}.${kinds[i].value}",
                            conditions = standardConditionsList[i]
                        )
                    )
                )
            }

            // 2. 伝入されたカテゴリの追加
            for (category in categories) {
                // Category tabs keep the category id as their tab id, which lets movePosition and
                // the saved state find them by category.
                addPagerItem(
                    PagerItem(category.id, category.name, args = argumentsFor(
                        fragment = this@ArticleListParentFragment,
                        id = "${model.space}.${ArticleListModel.Kind.Other.value}${category.id}",
                        conditions = SearchArticlesConditions().also {
                            it.categories.add(category.id)
                        }
                    ))
                )
            }

            // Runs onPageSelected once after the pager's layout, so the starting page is handled
            // as selected without a swipe.
            ViewUtil.addOnGlobalLayoutListener(pager, this@ArticleListParentFragment) {
                onPageSelected()
            }
        }

        override fun getItem(position: Int, pagerItem: PagerItem): Fragment {
            // Each page gets a new child list fragment built from that tab's prepared arguments.
            return ArticleListChildFragment().also { it.arguments = pagerItem.args }
        }

        override fun onPageSelected() {
            // originPosition maps the infinite adapter's position back to an item index. A fixed
            // tab stores its generated id here, not a real category id.
            model.currentCategoryId = getPagerItems()[originPosition(currentPosition)].id
            val fragment = findCurrentFragment() as ArticleListChildFragment?
                ?: return
            fragment.onPageSelected()
            fragment.manualLogging(false)
        }

        fun movePosition(id: Int, defaultIndex: Int) {
            val pagerItems = getPagerItems()
            // If no tab has the id, it falls back to the item at defaultIndex; reload passes 1, so
            // an id of 0 or an unknown id opens the Latest tab.
            val position = pagerItems.indexOf(pagerItems.find { it.id == id } ?: pagerItems[defaultIndex])
            movePosition(position)
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        initRetryView(itemView)
        setTitle(title)
        addRetryClickListener { reload() }

        // Keeps one neighbouring page on each side alive.
        pager.offscreenPageLimit = 1
        tabLayout.heartbeatSensible = this

        reload()
    }

    abstract val title: String

    /**
     * finish hides the loading view on both outcomes, and the retry button calls this same method
     * again.
     */
    private fun reload() {
        showLoading()

        model.reload(object : ResultCallback<ArticleSpace>(this) {
            override fun success(response: ArticleSpace) {
                // Each successful load builds a new adapter that replaces the previous one.
                adapter = PagerAdapter(response.safeSpace.categories)
                adapter?.run {
                    pager.adapter = this
                    pager.adapter = adapter
                    tabLayout.setupWithViewPager(layoutInflater, pager)
                    // Moves to the stored category before the page-change listener is added.
                    movePosition(model.currentCategoryId, 1)
                    pager.addOnPageChangeListener(this)
                }
            }

            override fun failure() {
                showRetry()
            }

            override fun finish() {
                hideLoading()
            }
        })
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // Saved only once an adapter exists, that is after a successful load; before that,
        // recreation relies on the scheme or on 0.
        adapter?.let { outState.putInt(Keys.currentCategoryId, model.currentCategoryId) }
    }

    /**
     * The retry members below all forward to retryUIEntity, so the retry button and view state
     * live there.
     */
    override fun addRetryClickListener(callback: () -> Unit) {
        retryUIEntity.addRetryClickListener(callback)
    }

    /**
     * Delegates get and set to the entity's btnRetry property.
     */
    override var btnRetry: Button? by retryUIEntity::btnRetry

    override fun hideRetry() {
        retryUIEntity.hideRetry()
    }

    override fun initRetryView(view: View) {
        retryUIEntity.initRetryView(view)
    }

    override fun showRetry() {
        retryUIEntity.showRetry()
    }
}
