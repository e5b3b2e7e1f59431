/*
 * Hosts one home tab's back stack of child fragments, reading which tab it serves from the
 * "topPage" argument and delegating all stack work to a NotSavedFragmentStateManager bound to
 * R.id.fragment_container. After the view is created it registers a tab-selection observer on the
 * HomeActivity model and shows the tab's top page. The observer is removed again in
 * onBeforeDestroyView, so registration lasts only as long as the view. A reselect returns the
 * stack to the top page, while a select re-runs onResume and sends a screen event.
 */
package jp.pelvofen.app.fragment.common

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.FilterEvent
import jp.pelvofen.app.model.common.FilterEventObserver
import jp.pelvofen.app.model.common.SelectedHomeTabEvent
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.DesignDetailLogger
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.HomeTabSelectedDelegate
import jp.pelvofen.app.util.NotSavedFragmentStateManager

@SuppressLint("CheckResult")
abstract class AbstractHomeFragment<V : ViewBinding> : NBFragment<V>(), HomeTabSelectedDelegate {

    // The debug helper is not available in this build.
    private val debug: Debug? by lazy<Debug?> { null }

    /**
     * Created on first use with the child fragment manager, so it must not be touched before the
     * fragment is attached.
     */
    protected val notSavedFragmentStateManager: NotSavedFragmentStateManager by lazy {
        NotSavedFragmentStateManager(childFragmentManager, R.id.fragment_container)
    }

    val homeActivity: HomeActivity?
        get() = activity as? HomeActivity

    /**
     * Throws NullPointerException when the "topPage" argument is missing or is not a
     * HomeActivity.Tab, so the caller must always supply it.
     */
    val tab: HomeActivity.Tab by lazy { arguments?.getSerializable("topPage") as? HomeActivity.Tab ?: throw NullPointerException("arguments is null. (${javaClass}.tab)") }

    /**
     * Built lazily from tab, so first use also requires the arguments, and the same instance is
     * passed to both register and unregister. The event value is cast to SelectedHomeTabEvent, and
     * any other value type would throw ClassCastException here.
     */
    private val homeTabSelectedObservable: FilterEventObserver<HomeActivity.Tab> by lazy {
        FilterEventObserver(tab).apply {
            init<FilterEvent<*, *>, FilterEventObserver<HomeActivity.Tab>>(EventCallback(this@AbstractHomeFragment) { _, ev ->
                if ((ev.value as SelectedHomeTabEvent).isReselected)
                    onPageReselected()
                else
                    onPageSelected()
            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> replaceFragment(
        clazz: Class<T>,
        args: Bundle? = null, tag: String = clazz.simpleName,
        screenEventEnabled: Boolean = true, addBackStackEnabled: Boolean = true,
        forceNewInstanceEnabled: Boolean = false
    ) {
        if (clazz.simpleName == "DesignDetailFragment") {
            DesignDetailLogger.instance().display()
        }
        notSavedFragmentStateManager.replace(
            clazz, tag, args, screenEventEnabled,
            addBackStackEnabled, forceNewInstanceEnabled
        )
        debug?.replace(clazz as Class<Fragment>, tag, args)
    }

    /**
     * Pushes a prebuilt back-stack entry without showing it.
     */
    fun addBackStack(state: NotSavedFragmentStateManager.BackState<*>) {
        notSavedFragmentStateManager.addBackStack(state)
    }

    /**
     * Pushes an entry by class, tag and arguments without showing it.
     */
    fun <T : Fragment> addBackStack(fragmentClass: Class<T>, tag: String = fragmentClass.simpleName, args: Bundle? = null) {
        notSavedFragmentStateManager.addBackStack(fragmentClass, tag, args)
    }

    private inner class Debug(val handler: Handler) {
        private var count = 0
        private val map = mutableListOf("DesignDetailFragment", "SalonFragment", "ProfileFragment", "DesignSearchResultFragment")

        fun replace(clazz: Class<Fragment>, tag: String, args: Bundle?) {
            throw AssertionError("available is only debug build.")
        }

        // Repeats a replacement with a unique tag until the limit is reached.
        private fun replaceNext(limit: Int, clazz: Class<Fragment>, args: Bundle?, tag: String) {
            if (++count < limit) {
                AppToast.instance().show((count + 1).toString(), true)
                this@AbstractHomeFragment.replaceFragment(clazz, args, tag + "." + System.currentTimeMillis())
            } else {
                count = 0
            }
        }
    }

    /**
     * Returns the removed entry, or null when none matches the tag.
     */
    fun removeBackStack(tag: String): NotSavedFragmentStateManager.BackState<*>? {
        return notSavedFragmentStateManager.removeBackStack(tag)
    }

    override fun homeUp(): Boolean {
        return notSavedFragmentStateManager.homeUp()
    }

    /**
     * If exactly one entry is on the stack, only the callback runs. Otherwise the stack is cleared
     * and rebuilt with the tab's top page, using newArgs or tab.sharedArgs, with no screen event
     * and the entry kept on the back stack. For example, with a count of 0 on first creation or 3
     * after deeper navigation, the top page is rebuilt, and the callback then runs in every case.
     */
    @Suppress("UNCHECKED_CAST")
    open fun replaceTop(newArgs: Bundle? = null, callback: () -> Unit = {}) {
        if (notSavedFragmentStateManager.backStackCount == 1) {
            return callback()
        }
        notSavedFragmentStateManager.clearAllBackStack()
        replaceFragment(
            tab.topPageClass as Class<Fragment>, newArgs ?: tab.sharedArgs, tab.topPageClass.simpleName,
            false, true, false
        )
        callback()
    }

    /**
     * A reselected tab goes back to its top page.
     */
    override fun onPageReselected() {
        replaceTop()
    }

    /**
     * Calls onResume directly to refresh the page when the tab is shown again, then reports the
     * top page class as the screen.
     */
    override fun onPageSelected() {
        onResume()
        FirebaseManager.Event.sendEventForScreen(tab.topPageClass)
    }

    /**
     * The delegate is set before replaceTop so the manager can reach this fragment during the
     * first replacement. Registering the observer forces its lazy creation, which reads tab.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        notSavedFragmentStateManager.backgroundStateDelegate = this
        homeActivity?.model?.registerObserver(homeTabSelectedObservable)

        replaceTop()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        notSavedFragmentStateManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Does nothing if the activity is gone or is not a HomeActivity.
     */
    override fun onBeforeDestroyView() {
        homeActivity?.model?.unregisterObserver(homeTabSelectedObservable)
    }
}
