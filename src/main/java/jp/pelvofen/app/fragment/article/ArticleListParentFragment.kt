/*
 * Shows an article space as swipeable tabs: three fixed timeline tabs (pickup, latest, popular),
 * then one tab per category that has a path name, each backed by an ArticleListChildFragment.
 * Model works out the space and the first tab from either a scheme URI or a plain space_name
 * argument, then loads the space through ArticleSpaceDictionary. On success, reload builds a
 * PagerAdapter, attaches it to the pager and tab layout, and jumps to the remembered tab. Page
 * selection keeps Model.currentPathName in sync. The selected tab and the visible child's restore
 * position are written to saved state, and the restore position is read back from this fragment's
 * arguments when the tabs are rebuilt.
 */
package jp.pelvofen.app.fragment.article

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.CoreModelsArticlesArticleSpacePath
import jp.pelvofen.app.api.generated.ServicesArticleArticleSpaceRecordCategory
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.artilcles.ArticleSpace
import jp.pelvofen.app.model.artilcles.ArticleTimeline
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.NBRetryUIDelegate
import jp.pelvofen.app.util.NBRetryUIEntity
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.ArticleSpaceDictionary
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.InfinitePagerAdapter
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.PagerItem
import jp.pelvofen.databinding.FragmentArticleListParentBinding

