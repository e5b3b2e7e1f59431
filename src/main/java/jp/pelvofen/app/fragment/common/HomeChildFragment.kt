/*
 * Base for fragments nested at any depth under an AbstractHomeFragment, which is found by walking
 * up the parent chain. Replacements and navigation are forwarded to that home fragment. While the
 * view exists, observers on the HomeActivity model react to its tab being selected or reselected
 * and to a PageInactiveEvent for the same tab. Per-page state is written into the fragment's own
 * arguments on pause and read back on resume, instead of going through the saved-instance bundle.
 */
package jp.pelvofen.app.fragment.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.FilterEvent
import jp.pelvofen.app.model.common.FilterEventObserver
import jp.pelvofen.app.model.common.SelectedHomeTabEvent
import jp.pelvofen.app.util.HomeTabSelectedDelegate
import jp.pelvofen.app.util.PageInactiveEvent
import jp.pelvofen.app.util.optAdapter

@SuppressLint("CheckResult")
abstract class HomeChildFragment<V : ViewBinding, Parent : Fragment> : NBFragment<V>(), HomeTabSelectedDelegate {

    /**
     * Final and empty, so subclasses keep state through onSaveFragmentState and arguments rather
     * than through outState.
     */
    final override fun onAfterSaveInstanceState(outState: Bundle) {
    }

    /**
     * Throws AssertionError on first access if no ancestor home fragment exists.
     */
    private val homeTabSelectedObservable: FilterEventObserver<HomeActivity.Tab> by lazy {
        getHomeFragment(parentFragment)?.let { homeFragment ->
            FilterEventObserver(homeFragment.tab).apply {
                init<FilterEvent<*, *>, FilterEventObserver<HomeActivity.Tab>>(EventCallback(this@HomeChildFragment) { _, ev ->
                    if ((ev.value as SelectedHomeTabEvent).isReselected)
                        onPageReselected()
                    else
                        onPageSelected()
                })
            }
        } ?: throw AssertionError("HomeFragment is null.")
    }

    /**
     * Compares the event's tab against the home fragment's tab as it stood when the observer was
     * built, and calls onPageInactive only on a match.
     */
    private val homeTabInactiveObserver: EventObserver by lazy {
        getHomeFragment(parentFragment)?.let { homeFragment ->
            EventObserver().apply {
                init<PageInactiveEvent, EventObserver>(EventCallback(this@HomeChildFragment) { _, e ->
                    if (homeFragment.tab == e.tab) {
                        onPageInactive()
                    }
                })
            }
        } ?: throw AssertionError("HomeFragment is null.")
    }

    /**
     * Returns the nearest ancestor that is an AbstractHomeFragment, or null at the root. For
     * example, child → pager fragment → HomeFragment returns the HomeFragment.
     */
    fun getHomeFragment(fragment: Fragment?): AbstractHomeFragment<*>? {
        fragment ?: return null
        return when (fragment) {
            is AbstractHomeFragment<*> -> fragment
            else -> getHomeFragment(fragment.parentFragment)
        }
    }

    /**
     * Throws NullPointerException when there is no home fragment or its activity is not a
     * HomeActivity.
     */
    val homeActivity: HomeActivity
        get() = getHomeFragment(parentFragment)?.homeActivity ?: throw NullPointerException("activity is null.")

    /**
     * The cast is unchecked because of erasure, so a mismatched parent fails only where the value
     * is used.
     */
    val parent: Parent
        @Suppress("UNCHECKED_CAST")
        get() = parentFragment as Parent

    /**
     * List fragments first send their adapter the detach callback. The call always asks for a
     * screen event and never forces a new instance.
     */
    fun <T : Fragment> replaceFragment(
        clazz: Class<T>, args: Bundle? = null, tag: String = clazz.simpleName, addBackStackEnabled: Boolean = true
    ) {
        ((this as? AbstractListFragment)?.recyclerView)?.let {
            (it.optAdapter()?.onDetachedFromRecyclerView(it))
        }
        getHomeFragment(parentFragment)?.replaceFragment(clazz, args, tag, true, addBackStackEnabled)
    }

    /**
     * Navigation pops the home fragment's stack.
     */
    override fun onClickNavigation() {
        getHomeFragment(parentFragment)?.homeUp()
    }

    /**
     * onAfterResume also reloads state from the arguments.
     */
    override fun onPageSelected() {
        onAfterResume()
        autoLogging()
    }

    /**
     * Left empty because the home fragment already resets to the top page on reselect.
     */
    override fun onPageReselected() {
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        getHomeFragment(parentFragment)?.homeActivity?.model?.apply {
            registerObserver(homeTabSelectedObservable)

            registerObserver(homeTabInactiveObserver)
        }
    }

    /**
     * Reads back what onBeforePause stored into the same arguments bundle.
     */
    override fun onAfterResume() {
        super.onAfterResume()
        arguments?.let { onRestoreFragmentState(it) }
    }

    override fun onBeforePause() {
        super.onBeforePause()
        arguments?.let { onSaveFragmentState(it) }
    }

    /**
     * Unregisters the same lazily built instances that onAfterCreateView registered.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        getHomeFragment(parentFragment)?.homeActivity?.model?.apply {
            unregisterObserver(homeTabSelectedObservable)
            unregisterObserver(homeTabInactiveObserver)
        }
    }

    open fun onRestoreFragmentState(savedInstanceState: Bundle) {}

    open fun onSaveFragmentState(outState: Bundle) {}
}
