/*
 * Hosts a tabbed, infinitely paged set of lab sections defined by the Page enum. PagerAdapter
 * turns each Page into an item, in enum order, and creates that page's fragment. The selected
 * index is saved into the arguments when the view is destroyed and restored when it is recreated.
 * On resume and on page change, the current lab fragment is reloaded, but only while Lab is the
 * active home tab.
 */
package jp.pelvofen.app.fragment.lab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.article.BookmarkedArticleFragment
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.view.common.InfinitePagerAdapter
import jp.pelvofen.app.view.common.PagerItem
import jp.pelvofen.databinding.FragmentPelvofenLabBinding

class PelvofenLabFragment : HomeChildFragment<FragmentPelvofenLabBinding, AbstractHomeFragment<*>>() {

    companion object {
        /**
         * The value stored under this key is an index into Page.values(), not a page id.
         */
        const val EXTRA_PAGE = "page"
    }

    /**
     * Declaration order is both the tab order and the index saved under EXTRA_PAGE, so reordering
     * entries changes which tab a saved index opens.
     */
    enum class Page(
        val id: String,
        val title: String,
        val args: Bundle
    ) {
        Trend("trend", "特集", LabArticleListFragment.getForTrend()),
        SalonWork("salonwork", "サロンワーク", LabArticleListFragment.getForSalonWork()),
        Interview("interview", "インタビュー", LabArticleListFragment.getForInterview()),
        Survey("survey", "調査・分析", LabArticleListFragment.getForSurvey()),
        Jobs("jobs", "求人", bundleOf()),
        EventSeminar("event_seminar", "イベント・セミナー", bundleOf()),
        Commerce("commerce", "アイテム", LabArticleListFragment.getForCommerce()),
        ;

        companion object {
            /**
             * Any unknown id falls back to SalonWork rather than failing.
             */
            fun find(str: String): Page {
                return values().firstOrNull { it.id == str } ?: SalonWork
            }
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater) =
        FragmentPelvofenLabBinding.inflate(inflater, null, false)

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.pager.offscreenPageLimit = 1
        adapter = PagerAdapter(childFragmentManager)
        binding.pager.adapter = adapter

        binding.tabLayout.heartbeatSensible = this
        binding.tabLayout.setupWithViewPager(layoutInflater, binding.pager)

        // Restores the saved index, or 0 (Trend) when none is saved, before the adapter is added
        // as a page-change listener.
        adapter.movePosition(safeArguments.getInt(EXTRA_PAGE, 0))
        binding.pager.addOnPageChangeListener(adapter)

        binding.btnBookmark.setOnClickListener {
            // The bookmark screen opens only when requestLogin returns false, with an empty-state
            // message and the Trend page's path.
            if (!AppUtils.requestLogin(this)) {
                replaceFragment(
                    BookmarkedArticleFragment::class.java,
                    BookmarkedArticleFragment.arguments("お気に入り登録した記事がありません\nネイルブックラボでは、トレンドやお役立ち情報をお届けしています", "/lab/${Page.Trend.id}")
                )
            }
        }
    }

    /**
     * The adapter is created with each view because its constructor reads binding.pager, which
     * exists only once the view is inflated.
     */
    private lateinit var adapter: PagerAdapter

    override fun onAfterResume() {
        super.onAfterResume()
        // Reselecting on resume reloads whichever page is showing.
        adapter.onPageSelected()
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // The infinite pager's position is converted back to an enum index so that
        // onAfterCreateView can restore it.
        safeArguments.putInt(EXTRA_PAGE, adapter.originPosition(adapter.currentPosition))
        binding.pager.adapter = null
    }

    private inner class PagerAdapter(manager: FragmentManager) :
        InfinitePagerAdapter<PagerAdapter.Item>(binding.pager, manager) {

        init {
            // Each item's id equals the Page's enum index.
            Page.values().forEachIndexed { index, page -> addPagerItem(Item(index, page)) }
        }

        private inner class Item(id: Int, val page: Page) : PagerItem(id, page.title, page.args)

        /**
         * The five article pages share one fragment class and differ only by their args; because
         * the when is exhaustive, any new Page needs a branch here.
         */
        override fun getItem(position: Int, pagerItem: Item): Fragment {
            return when (pagerItem.page) {
                Page.Trend,
                Page.SalonWork,
                Page.Interview,
                Page.Survey,
                Page.Commerce -> LabArticleListFragment()

                Page.Jobs -> JobPostFragment()
                Page.EventSeminar -> EventSeminarFragment()
            }
        }

        override fun onPageSelected() {
            super.onPageSelected()
            // Pages are not logged or reloaded while another home tab is showing.
            if (homeActivity.model.currentTab != HomeActivity.Tab.Lab) {
                return
            }
            // The current fragment gets logging with false and then a reload; nothing happens when
            // no fragment is found.
            val currentFragment = adapter.findCurrentFragment() as AbstractLabFragment<*>?
            if (currentFragment != null) {
                currentFragment.manualLogging(false)
                currentFragment.reload()
            }
        }
    }
}
