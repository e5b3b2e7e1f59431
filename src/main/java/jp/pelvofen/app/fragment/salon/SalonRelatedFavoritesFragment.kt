/*
 * Hosts a two-tab pager of bookmarked salons and bookmarked menus inside a home child fragment,
 * and the tab layout follows the pager. The inner adapter builds both pages and passes page
 * selection on to the list fragment that is showing. The selected tab is written to the saved
 * state under "position", and the start tab is read from the arguments under the same key. Up
 * navigation goes to the page that is showing, and the adapter is detached before the view is
 * destroyed.
 */
package jp.pelvofen.app.fragment.salon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractPagerAdapter
import jp.pelvofen.app.view.common.PagerItem
import jp.pelvofen.databinding.FragmentSalonRelatedFavoritesBinding

class SalonRelatedFavoritesFragment : HomeChildFragment<FragmentSalonRelatedFavoritesBinding, AbstractHomeFragment<*>>() {

    companion object {
        private const val EXTRA_POSITION = "position"

        @JvmStatic
        fun arguments() = Bundle()
    }

    private lateinit var adapter: PagerAdapter

    override fun generateViewBinding(inflater: LayoutInflater) = FragmentSalonRelatedFavoritesBinding.inflate(inflater, null, false)

    override val toolbar: Toolbar get() = binding.toolBar

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        adapter = PagerAdapter()
        // The adapter also listens for page changes, so it keeps track of which page is current.
        binding.tabLayout.setupWithViewPager(binding.pager)
        binding.pager.addOnPageChangeListener(adapter)
        binding.pager.adapter = adapter
        // false jumps straight to the page without the scroll animation.
        binding.pager.setCurrentItem(safeArguments.getInt(EXTRA_POSITION), false)
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        outState.putInt(EXTRA_POSITION, adapter.currentPosition)
    }

    override fun homeUp(): Boolean {
        // With no current fragment, this returns true.
        return (adapter.findCurrentFragment() as NBFragment<*>?)?.homeUp() ?: true
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Clearing the adapter here keeps the pager from holding the adapter built for this view.
        binding.pager.adapter = null
    }


    private inner class PagerAdapter : AbstractPagerAdapter<PagerItem>(binding.pager, childFragmentManager) {

        init {
            // Ids 0 and 1 match the positions that getItem checks, and any position other than 0
            // gets the menu page.
            addPagerItem(PagerItem(0, "サロン", SalonBookmarkFragment.arguments()))
            addPagerItem(PagerItem(1, "メニュー", SalonMenuBookmarkedFragment.arguments()))
            // After the pager has laid out, the current page gets the same selection call, so the
            // first page shown is notified too.
            ViewUtil.addOnGlobalLayoutListener(pager, this@SalonRelatedFavoritesFragment) { onPageSelected() }
        }

        override fun getItem(position: Int, pagerItem: PagerItem): Fragment {
            return if (position == 0) {
                SalonBookmarkFragment()
            } else {
                SalonMenuBookmarkedFragment()
            }.apply { arguments = pagerItem.args }
        }

        override fun onPageSelected() {
            (findCurrentFragment() as AbstractListFragment<*>?)?.onPageSelected()
        }

    }

}
