/*
 * Hosts one home tab's stack of pages inside a child container. The tab comes from the "topPage"
 * argument, and all navigation goes through a NotSavedFragmentStateManager bound to
 * R.id.fragment_container. When the view is created, the fragment registers a tab-filtered
 * observer with the activity's model and shows the tab's top page. A selection event resumes the
 * fragment and sends a screen event, while a reselection resets the stack to the top page. The
 * observer is unregistered before the view is destroyed.
 */
package jp.pelvofen.kotlin.fragment.common

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.activity.HomeActivity.Tab
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.FilterEvent
import jp.pelvofen.kotlin.model.common.FilterEventObserver
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.DesignDetailLogger
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.HomeTabSelectedDelegate
import jp.pelvofen.kotlin.util.NotSavedFragmentStateManager
import jp.pelvofen.model.core.event.SelectedHomeTabEvent
import jp.pelvofen.util.HeartbeatSensible
import jp.pelvofen.view.annotation.ById

open class HomeFragment : AbstractFragment(), HomeTabSelectedDelegate {

    /**
     * Bound to the same container id that the state manager places child fragments into.
     */
    @ById(R.id.fragment_container)
    lateinit var containerView: RelativeLayout

    /**
     * Evaluated on first access, so arguments must already be set by then. It throws if "topPage"
     * is missing or is not a Tab.
     */
    val tab: Tab by lazy {
        (arguments?.getSerializable("topPage") as? Tab)
            ?: throw NullPointerException("arguments is null. (${this.javaClass.toString()}.tab)")
    }

    /**
     * Lazy, and works on childFragmentManager, so the whole page stack is scoped to this fragment.
     */
    protected val notSavedFragmentStateManager by lazy {
        NotSavedFragmentStateManager(childFragmentManager, R.id.fragment_container)
    }

    private val debug : Debug? by lazy { null }

    /**
     * Lazy, so the exact same observer instance is registered in onAfterCreateView and
     * unregistered in onBeforeDestroyView. It is filtered by this fragment's tab, so events for
     * other tabs do not reach the callback.
     */
    private val homeTabSelectedObservable: FilterEventObserver<Tab> by lazy {
        val callback = EventCallback(this as HeartbeatSensible) { _, ev: FilterEvent<Tab, SelectedHomeTabEvent> ->
            if (ev.value.isReselected) {
                onPageReselected()
            } else {
                onPageSelected()
            }
        }
        FilterEventObserver<Tab>(tab).apply {
            eventClass = FilterEvent::class.java
            _callback = callback
        }
    }

    /**
     * Explicitly uses the HomeTabSelectedDelegate implementation.
     */
    override fun onPageInactive() {
        super<HomeTabSelectedDelegate>.onPageInactive()
    }

    val homeActivity: HomeActivity?
        get() = activity as? HomeActivity

    /**
     * The tag defaults to the class's simple name, so repeated calls for the same class share one
     * tag unless a tag is passed or forceNewInstanceEnabled is set.
     */
    fun <T : Fragment> replaceFragment(
        clazz: Class<T>,
        args: Bundle? = null,
        tag: String = clazz.simpleName,
        screenEventEnabled: Boolean = true,
        addBackStackEnabled: Boolean = true,
        forceNewInstanceEnabled: Boolean = false
    ) {

        // The match is by simple name only.
        if (clazz.simpleName == DesignDetailFragment::class.java.simpleName) {
            DesignDetailLogger.instance().display()
        }

        notSavedFragmentStateManager.replace(
            clazz = clazz,
            tag = tag,
            args = args,
            screenEventEnabled = screenEventEnabled,
            addBackStackEnabled = addBackStackEnabled,
            forceNewInstanceEnabled = forceNewInstanceEnabled
        )

        @Suppress("UNCHECKED_CAST")
        debug?.replace(clazz as Class<Fragment>, tag, args)
    }

    inner class Debug(
        val handler: Handler
    ) {
        private var count = 0
        private val map = mutableListOf(
            DesignDetailFragment::class.java.simpleName,
            SalonFragment::class.java.simpleName,
            ProfileFragment::class.java.simpleName,
            DesignSearchResultFragment::class.java.simpleName
        )

        // Not usable outside debug builds.
        fun replace(clazz: Class<Fragment>, tag: String, args: Bundle?) {
            throw AssertionError("available is only debug build.")
        }

        // Opens the fragment again under a fresh tag until the count reaches the limit.
        private fun replaceAgain(limit: Int, clazz: Class<Fragment>, args: Bundle?, tag: String) {
            if (++count < limit) {
                AppToast.instance().show("${count + 1}", true)
                replaceFragment(
                    clazz = clazz,
                    args = args,
                    tag = "${tag}.${System.currentTimeMillis()}"
                )
            } else {
                count = 0
            }
        }
    }

    fun addBackStack(state: NotSavedFragmentStateManager.BackState<*>) =
        notSavedFragmentStateManager.addBackStack(state)

    fun <T: Fragment> addBackStack(fragmentClass: Class<T>, tag: String = fragmentClass.simpleName, args: Bundle? = null) =
        notSavedFragmentStateManager.addBackStack(fragmentClass, tag, args)

    fun removeBackStack(tag: String) = notSavedFragmentStateManager.removeBackStack(tag)

    /**
     * Back/up handling is decided entirely by the state manager's stack.
     */
    override fun homeUp(): Boolean = notSavedFragmentStateManager.homeUp()

    /**
     * With exactly one entry on the stack, nothing is replaced and newArgs is ignored. With 0
     * entries (first creation) or 3 entries, the stack is cleared and the tab's top page opens
     * with newArgs, or sharedArgs when newArgs is null. The callback runs in both paths.
     */
    open fun replaceTop(newArgs: Bundle? = null, callback: () -> Unit = {}) {
        if (notSavedFragmentStateManager.getBackStackCount() == 1) {
            callback()
            return
        }

        notSavedFragmentStateManager.clearAllBackStack()

        replaceFragment(
            clazz = tab.topPageClass,
            args = newArgs ?: tab.sharedArgs,
            screenEventEnabled = false
        )

        callback()
    }

    override fun onPageReselected() {
        replaceTop()
    }

    /**
     * Calls onResume directly, then logs a screen event for the tab's top page class, whatever
     * page is currently on top.
     */
    override fun onPageSelected() {
        onResume()
        FirebaseManager.Event.sendEventForScreen(tab.topPageClass)
    }

    /**
     * The delegate is set before replaceTop, so the manager has it when the first page is added.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        notSavedFragmentStateManager.setBackgroundStateDelegate(this)
        homeActivity?.model?.registerObserver(homeTabSelectedObservable)
        replaceTop()
    }

    /**
     * Forwards results so fragments held by the manager can receive them.
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        notSavedFragmentStateManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBeforeDestroyView() {
        homeActivity?.model?.unregisterObserver(homeTabSelectedObservable)
    }

    /**
     * This layout must contain R.id.fragment_container.
     */
    override fun getLayoutResourceId(): Int = R.layout.fragment_home
}
