/*
 * Hosts the event tabs in a ViewPager: scheduled (optional), applied and bookmarked, each an
 * AbstractEventListFragment. The arguments decide whether the scheduled tab exists and which tab
 * opens first. The first-tab key is used once and then removed, so later view creations fall back
 * to the restore position. The pager adapter forwards page selection to the current list fragment,
 * which is what starts its loading. Up navigation is delegated to the current child.
 */
package jp.pelvofen.app.fragment.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractPagerAdapter
import jp.pelvofen.app.view.common.PagerItem
import jp.pelvofen.databinding.FragmentEventBinding

class EventInformationFragment :
    HomeChildFragment<FragmentEventBinding, AbstractHomeFragment<*>>() {
    private val eventScheduleEnabled: Boolean by lazy {
        // Defaults to true when absent, so the scheduled tab is shown.
        safeArguments.getBoolean(EXTRA_EVENT_SCHEDULE_ENABLED, true)
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentEventBinding =
        FragmentEventBinding.inflate(inflater, null, false)

    override val toolbar: Toolbar get() = binding.toolBar

    override val pv: PV get() = PV("id.event.information")

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Example: key "bookmarked" with the schedule disabled gives tabs [Applied, Bookmarked],
        // so position 1. An unknown key becomes Scheduled; with the schedule disabled that tab is
        // not in the list, indexOf gives -1, and the position falls back to 0.
        val position = BundleParser(safeArguments).getString(EXTRA_FIRST_VISIBLE_TAB)?.let { key ->
            val tab = Tab.lookup(key)
            val tabs = if (eventScheduleEnabled) {
                listOf(Tab.Scheduled, Tab.Applied, Tab.Bookmarked)
            } else {
                listOf(Tab.Applied, Tab.Bookmarked)
            }
            // Removed so later view recreations use the restore position instead of reopening the
            // requested tab.
            safeArguments.remove(EXTRA_FIRST_VISIBLE_TAB)
            tabs.indexOf(tab).run {
                if (this >= 0) {
                    this
                } else {
                    0
                }
            }
        } ?: safeArguments.getInt(EXTRA_RESTORE_POSITION, 0)

        adapter = PagerAdapter()
        binding.tabLayout.setupWithViewPager(binding.pager)
        // The adapter both supplies the pages and listens for page changes. The start page is set
        // without animation.
        binding.pager.addOnPageChangeListener(adapter)
        binding.pager.adapter = adapter
        binding.pager.setCurrentItem(position, false)
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // Saved under the same key that is read as the fallback position.
        outState.putInt(EXTRA_RESTORE_POSITION, adapter.currentPosition)
    }

    override fun homeUp(): Boolean {
        // Delegates to the current page. Returns true when there is no current fragment.
        return (adapter.findCurrentFragment() as NBFragment<*>?)?.homeUp() ?: true
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // The adapter is detached from the pager being destroyed.
        binding.pager.adapter = null
    }

    private inner class PagerAdapter :
        AbstractPagerAdapter<PagerItem>(binding.pager, childFragmentManager) {
        override fun getItem(position: Int, pagerItem: PagerItem): Fragment {
            // Pages are chosen by the item id, not the position. With the schedule disabled,
            // position 0 holds id 1, so the mapping by id still gives the right fragment. Any id
            // not added in init throws.
            val fragment: AbstractEventListFragment = when (pagerItem.id) {
                0 -> {
                    EventScheduleFragment()
                }
                1 -> {
                    MyEventFragment()
                }
                2 -> {
                    BookmarkedEventFragment()
                }
                else -> {
                    throw AssertionError("illegal operation.")
                }
            }
            // Each tab receives the empty Bundle from AbstractEventListFragment.arguments().
            fragment.arguments = pagerItem.args

            return fragment
        }

        /**
         * Forwards selection to the visible list, which triggers its firstLoading.
         */
        override fun onPageSelected() {
            (findCurrentFragment() as AbstractEventListFragment?)?.onPageSelected()
        }

        init {
            // The items are added in tab order. Their ids stay fixed whether or not the scheduled
            // tab is present.
            if (eventScheduleEnabled) {
                addPagerItem(
                    PagerItem(
                        0,
                        "開催予定",
                        AbstractEventListFragment.arguments()
                    )
                )
            }
            addPagerItem(
                PagerItem(
                    1,
                    "申し込み済",
                    AbstractEventListFragment.arguments()
                )
            )
            addPagerItem(
                PagerItem(
                    2,
                    "お気に入り",
                    AbstractEventListFragment.arguments()
                )
            )
            // After a global layout of the pager, selection is forwarded, so the initially visible
            // tab loads without a page-change event.
            ViewUtil.addOnGlobalLayoutListener(pager, this@EventInformationFragment) {
                onPageSelected()
            }
        }
    }

    /**
     * Assigned in onAfterCreateView. onSaveFragmentState and homeUp read it and must run after
     * that.
     */
    private lateinit var adapter: PagerAdapter

    enum class Tab(val value: String) {
        Scheduled("schedule"),
        Applied("applied"),
        Bookmarked("bookmarked");

        companion object {
            fun lookup(value: String): Tab {
                // Any unmatched value falls back to Scheduled.
                return values().firstOrNull { it.value == value } ?: Scheduled
            }
        }
    }

    companion object {
        private const val EXTRA_EVENT_SCHEDULE_ENABLED = "event_schedule_enabled"
        const val EXTRA_FIRST_VISIBLE_TAB = "tab"
        private const val EXTRA_RESTORE_POSITION = "restore_position"

        @JvmStatic
        fun arguments(eventScheduleEnabled: Boolean = true, firstVisibleTab: Tab = Tab.Scheduled): Bundle {
            return Bundle().apply {
                putBoolean(EXTRA_EVENT_SCHEDULE_ENABLED, eventScheduleEnabled)
                putString(EXTRA_FIRST_VISIBLE_TAB, firstVisibleTab.value)
            }
        }
    }
}
