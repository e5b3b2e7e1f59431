/*
 * Shows one fragment per PagerItem, tagging each fragment from the pager id and the item id.
 * instantiateItem and destroyItem add and remove fragments through one shared transaction, and
 * finishUpdate commits it and clears it. When a fragment is destroyed, its saved state is kept
 * under its item id and given back to the next fragment created for that id. saveState and
 * restoreState carry those states across recreation. The adapter also tracks the current page when
 * it is registered as the pager's page-change listener.
 */
package jp.pelvofen.kotlin.view.adapter

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import jp.pelvofen.kotlin.util.Logger

abstract class AbstractPagerAdapter<Item: PagerItem>(val pager: ViewPager, val manager: FragmentManager) : PagerAdapter(), ViewPager.OnPageChangeListener {

    protected val pagerItems = ArrayList<Item>()
    /**
     * Keyed by item id; the insertion order lets saveState write the keys and values as arrays
     * with matching indices.
     */
    private val savedState = LinkedHashMap<Int, Fragment.SavedState>()
    /**
     * The transaction still pending during an update pass, or null between passes.
     */
    private var transaction: FragmentTransaction? = null
    /**
     * The fragment whose menu and user-visible hint are currently switched on.
     */
    private var mCurrentPrimaryItem: Fragment? = null

    var currentPosition: Int = 0
        private set

    open fun fragmentTag(position: Int): String {
        // For example, pager id 7 and item id 3 give "android:switcher:7:3"; two items with the
        // same id share a tag and so resolve to the same fragment.
        return "android:switcher:${pager.id}:${getItemId(position)}"
    }

    fun <T : Fragment> findFragment(position: Int): T? {
        return manager.findFragmentByTag(fragmentTag(position)) as? T
    }

    fun <T : Fragment> findSafeFragment(position: Int): T {
        // Throws when the manager holds no fragment with this position's tag.
        return findFragment(position) ?: throw NullPointerException("fragment is not exist.(position = $position)")
    }

    fun <T : Fragment> findCurrentFragment(): T? {
        return findFragment<T>(currentPosition)
    }

    fun <T : Fragment> findSafeCurrentFragment(): T {
        return findSafeFragment(currentPosition)
    }

    fun addPagerItem(item: Item) {
        pagerItems.add(item)
    }

    open fun getPagerItem(position: Int): Item {
        return pagerItems[position]
    }

    fun destroyAllItem(cacheCleanEnabled: Boolean = false) {
        // Only fragments still in the manager are destroyed; the removals are queued on the shared
        // transaction and take effect only when finishUpdate commits it.
        pagerItems.indices.forEach { position ->
            findFragment<Fragment>(position)?.apply { destroyItem(pager, position, this) }
        }
        // Without clearing, fragments created later for the same item ids get their old state
        // back.
        if (cacheCleanEnabled) {
            savedState.clear()
        }
    }

    // If you want to guarantee the uniqueness of the fragmentTag, please override.
    open fun getItemId(position: Int): Int {
        return pagerItems[position].id
    }

