/*
 * Hosts two ViewPager tabs, created albums and bookmarked albums, under a toolbar whose add item
 * opens DesignAlbumEditActivity. The lazily built PagerAdapter supplies each tab's fragment and
 * also listens for page changes. The current tab index is saved under "position" and read back
 * from arguments under the same key. An OK album-update result that carries data reloads the first
 * tab, and home-up is passed to the tab on screen.
 */
package jp.pelvofen.app.fragment.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.app.activity.DesignAlbumEditActivity
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.common.HomeFragment
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.tintIcon
import jp.pelvofen.app.view.common.AbstractPagerAdapter
import jp.pelvofen.app.view.common.PagerItem
import jp.pelvofen.databinding.FragmentMyDesignAlbumsBinding

class MyDesignAlbumsFragment : HomeChildFragment<FragmentMyDesignAlbumsBinding, HomeFragment>() {

    override fun generateViewBinding(inflater: LayoutInflater): FragmentMyDesignAlbumsBinding {
        return FragmentMyDesignAlbumsBinding.inflate(inflater, null, false)
    }

    override val toolbar: Toolbar
        get() = binding.toolBar

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.design_album_list)
        toolbar.menu.tintIcon(R.id.menu_add_album, R.color.secondary_600)
    }

    override fun onClickMenu(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add_album -> {
                DesignAlbumEditActivity.startActivity(safeActivity)
            }
        }
        return true
    }

    // ↑メニュー設定======================================================================================


    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // The tabs take their titles and selection from the pager, and the adapter, also added as
        // a page-change listener, is notified on page changes.
        binding.tabLayout.setupWithViewPager(binding.pager)
        binding.pager.addOnPageChangeListener(adapter)
        binding.pager.adapter = adapter
        // With no "position" key, getInt returns 0, so the created-albums tab opens first.
        binding.pager.setCurrentItem(safeArguments.getInt("position"), false)
    }


    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // A result without data is ignored even when resultCode is RESULT_OK.
        if (data == null) {
            return
        }
        if (requestCode == Const.REQUEST_DESIGN_ALBUM_UPDATE && resultCode == Activity.RESULT_OK) {
            (adapter.findFragment(0) as MyDesignAlbumFragment?)?.onRefresh()
        }
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)

        // Stores the visible tab index under the key that onAfterCreateView reads.
        outState.putInt("position", adapter.currentPosition)
    }

    override fun homeUp(): Boolean {
        // Lets the visible tab handle home-up; when there is no current fragment the result is
        // true.
        return (adapter.findCurrentFragment() as NBFragment<*>?)?.homeUp() ?: true
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Detaches the adapter from the pager before the view goes away.
        binding.pager.adapter = null
    }

    /**
     * Built on first access in onAfterCreateView, after binding exists, because the constructor
     * reads binding.pager.
     */
    private val adapter by lazy { PagerAdapter() }
    private inner class PagerAdapter : AbstractPagerAdapter<PagerItem>(binding.pager, childFragmentManager) {
        init {
            addPagerItem(PagerItem(0, "つくったアルバム", MyDesignAlbumFragment.arguments()))
            addPagerItem(PagerItem(2, "お気に入り", DesignAlbumBookmarkedFragment.arguments()))
        }

        override fun getItem(position: Int, pagerItem: PagerItem): Fragment {
            // The fragment type is chosen by position alone: position 0 gets MyDesignAlbumFragment
            // and any other gets DesignAlbumBookmarkedFragment, each with the args of its
            // PagerItem.
            val fragment = if (position == 0) MyDesignAlbumFragment() else DesignAlbumBookmarkedFragment()
            return fragment.apply {
                arguments = pagerItem.args
            }
        }
    }
}
