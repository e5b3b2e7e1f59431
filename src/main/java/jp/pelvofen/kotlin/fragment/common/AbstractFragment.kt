/*
 * Abstract base Fragment that makes every lifecycle callback final, logs it, and gives subclasses
 * onBefore/onAfter hooks instead. Background state, PV, window, prefs and in-progress behaviour
 * are delegated to entity objects. onCreateView inflates the subclass layout, injects @ById
 * fields, builds the loading and progress holders, runs the subclass view hook, then wires the
 * toolbar and applies the PV. The constructor's BackgroundState is advanced by onResume, onPause,
 * onActivityResult and onDestroyView, and the app bar saves its state into the arguments bundle on
 * pause and restores it on resume.
 */
package jp.pelvofen.kotlin.fragment.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import java.util.Objects

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.util.BackgroundState
import jp.pelvofen.kotlin.util.BackgroundStateDelegate
import jp.pelvofen.kotlin.util.BackgroundStateEntity
import jp.pelvofen.kotlin.util.HandlerToAudible
import jp.pelvofen.kotlin.util.InProgressDelegate
import jp.pelvofen.kotlin.util.InProgressEntity
import jp.pelvofen.kotlin.util.Logger
import jp.pelvofen.kotlin.util.NBPrefsDelegate
import jp.pelvofen.kotlin.util.NBPrefsEntity
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.PVDelegate
import jp.pelvofen.kotlin.util.PVEntity
import jp.pelvofen.kotlin.util.WindowDelegate
import jp.pelvofen.kotlin.util.WindowEntity
import jp.pelvofen.kotlin.view.LoadingHolder
import jp.pelvofen.kotlin.view.NBAppBarLayout
import jp.pelvofen.kotlin.view.ProgressHolder
import jp.pelvofen.util.HeartbeatSensible
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBKnife

/**
 * The same BackgroundState instance is handed to BackgroundStateEntity and kept as a field, so the
 * lifecycle callbacks below drive the state that the delegated BackgroundStateDelegate methods
 * expose.
 */