abstract class ArticleListParentFragment : HomeChildFragment<FragmentArticleListParentBinding, AbstractHomeFragment<*>>(),
    NBRetryUIDelegate by NBRetryUIEntity() {

    /**
     * Built lazily, so safeArguments is read only on first use; the space is fixed from then on,
     * while currentPathName follows tab changes.
     */
    private val model by lazy { Model(safeArguments) }
    /**
     * Non-null only between a successful load and view destruction; onSaveFragmentState checks it
     * to decide whether there is tab state to save.
     */
    private var adapter: PagerAdapter? = null

    abstract val title: String

    override val toolbar: Toolbar get() = binding.toolBar

    override fun generateViewBinding(inflater: LayoutInflater): FragmentArticleListParentBinding {
        return FragmentArticleListParentBinding.inflate(inflater).apply {
            loadingHolder = NBLoadingHolder(includeLayoutLoading)
        }
    }

    override val pv: PV get() {
        // The page-view key embeds the space name, e.g. space recipe gives
        // id.article.space?path=recipe.
        return PV("id.article.space?path=${model.space}")
    }

    private fun reload() {
        // Loading is shown on every attempt, retries included; finish hides it whether the load
        // succeeded or failed.
        showLoading()
        model.reload(object : ResultCallback<ArticleSpace>(this) {
            override fun success(response: ArticleSpace) {
                // Each success builds a fresh adapter from the loaded categories and replaces any
                // previous one.
                PagerAdapter(response.getSafeSpace().categories).apply {
                    this@ArticleListParentFragment.adapter = this
                    pager.adapter = this
                    pager.adapter = this@ArticleListParentFragment.adapter
                    binding.tabLayout.setupWithViewPager(layoutInflater, pager)
                    // Jumps to the remembered or default tab; the adapter is registered as
                    // page-change listener only after this.
                    movePosition(model.currentPathName)
                    pager.addOnPageChangeListener(this)
                }
            }

            // On failure the retry view appears, and its click handler reruns reload.
            override fun failure() = showRetry()
            override fun finish() = hideLoading()
        })
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        initRetryView(binding.includeButtonRetry)
        setTitle(title)
        addRetryClickListener { reload() }
        // Keeps one page on each side of the current tab alive.
        binding.pager.offscreenPageLimit = 1
        binding.tabLayout.heartbeatSensible = this
        binding.txtKeyword.run {
            setLeftDrawable(R.drawable.ic_icon_search, 12, 0, R.color.icon_gray)
            editAppearance {
                editCorner(8, R.color.surface_light_gray)
            }
            setOnClickListener {
                // Maps the space name back to its generated path enum by label; an unknown space
                // throws instead of opening search.
                val path = CoreModelsArticlesArticleSpacePath.values().firstOrNull { it.label == model.space }
                    ?: throw AssertionError("not found.(${model.space})")
                replaceFragment(ArticleSearchFragment::class.java, ArticleSearchFragment.arguments(path))
            }
        }
        // The first load starts only after the retry view and search field are wired up.
        reload()
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // Skipped before the first successful load and after the view is destroyed, when there are
        // no tabs.
        if (adapter != null) {
            outState.putString(EXTRA_PATH_NAME, model.currentPathName)
            outState.putSerializable(
                EXTRA_RESTORE_STATE,
                (adapter?.findCurrentFragment() as NBFragment<*>?)
                    ?.arguments
                    ?.getSerializable("restore_position")
            )
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Detaching the adapter and clearing the reference makes later state saves skip the tab
        // data.
        binding.pager.adapter = null
        adapter = null
    }

    private class Model(args: Bundle) {
        val space: String
        /**
         * Starts from a saved tab name; an empty string means none and triggers the defaults
         * below.
         */
        var currentPathName: String = args.getString(EXTRA_PATH_NAME, "")

        init {
            val defaultPathName = FIRST_VIEW_NAME
            val scheme = args.getString("pelvofen_scheme")
            if (scheme != null) {
                // For a scheme such as <scheme>://recipe?category=foo, the first category query
                // value picks the tab, otherwise nb_latest.
                if (currentPathName.isEmpty()) {
                    currentPathName = Uri.parse(scheme).getQueryParameters("category")?.firstOrNull()?.toString() ?: defaultPathName
                }
                // Stripping the scheme prefix turns the host into the first path segment, e.g.
                // recipe/list?x=1 yields segments recipe and list, so the space is recipe.
                space = Uri.parse(scheme.replace("${Const.pelvofenScheme}://", "")).run {
                    pathSegments.firstOrNull()
                        ?: throw AssertionError("space_name is null.(scheme=$scheme)")
                }
            } else {
                if (currentPathName.isEmpty()) {
                    currentPathName = defaultPathName
                }
                // Without a scheme, the space must come from arguments(space); if it is missing,
                // an assertion fails.
                space = args.getString("space_name")
                    ?: throw AssertionError("space_name is null.(args=$args)")
            }
        }

        fun reload(callback: ResultCallback<ArticleSpace>) {
            // Loading goes through the dictionary's entry for this space name.
            ArticleSpaceDictionary.instance().getValue(space).reload(callback)
        }
    }

    /**
     * Pager entry that also keeps the tab's path name, used to find tabs by name and to record the
     * selected one.
     */
    private inner class ArticlePagerItem(
        id: Int,
        name: String,
        val pathName: String,
        args: Bundle
    ) : PagerItem(id, name, args)

    private inner class PagerAdapter(categories: List<ServicesArticleArticleSpaceRecordCategory>)
        : InfinitePagerAdapter<ArticlePagerItem>(binding.pager, childFragmentManager) {

        init {
            // Fixed tabs get ids after the largest category id so they never collide
            var listFragmentId = 0
            // Example: categories with ids 3 and 7 give the fixed tabs ids 8, 9 and 10; with no
            // categories they get 1, 2 and 3.
            categories.sortedBy { it.id }.lastOrNull()?.id?.also { listFragmentId = it }
            // These three arrays line up by index: display name, stored path name, and the
            // timeline kind used in the list key.
            val names = arrayOf("ピックアップ", "新着", "人気")
            val pathNames = arrayOf("nb_pickup", "nb_latest", "nb_popular")
            val otherPathNames = arrayOf(
                ArticleTimeline.Kind.Pickup.value,
                ArticleTimeline.Kind.Latest.value,
                ArticleTimeline.Kind.Popular.value
            )
            OrderManager.instance().run {
                // Pickup filters by the pickup tag, latest uses the default order, and popular
                // sorts by weekly page views.
                val conditions = arrayOf(
                    SearchArticlesConditions().apply { tagValues.add("pickup") },
                    SearchArticlesConditions().apply { order = articleDefaultOrder() },
                    SearchArticlesConditions().apply { order = articleOrder(OrderManager.ArticleOrder.PvWeekly) }
                )
                for (i in 0..2) {
                    addPagerItem(ArticlePagerItem(
                        ++listFragmentId,
                        names[i],
                        pathNames[i],
                        AbstractArticleListFragment.arguments(
                            model.space,
                            "${model.space}.${otherPathNames[i]}",
                            conditions[i]
                        )
                    ))
                }
            }
            categories.forEach { category ->
                val pathName = category.pathName ?: return@forEach
                // The key joins the space, the Other kind value and the category id, one key per
                // category.
                val spaceCategory = "${model.space}.${ArticleTimeline.Kind.Other.value}${category.id}"
                val conditions = SearchArticlesConditions().apply { this.categories.add(category.id) }
                val childFragmentArguments = AbstractArticleListFragment.arguments(
                    model.space,
                    spaceCategory,
                    conditions
                ).apply {
                    // Only the tab being restored receives the saved restore position.
                    if (model.currentPathName == pathName) {
                        putSerializable("restore_position", arguments?.getSerializable(EXTRA_RESTORE_STATE))
                    }
                }
                addPagerItem(ArticlePagerItem(
                    category.id,
                    category.name,
                    pathName,
                    childFragmentArguments
                ))
            }
            // After layout, onPageSelected runs for the page shown, so its child is notified and
            // currentPathName is set.
            ViewUtil.addOnGlobalLayoutListener(pager, this@ArticleListParentFragment) { onPageSelected() }
        }

        /**
         * Each child fragment gets the arguments prepared for its tab in init.
         */
        override fun getItem(position: Int, pagerItem: ArticlePagerItem): Fragment = ArticleListChildFragment().apply { arguments = pagerItem.args }

        override fun onPageSelected() {
            // originPosition maps the infinite pager's position back to an index in pagerItems.
            model.currentPathName = pagerItems[originPosition(currentPosition)].pathName
            (findCurrentFragment() as ArticleListChildFragment?)?.run {
                onPageSelected()
                manualLogging(false)
            }
        }

        fun movePosition(pathName: String) {
            // indexOfFirst yields -1 when no tab has this path name, and that value is passed on
            // unchanged.
            movePosition(pagerItems.indexOfFirst { it.pathName == pathName })
        }
    }

    companion object {
        /**
         * Default tab when neither saved state nor the scheme names one.
         */
        private const val FIRST_VIEW_NAME = "nb_latest"
        private const val EXTRA_PATH_NAME = "current_path_name"
        private const val EXTRA_RESTORE_STATE = "current_restore_state"

        @JvmStatic
        fun arguments(space: String): Bundle = Bundle().apply {
            putString("space_name", space)
        }
    }
}
