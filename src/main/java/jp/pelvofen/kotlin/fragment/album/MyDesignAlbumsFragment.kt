/*
 * Hosts two tabbed pages under the home screen, the user's own albums and their bookmarked albums;
 * the inner pager adapter builds both, passing the logged-in user's id as arguments. The toolbar's
 * add item opens the album editor, and a successful album-update result refreshes the first page.
 * The selected tab index is written on save and read back from the arguments when the view is
 * created. Home-up is delegated to whichever page is showing.
 */
package jp.pelvofen.kotlin.fragment.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.DesignAlbumEditActivity
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.common.HomeFragment
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.tintIcon
import jp.pelvofen.kotlin.view.adapter.AbstractPagerAdapter
import jp.pelvofen.kotlin.view.adapter.PagerItem
import jp.pelvofen.view.annotation.ById

class MyDesignAlbumsFragment : HomeChildFragment<HomeFragment>() {

    @ById(R.id.tab_layout)
    lateinit var tabLayout: TabLayout

    @ById(R.id.pager)
    lateinit var pager: ViewPager

    /**
     * Lazy so that the adapter, whose constructor takes the bound pager, is not built until it is
     * first used.
     */
    private val adapter: PagerAdapter by lazy { PagerAdapter() }

    inner class PagerAdapter : AbstractPagerAdapter<PagerItem>(pager, childFragmentManager) {
        init {
            addPagerItem(PagerItem(0, "つくったアルバム", DesignAlbumListFragment.arguments(prefs.loggedUserId)))
            addPagerItem(PagerItem(2, "お気に入り", DesignAlbumListFragment.arguments(prefs.loggedUserId)))
        }

        override fun getItem(position: Int, pagerItem: PagerItem): Fragment {
            // Position 0 gives the own-albums list and every other position gives the bookmarked
            // list; both receive the pager item's arguments.
            val fragment = if (position == 0) MyDesignAlbumFragment() else DesignAlbumBookmarkedFragment()
            fragment.arguments = pagerItem.args
            return fragment
        }
    }

    override val layoutResourceId = R.layout.fragment_my_design_albums

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.design_album_list)
        tintIcon(toolbar.menu, R.id.menu_add_album, R.color.secondary_600)
    }

    override fun onClickMenu(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_add_album) {
            DesignAlbumEditActivity.startActivity(safeActivity, isEdit = false)
        }
        // Reports every menu item as handled, including items other than the add item.
        return true
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // The tabs are linked before the adapter is set; TabLayout fills its tabs from the adapter
        // once it is assigned.
        tabLayout.setupWithViewPager(pager)

        pager.addOnPageChangeListener(adapter)
        pager.adapter = adapter

        // Reads the index stored under the same key in onSaveFragmentState; a missing key yields
        // 0, the first tab.
        pager.setCurrentItem(safeArguments.getInt("position"), false)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        if (data == null) return

        // Only an OK update result that carries data refreshes the own-albums page, and only if
        // that page's fragment currently exists.
        if (requestCode == Const.REQUEST_DESIGN_ALBUM_UPDATE
                && resultCode == Activity.RESULT_OK) {
            (adapter.findFragment(0) as MyDesignAlbumFragment?)?.onRefresh()
        }
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        outState.putInt("position", adapter.currentPosition)
    }

    override fun homeUp(): Boolean {
        // Falls back to true when no current page fragment is found.
        return (adapter.findCurrentFragment() as AbstractFragment?)?.homeUp() ?: true
    }
}