    /**
     * Please implement in the child if the position of the fragment that is added to the Fragment manager changes dynamically.
     */
    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE
    }

    open fun getItem(position: Int): Fragment {
        // The item's args replace any arguments the subclass set in its getItem.
        return getItem(position, pagerItems[position]).apply {
            arguments = pagerItems[position].args
        }
    }

    abstract fun getItem(position: Int, pagerItem: Item): Fragment

    override fun getCount(): Int {
        return pagerItems.size
    }

    // if you want to dynamically change the title, please override.
    open override fun getPageTitle(position: Int): CharSequence? {
        return pagerItems[position].title
    }

    override fun notifyDataSetChanged() {
        // Every fragment in the manager whose tag does not belong to a current position is removed
        // at once, including fragments this adapter did not add, so that stale pages are gone
        // before the pager rebinds.
        val set = LinkedHashSet(pagerItems.indices.map { fragmentTag(it) })
        manager.fragments.filter { it.tag !in set }.forEach { fragment ->
            manager.beginTransaction().also {
                it.remove(fragment)
            }.commitNowAllowingStateLoss()
        }
        super.notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return (obj as Fragment).view == view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A fragment already found under the tag is returned unchanged; a new one starts hidden,
        // receives any state saved for its item id, and is queued for addition.
        return findFragment<Fragment>(position) ?: getItem(position).apply {
            setMenuVisibility(false)
            userVisibleHint = false
            (transaction ?: manager.beginTransaction().also { transaction = it }).also { trs ->
                savedState[getItemId(position)]?.apply { setInitialSavedState(this) }
                trs.add(container.id, this, fragmentTag(position))
            }
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        currentPosition = position
        (obj as? Fragment).also { fragment ->
            when(fragment) {
                // Nothing changes when the same fragment stays primary; otherwise the old one is
                // hidden and the new one shown, and a null object simply clears the primary
                // fragment.
                mCurrentPrimaryItem -> { }
                else -> {
                    mCurrentPrimaryItem?.apply {
                        setMenuVisibility(false)
                        userVisibleHint = false
                    }
                    fragment?.also { frg ->
                        frg.setMenuVisibility(true)
                        fragment.userVisibleHint = true
                    }
                    mCurrentPrimaryItem = fragment
                }
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // With no items, nothing is removed and no state is saved.
        if (pagerItems.isEmpty()) {
            return
        }
        (obj as Fragment).apply {
            (transaction ?: manager.beginTransaction().also { transaction = it }).also { trs ->
                onBeforeDestroyItem(this, position)
                when {
                    // State is saved only for an added fragment; if saving returns null, the
                    // earlier entry stays, and a fragment that was never added has its entry
                    // dropped.
                    isAdded -> manager.saveFragmentInstanceState(this)?.also { state ->
                        savedState[getItemId(position)] = state
                    }
                    else -> savedState.remove(getItemId(position))
                }
                trs.remove(this)
            }
        }
    }

    /**
     * Callback that is called before the pager item fragment is destroyed
     */
    open fun onBeforeDestroyItem(fragment: Fragment, position: Int) {
        // no-op
    }

    override fun saveState(): Parcelable? {
        // A bundle is built only when states exist, so index i of "states" belongs to index i of
        // "stateIds".
        val bundle = savedState.takeIf { it.isNotEmpty() }?.run {
            Bundle().apply {
                putParcelableArray("states", values.toTypedArray() as Array<Parcelable>)
                putIntArray("stateIds", keys.toIntArray())
            }
        }
        // Each added fragment is stored under "f" plus its position.
        pagerItems.indices.forEach { i ->
            findFragment<Fragment>(i)?.takeIf { it.isAdded }?.also { fragment ->
                manager.putFragment(bundle ?: Bundle(), "f$i", fragment)
            }
        }
        return bundle
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        (state as? Bundle?)?.apply {
            setClassLoader(loader)
            savedState.clear()
            // When the ids are missing or too short, the array index is used as the key.
            val ids = getIntArray("stateIds")
            getParcelableArray("states")?.forEachIndexed { index, parcelable ->
                savedState[ids?.getOrNull(index) ?: index] = parcelable as Fragment.SavedState
            }
            // Only keys starting with "f" are fragment keys; a missing fragment is logged and the
            // others are hidden from the menu.
            keySet().filter { it.startsWith("f") }.forEach { key ->
                val fragment = manager.getFragment(this, key)
                when {
                    fragment == null -> Logger.write("FragmentChangeablePagerAdapter", "Bad fragment at key $key")
                    else -> fragment.setMenuVisibility(false)
                }
            }
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        transaction?.apply {
            // Runs the queued adds and removes at once; resetting to null makes the next pass
            // begin a new transaction.
            commitNowAllowingStateLoss()
        }
        transaction = null
    }

    /* ViewPager.OnPageChangeListener */

    final override fun onPageSelected(position: Int) {
        // Subclasses override the no-argument onPageSelected and can read currentPosition already
        // updated.
        currentPosition = position
        onPageSelected()
    }

    open fun onPageSelected() {
        // no-op
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // no-op
    }

    override fun onPageScrollStateChanged(state: Int) {
        // no-op
    }
}