abstract class AbstractFragment @JvmOverloads constructor(
        private val state: BackgroundState = BackgroundState()
) : Fragment(), BackgroundStateDelegate by BackgroundStateEntity(state), HeartbeatSensible, PVDelegate by PVEntity(), WindowDelegate by WindowEntity(), NBPrefsDelegate by NBPrefsEntity(), DialogParent, InProgressDelegate by InProgressEntity() {

    /**
     * Annotated for NBKnife.inject in onCreateView; it is null before the view is created.
     */
    @ById(R.id.app_bar) private var appBarLayout: NBAppBarLayout? = null
    private var pv: PV? = null

    @ById(R.id.tool_bar) var toolbar: Toolbar? = null

    /**
     * Created on first use by post, postDelay or direct access, and bound to this fragment.
     */
    val handlerToAudible: HandlerToAudible by lazy { HandlerToAudible(this) }

    /**
     * Set for the duration of onClickNavigation so that a navigation click arriving meanwhile is
     * dropped.
     */
    private var waitPopBackStack: Boolean = false


    abstract fun getLayoutResourceId(): Int

    /**
     * Subclasses override this to supply the PV passed to setPV at the end of view creation.
     */
    protected open fun getPv() = pv

    /**
     * Dialogs opened from this fragment go through the child fragment manager, and this fragment
     * acts as their background state.
     */
    override fun getFragmentManagerForDialog() = childFragmentManager

    override fun getBackgroundStateForDialog() = this

    fun log(message: String) {
        Logger.write(javaClass, message, Logger.Level.i)
    }

    /**
     * Each getSafe accessor throws NullPointerException with the given message instead of
     * returning null, e.g. before attach or after detach.
     */
    @Throws(NullPointerException::class)
    fun getSafeContext(): Context = Objects.requireNonNull<Context>(context, "context is nul")

    @Throws(NullPointerException::class)
    fun getSafeArguments(): Bundle = Objects.requireNonNull<Bundle>(arguments, "arguments is null.")

    @Throws(NullPointerException::class)
    fun getSafeActivity(): FragmentActivity = Objects.requireNonNull<FragmentActivity>(activity, "activity is null.")


    // title

    fun getFragmentName(): String {
        return javaClass.simpleName
    }

    protected open fun setTitle(title: Int) {
        setTitle(getString(title))
    }

    open fun setTitle(title: String) {
        toolbar?.title = title
    }

    open fun onClickNavigation() {
        homeUp()
    }

    protected open fun onClickMenu(item: MenuItem): Boolean {
        return false
    }

    protected open fun initToolbar(toolbar: Toolbar) {}


    /**
     * Wires the injected toolbar; does nothing if the layout had no toolbar or injection left it
     * null.
     */
    private fun initToolbar() {
        toolbar?.let {
            it.setNavigationOnClickListener {

                // ignore navigation clicks while one is being handled
                synchronized(waitPopBackStack) {
                    // Early return skips onClickNavigation while an earlier click's handling has
                    // not yet cleared the flag.
                    if (waitPopBackStack) {
                        return@setNavigationOnClickListener
                    }

                    waitPopBackStack = true

                    onClickNavigation()

                    waitPopBackStack = false
                }
            }

            // The result of onClickMenu is returned, so with the default false the click is
            // reported as not consumed.
            it.setOnMenuItemClickListener {
                onClickMenu(it)
            }

            // The subclass hook runs after both listeners are set, so it can replace them.
            initToolbar(it)
        }
    }

    // handlerToAudible
    fun post(callback: () -> Unit) {
        handlerToAudible.post(callback)
    }

    fun postDelay(delay: Long, callback: () -> Unit) {
        handlerToAudible.postDelayed(delay, callback)
    }

    open fun homeUp(): Boolean {
        // Only the child back stack is popped, and only while attached; true is returned in every
        // case.
        if (activity != null && isAdded) {
            childFragmentManager.popBackStack()
        }
        return true
    }

    override fun isAlive(): Boolean {
        // Alive means the delegated destroy state is not done, the fragment is added, and a
        // context is present; all three must hold.
        return !isDestroyDone() && isAdded && context != null
    }

    // life
    final override fun onAttach(activity: Activity) {
        // Setup callbacks call super first, then log, then the subclass hook.
        super.onAttach(activity)
        log("onAttach: activity")
        onAfterAttach(activity)
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        log("onAttach: context")
        onAfterAttach(context)
    }

    protected open fun onAfterAttach(activity: Activity?) {}

    protected open fun onAfterAttach(context: Context?) {}

    final override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        log("onAttachFragment")
        onAfterAttachFragment(childFragment)
    }

    protected open fun onAfterAttachFragment(childFragment: Fragment?) {}

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("onCreate")
        onAfterCreate(savedInstanceState)
    }

    protected open fun onAfterCreate(savedInstanceState: Bundle?) {}

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        log("onActivityCreated")
        onAfterActivityCreated(savedInstanceState)
    }

    protected open fun onAfterActivityCreated(savedInstanceState: Bundle?) {}

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The super result is ignored; the view always comes from getLayoutResourceId, inflated
        // with attachToRoot false so the container attaches it.
        super.onCreateView(inflater, container, savedInstanceState)
        log("onCreateView")

        inflater.inflate(getLayoutResourceId(), container, false)?.let {

            // Injection must come first so @ById fields such as toolbar and appBarLayout are set
            // before the holders, hook and toolbar wiring use them.
            NBKnife.inject(it, this)

            loadingHolder = LoadingHolder(it)
            progressHolder = ProgressHolder(it)

            // Runs before initToolbar and setPV, so a subclass can still set toolbar or its PV
            // here.
            onAfterCreateView(it, savedInstanceState)

            initToolbar()

            setPV(getPv())

            autoLogging()
            return it
        }
        return null
    }

    protected open fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {}

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The state records the result before the subclass hook sees it.
        state.activityResult()
        log("onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode)
        onAfterActivityResult(requestCode, resultCode, data)
    }

    protected open fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    final override fun onStart() {
        super.onStart()
        log("onStart")
        onAfterStart()
    }

    protected open fun onAfterStart() {}

    final override fun onResume() {
        super.onResume()
        log("onResume")
        // State is marked resumed before onAfterResume, and the app bar is restored from arguments
        // only after the hook.
        state.resume()

        onAfterResume()

        appBarLayout?.onRestore(arguments)
    }

    protected open fun onAfterResume() {}

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        log("onSaveInstanceState")
        onAfterSaveInstanceState(outState)
    }

    protected open fun onAfterSaveInstanceState(outState: Bundle) {}

    final override fun onPause() {
        // Teardown callbacks run the onBefore hook ahead of super, then log, then the onAfter
        // hook.
        onBeforePause()
        super.onPause()
        log("onPause")
        state.pause()

        onAfterPause()

        // App bar state is written into the arguments bundle, which onResume reads back.
        appBarLayout?.onSave(arguments)
    }

    protected open fun onBeforePause() {}

    protected open fun onAfterPause() {}

    final override fun onStop() {
        onBeforeStop()
        super.onStop()
        log("onStop")
        onAfterStop()
    }

    protected open fun onBeforeStop() {}

    protected open fun onAfterStop() {}

    final override fun onDestroyView() {
        onBeforeDestroyView()
        super.onDestroyView()
        log("onDestroyView")
        // The state is destroyed when the view is destroyed, not in onDestroy, after
        // super.onDestroyView and before onAfterDestroyView.
        state.destroy()
        onAfterDestroyView()
    }

    protected open fun onBeforeDestroyView() {}

    protected open fun onAfterDestroyView() {}

    final override fun onDetach() {
        onBeforeDetach()
        super.onDetach()
        log("onDetach")
        onAfterDetach()
    }

    protected open fun onBeforeDetach() {}

    protected open fun onAfterDetach() {}

    final override fun onDestroy() {
        onBeforeDestroy()
        super.onDestroy()
        log("onDestroy")
        onAfterDestroy()
    }

    protected open fun onBeforeDestroy() {}

    protected open fun onAfterDestroy() {}

}
