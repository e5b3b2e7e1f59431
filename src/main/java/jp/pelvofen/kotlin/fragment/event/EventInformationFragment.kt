/*
 * This screen shows two event list tabs in a ViewPager linked to a TabLayout. The inner
 * PagerAdapter builds a child fragment per tab. After layout and on each page selection it
 * forwards `onPageSelected` to the current child, which starts that child's deferred load. The
 * starting tab comes from the arguments, and the current tab is saved with the fragment state.
 * Home-up handling is passed to the visible child.
 */
package jp.pelvofen.kotlin.fragment.event

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.common.HomeFragment
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.AbstractPagerAdapter
import jp.pelvofen.kotlin.view.adapter.PagerItem
import jp.pelvofen.view.annotation.ById

class EventInformationFragment : HomeChildFragment<HomeFragment>() {

    companion object {
        @JvmStatic
        fun arguments(): Bundle {

            return Bundle()
        }
    }

    @ById(R.id.pager)
    lateinit var pager: ViewPager

    @ById(R.id.tab_layout)
    lateinit var tabLayout: TabLayout

    override val layoutResourceId: Int
        get() = R.layout.fragment_event

    /**
     * The adapter is lazy because its constructor reads `pager`; it is first used in
     * `onAfterCreateView`, not when the fragment is constructed.
     */
    private val adapter by lazy { PagerAdapter() }

    override fun getPv(): PV {

        return PV("id.event.information")
    }

    inner class PagerAdapter : AbstractPagerAdapter<PagerItem>(pager, childFragmentManager) {

        init {

            addPagerItem(PagerItem(0, "開催予定", AbstractEventListFragment.arguments()))
            addPagerItem(PagerItem(2, "申し込み済", AbstractEventListFragment.arguments()))

            // Once layout completes, the initially shown child is notified, so it starts its first
            // load without a swipe.
            ViewUtil.addOnGlobalLayoutListener(pager, this@EventInformationFragment) { this.onPageSelected() }
        }

        override fun getItem(position: Int, pagerItem: PagerItem): Fragment {

            // The choice depends only on position: 0 gives EventScheduleFragment, and every other
            // position gives MyEventFragment.
            val fragment = if (position == 0) EventScheduleFragment() else MyEventFragment()
            fragment.arguments = pagerItem.args

            return fragment
        }

        /**
         * If there is no current fragment, the safe call does nothing.
         */
        override fun onPageSelected() {

            (findCurrentFragment() as AbstractEventListFragment?)?.onPageSelected()
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        tabLayout.setupWithViewPager(pager)

        pager.addOnPageChangeListener(adapter)
        pager.adapter = adapter

        val exNoticeCategory = BundleParser(safeArguments).getString("tab")

        // If `tab` is "applied", position is 1; if it is absent or has another value, the
        // `position` argument is used, defaulting to 0.
        val position = when (if (exNoticeCategory != null && exNoticeCategory == "applied") exNoticeCategory else null) {
            "applied" -> 1
            else -> safeArguments.getInt("position", 0)
        }
        // Passing false jumps straight to the tab without the scroll animation.
        pager.setCurrentItem(position, false)
    }

    override fun onSaveFragmentState(outState: Bundle) {

        super.onSaveFragmentState(outState)

        // The value is stored under the same key that `onAfterCreateView` reads as its fallback.
        outState.putInt("position", adapter.currentPosition)
    }

    override fun homeUp(): Boolean {
        // With no current child fragment, this returns true.
        return (adapter.findCurrentFragment() as AbstractFragment?)?.homeUp() ?: true
    }
}
