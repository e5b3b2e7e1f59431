/*
 * Adapts a list of PagerItem entries to ViewPager pages, each backed by a fragment found in the
 * FragmentManager by a tag built from the pager id and the item's id. instantiateItem and
 * destroyItem queue adds and removes on one shared pending transaction, which finishUpdate commits
 * and clears. When a page is destroyed, its fragment state is kept by item id and reapplied if a
 * page with that id is created again. saveState and restoreState carry that state map through a
 * Bundle. setPrimaryItem and onPageSelected track the current position and switch menu visibility
 * and the user-visible hint to the shown page.
 */
package jp.pelvofen.app.view.common

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import jp.pelvofen.app.util.Logger

/**
 * Subclasses build each page through the abstract getItem(position, item); the onPageSelected
 * override only runs if this adapter is also registered as a page change listener on the pager.
 */
abstract class AbstractPagerAdapter<Item : PagerItem>(
    val pager: ViewPager,
    val manager: FragmentManager
) : PagerAdapter(), ViewPager.OnPageChangeListener {
    private var mCurrentPrimaryItem: Fragment? = null
    /**
     * Pending transaction shared by instantiateItem and destroyItem; it is null between updates.
     */
    private var transaction: FragmentTransaction? = null
    /**
     * Keyed by item id, not position, so a page's state follows its item when the list is
     * reordered.
     */
    private val savedState = mutableMapOf<Int, Fragment.SavedState>()

    val pagerItems = mutableListOf<Item>()

    var currentPosition = 0
        private set

    /**
     * With pager id 7 and item id 3 the tag is "android:switcher:7:3"; two items with the same id
     * resolve to the same fragment.
     */
    open fun fragmentTag(position: Int) = "android:switcher:${pager.id}:${getItemId(position)}"

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> findFragment(position: Int): T? = manager.findFragmentByTag(fragmentTag(position)) as? T

    fun <T : Fragment> findSafeFragment(position: Int): T = findFragment(position) ?: throw NullPointerException("fragment is not exist.(position = $position)")

    /**
     * The empty check matters because fragmentTag reads pagerItems through getItemId and would
     * throw on an empty list.
     */
    fun <T : Fragment> findCurrentFragment(): T? = if (pagerItems.isEmpty()) null else findFragment(currentPosition)
    fun <T : Fragment> findSafeCurrentFragment(): T = findSafeFragment(currentPosition)

    fun addPagerItem(item: Item) {
        pagerItems += item
    }

    open fun getPagerItem(position: Int): Item {
        return pagerItems[position]
    }

    /**
     * destroyItem only queues removals, so nothing is removed until finishUpdate commits. Keeping
     * the cache lets recreated pages restore their state.
     */
    fun destroyAllItem(cacheCleanEnabled: Boolean = false) {
        pagerItems.forEachIndexed { index, _ ->
            findFragment<Fragment>(index)?.let {
                destroyItem(pager, index, it)
            }
        }
        if (cacheCleanEnabled)savedState.clear()
    }

    abstract fun getItem(position: Int, pagerItem: Item): Fragment

    open fun getItemId(position: Int): Int {
        return pagerItems[position].id
    }

    /**
     * The item's args replace any arguments the subclass set inside getItem.
     */
    open fun getItem(position: Int): Fragment {
        return getItem(position, pagerItems[position]).apply {
            arguments = pagerItems[position].args
        }
    }

    /**
     * Every fragment in the manager whose tag matches no current page is removed, each in its own
     * transaction committed at once, before ViewPager is told to refresh.
     */
    override fun notifyDataSetChanged() {
        val hasTagList = mutableSetOf<String>()
        pagerItems.forEachIndexed { position, _ ->
            hasTagList.add(fragmentTag(position))
        }
        val destroyTargets = manager.fragments.filterNot { hasTagList.contains(it.tag) }
        destroyTargets.forEach {
            val tx = manager.beginTransaction()
            tx.remove(it)
            tx.commitNowAllowingStateLoss()
        }
        super.notifyDataSetChanged()
    }

    override fun getCount(): Int = pagerItems.size

    override fun getPageTitle(position: Int): CharSequence? = pagerItems[position].title

    override fun isViewFromObject(view: View, `object`: Any) = (`object` as Fragment).view == view

    /**
     * Reporting every page as changed makes ViewPager rebuild all pages on each
     * notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tag = fragmentTag(position)
        var fragment = findFragment<Fragment>(position)
        // A fragment is built only when none is attached under this page's tag.
        if (fragment == null) {
            fragment = getItem(position)
            // New pages start hidden; setPrimaryItem makes the shown one visible.
            fragment.setMenuVisibility(false)
            fragment.userVisibleHint = false
            if (transaction == null) transaction = manager.beginTransaction()
            // Reapplies the state saved when a page with the same item id was destroyed.
            savedState[getItemId(position)]?.let {
                fragment.setInitialSavedState(it)
            }
            transaction?.add(container.id, fragment, tag)
        }
        return fragment
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        currentPosition = position

        val fragment = `object` as? Fragment
        // Visibility flags change only when the primary fragment changes, not on every call.
        if (fragment != mCurrentPrimaryItem) {
            mCurrentPrimaryItem?.let {
                it.setMenuVisibility(false)
                it.userVisibleHint = false
            }
            fragment?.let {
                it.setMenuVisibility(true)
                it.userVisibleHint = true
            }
            mCurrentPrimaryItem = fragment
        }
    }

    open fun onBeforeDestroyItem(fragment: Fragment, position: Int) {}

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // With an empty list getItemId would throw, so the call returns without queuing a removal.
        if (pagerItems.isEmpty()) return
        val fragment = `object` as Fragment
        if (transaction == null) transaction = manager.beginTransaction()
        onBeforeDestroyItem(fragment, position)
        // State is saved only while the fragment is still added; otherwise any older entry for
        // that id is discarded as stale.
        if (fragment.isAdded) {
            manager.saveFragmentInstanceState(fragment)?.let {
                savedState[getItemId(position)] = it
            }
        } else {
            savedState.remove(getItemId(position))
        }
        transaction?.remove(fragment)
    }

    override fun saveState(): Parcelable? {
        var state: Bundle? = null

        // The bundle holds "states" and "stateIds" as parallel arrays taken from the same map, and
        // it stays null when nothing is saved.
        if (savedState.isNotEmpty()) {
            state = Bundle()
            val fss = savedState.values.toTypedArray()
            state.putParcelableArray("states", fss)
            state.putIntArray("stateIds", savedState.keys.toIntArray())
        }
        pagerItems.forEachIndexed { index, _ ->
            findFragment<Fragment>(index)?.let { fragment ->
                if (fragment.isAdded) {
                    // Key "f" plus index, such as "f2"; restoreState looks up every key starting
                    // with "f".
                    val key = "f$index"
                    // without saved states the fragment goes into a bundle that is not returned
                    manager.putFragment(state ?: Bundle(), key, fragment)
                }
            }
        }
        return state
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        // A null or non-Bundle state returns without clearing the current map.
        val bundle = (state as? Bundle) ?:return

        bundle.classLoader = loader
        savedState.clear()
        val fss = bundle.getParcelableArray("states")
        val ids = bundle.getIntArray("stateIds")
        if (fss != null) {
            // Each state is paired with the id at the same index; if "stateIds" is missing, the
            // array index serves as the key.
            fss.forEachIndexed { index, parcelable ->
                savedState[ids?.getOrNull(index) ?: index] = parcelable as Fragment.SavedState
            }
        }
        val keys = bundle.keySet()
        keys.toList().forEach {
            if (it.startsWith("f")) {
                val f = manager.getFragment(bundle, it)
                if (f != null) {
                    // Restored fragments stay hidden until setPrimaryItem marks one as primary.
                    f.setMenuVisibility(false)
                } else {
                    Logger.write("FragmentChangeablePagerAdapter", "Bad fragment at key $it")
                }
            }
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        // Commits synchronously, allowing state loss, and clears the field so the next update
        // begins a new transaction.
        transaction?.commitNowAllowingStateLoss()
        transaction = null
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    open fun onPageSelected() {}

    /**
     * Final so subclasses react through the no-argument overload, which runs after currentPosition
     * is updated.
     */
    final override fun onPageSelected(position: Int) {
        currentPosition = position
        onPageSelected()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
