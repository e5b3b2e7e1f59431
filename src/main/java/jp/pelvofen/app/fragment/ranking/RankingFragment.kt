package jp.pelvofen.app.fragment.ranking

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.ranking.RankingModel
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractPagerAdapter
import jp.pelvofen.app.view.common.PagerItem
import jp.pelvofen.app.view.ranking.RankingConditionBottomSheet
import jp.pelvofen.databinding.FragmentRankingTopBinding

/**
 * Top page of the Ranking tab: one pager page per ranking (salon, design, nailist, item). The
 * shown ranking is kept in the arguments under "tab" (a RankingModel.Tab key).
 */
class RankingFragment : HomeChildFragment<FragmentRankingTopBinding, AbstractHomeFragment<*>>() {

    /**
     * Current ranking and the selection a link asked for; the pages read it through
     * AbstractRankingFragment.rankingFragment.
     */
    val model = RankingModel()

    /**
     * Condition choices shared by all pages.
     */
    val bottomSheet: RankingConditionBottomSheet by lazy {
        RankingConditionBottomSheet(binding.includeBottomSheetRanking)
    }

    override fun generateViewBinding(inflater: LayoutInflater) =
        FragmentRankingTopBinding.inflate(inflater, null, false)

    override val toolbar: Toolbar get() = binding.toolBar

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.txtToolbarTitle.text = "ランキング"

        // A link names its ranking in the path (/ranking/<tab>), which becomes the shown tab.
        safeArguments.getString(Const.EXTRA_SCHEME)
            ?.let { Uri.parse(it).pathSegments.getOrNull(1) }
            ?.let { safeArguments.putString(EXTRA_TAB, it) }
        model.reload(BundleParser(safeArguments))

        binding.tabLayout.setupWithViewPager(binding.pager)
        binding.pager.addOnPageChangeListener(adapter)
        binding.pager.adapter = adapter
        binding.pager.setCurrentItem(adapter.pagerItems.indexOfFirst { it.tab == model.currentTab }, false)
    }

    override fun onAfterResume() {
        super.onAfterResume()
        adapter.onPageSelected()
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        bottomSheet.hide()
        // The lazy adapter outlives this view, so it is detached from the pager being destroyed.
        binding.pager.adapter = null
    }

    private class RankingPagerItem(val tab: RankingModel.Tab, title: String) :
        PagerItem(tab.ordinal, title, AbstractRankingFragment.arguments(tab))

    private inner class PagerAdapter :
        AbstractPagerAdapter<RankingPagerItem>(binding.pager, childFragmentManager) {

        init {
            // Page order follows RankingModel.Tab.lookup(index).
            addPagerItem(RankingPagerItem(RankingModel.Tab.lookup(0), "サロン"))
            addPagerItem(RankingPagerItem(RankingModel.Tab.lookup(1), "デザイン"))
            addPagerItem(RankingPagerItem(RankingModel.Tab.lookup(2), "ネイリスト"))
            addPagerItem(RankingPagerItem(RankingModel.Tab.lookup(3), "アイテム"))
            // After the first layout, the page shown first gets onPageSelected and starts loading.
            ViewUtil.addOnGlobalLayoutListener(pager, this@RankingFragment) {
                onPageSelected()
            }
        }

        override fun getItem(position: Int, pagerItem: RankingPagerItem): Fragment {
            return when (pagerItem.tab) {
                RankingModel.Tab.Salon -> SalonRankingFragment()
                RankingModel.Tab.Design -> DesignRankingFragment()
                RankingModel.Tab.Nailist -> NailistRankingFragment()
                RankingModel.Tab.Ec -> EcRankingFragment()
            }
        }

        override fun onPageSelected() {
            val tab = getPagerItem(currentPosition).tab
            model.currentTab = tab
            safeArguments.putString(EXTRA_TAB, tab.key)
            bottomSheet.hide()
            // Pages load and log only while the Ranking tab is showing.
            if (homeActivity.model.currentTab != HomeActivity.Tab.Ranking) return
            (findCurrentFragment() as AbstractRankingFragment<*, *, *>?)?.apply {
                onPageSelected()
                logging()
                FirebaseManager.Event.sendEventForScreen(javaClass)
            }
        }
    }

    private val adapter: PagerAdapter by lazy { PagerAdapter() }

    companion object {
        private const val EXTRA_TAB = "tab"

        @JvmStatic
        fun arguments(): Bundle = Bundle().apply { putString(EXTRA_TAB, RankingModel.Tab.Design.key) }
    }
}
