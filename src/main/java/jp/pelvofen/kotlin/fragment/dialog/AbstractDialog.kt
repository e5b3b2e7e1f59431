package jp.pelvofen.kotlin.fragment.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import java.util.Objects

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.BackgroundState
import jp.pelvofen.kotlin.util.BackgroundStateDelegate
import jp.pelvofen.kotlin.util.BackgroundStateEntity
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.HandlerToAudible
import jp.pelvofen.kotlin.util.InProgressDelegate
import jp.pelvofen.kotlin.util.InProgressEntity
import jp.pelvofen.kotlin.util.NBPrefsDelegate
import jp.pelvofen.kotlin.util.NBPrefsEntity
import jp.pelvofen.kotlin.util.WindowDelegate
import jp.pelvofen.kotlin.util.WindowEntity
import jp.pelvofen.kotlin.view.LoadingHolder
import jp.pelvofen.kotlin.view.ProgressHolder
import jp.pelvofen.util.HeartbeatSensible
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBKnife

/**
 * The same state object is handed to BackgroundStateEntity and is also driven directly by the
 * resume, pause and destroy calls in the lifecycle overrides below.
 */
abstract class AbstractDialog(private val state: BackgroundState = BackgroundState()) :
    DialogFragment(),
    BackgroundStateDelegate by BackgroundStateEntity(state),
    HeartbeatSensible,
    WindowDelegate by WindowEntity(),
    NBPrefsDelegate by NBPrefsEntity(),
    DialogParent,
    InProgressDelegate by InProgressEntity() {

    // region ____ Binding ________________________________________________________________________

    @ById(R.id.view_animation_target)
    var animationTargetView: View? = null
    /**
     * Set by the companion show; getParent only logs an exception when this is still null.
     */
    var parent: DialogParent? = null

    // endregion

    // region ____ Setting ________________________________________________________________________

    abstract fun getLayoutResourceId(): Int

    /**
     * Drives both the dialog's cancelable flag in onActivityCreated and whether homeUp dismisses.
     */
    open val isCancel: Boolean
        get() = true
    open val isCancelOnTouch: Boolean
        get() = false
    open val forceDismissEnabled: Boolean
        get() = true
    open val fullScreenEnabled: Boolean
        get() = false
    open val transparentEnabled: Boolean
        get() = true
    /**
     * Fraction of windowWidth used as the dialog width, e.g. 0.9 of 1080 gives 972.
     */
    open val widthRate: Float
        get() = 0.9f
    /**
     * Zero or negative leaves the window height untouched in initDialogSize.
     */
    open val heightRate: Float
        get() = 0f

    /**
     * Has effect only when animationTargetView was bound by injection in onCreateView.
     */
    protected open val animationEnabled: Boolean
        get() = false

    // endregion

    // region ____ Lifecycle ______________________________________________________________________

    open fun onAfterResume() {}

    open fun onAfterPause() {}

    /**
     * Runs before the framework's onDestroyView and before the state is marked destroyed.
     */
    open fun onBeforeDestroyView() {}

    open fun onAfterDestroyView() {}

    /**
     * Called at the end of onActivityCreated, after the dialog has been sized and its cancelable
     * flag set.
     */
    open fun onAfterActivityCreated(savedInstanceState: Bundle?) {}

    // endregion

    // region ____ DialogParent ___________________________________________________________________

    override val fragmentManagerForDialog: FragmentManager
        get() = childFragmentManager

    /**
     * Dialogs shown from this dialog are checked against this dialog's own pause state.
     */
    override val backgroundStateForDialog: BackgroundStateDelegate
        get() = this

    // endregion

    // region ____ Override Public ________________________________________________________________

    @CallSuper
    open fun onAfterCreateDialog(savedInstanceState: Bundle?, dialog: Dialog) {
    }

    /**
     * Receives the view after injection and holder setup, before the entry animation starts.
     */
    @CallSuper
    open fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
    }

    // endregion

    // region ____ Safe __________________________________________________________________________
    fun getSafeContext(): Context {
        val context = getContext()
        // Throws NullPointerException with this message when the fragment is not attached.
        return Objects.requireNonNull(context, "context is nul")
    }

    fun getSafeArguments(): Bundle {
        val arguments = getArguments()
        return Objects.requireNonNull(arguments, "arguments is null.")
    }

    fun getParent(callback: (DialogParent) -> Unit) {
        // With a null parent the callback is skipped and the exception is only logged, never
        // thrown.
        parent?.let(callback) ?: CrashlyticsLogger.exception(RuntimeException("${this::class.java.simpleName}: parent is null."))
    }
    // endregion

    // region ____ Add dialog _____________________________________________________________________

    companion object {
        @JvmStatic
        fun show(dialog: AbstractDialog, parent: DialogParent, tag: String? = null) {
            // Showing is skipped with a logged exception once the parent's pause is done.
            // Otherwise the parent is stored before show so it is already set when the dialog's
            // lifecycle begins.
            if (!parent.backgroundStateForDialog.isPauseDone) {
                dialog.parent = parent
                dialog.show(parent.fragmentManagerForDialog, tag)
            } else {
                CrashlyticsLogger.exception(RuntimeException(String.format("%s: pause done. skipped the display.", dialog.javaClass.simpleName)))
            }
        }
    }

    // endregion

    // region ____ Handler ________________________________________________________________________

    val handlerToAudible: HandlerToAudible by lazy { HandlerToAudible(this) }

    /**
     * The first call creates handlerToAudible lazily.
     */
    fun post(callback: () -> Unit) {
        handlerToAudible.post(callback)
    }

    fun postDelay(delay: Long, callback: () -> Unit) {
        handlerToAudible.postDelayed(delay, callback)
    }

    // endregion

    // region ____ Home up action _________________________________________________________________

    var dismissCallback: (() -> Unit) = {}

    /**
     * Returns true only when it dismisses, which lets the back-key listener consume the event.
     */
    @CallSuper
    open fun homeUp(): Boolean {
        if (isCancel) {
            dismiss()
            return true
        }
        return false
    }

    // endregion

    // region ____ HeartbeatSensible ______________________________________________________________

    final override fun isAlive(): Boolean {
        // Requires both that the destroy step has not happened and that a context is still
        // attached.
        return !isDestroyDone && context != null
    }

    // endregion

    // region ____ Override Package ______________________________________________________________

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // With a non-null container the two-argument inflate attaches the layout and returns the
        // container itself.
        val itemView = inflater.inflate(getLayoutResourceId(), container)
        // Injection must come first so that animationTargetView is bound before the animation
        // check below.
        NBKnife.inject(itemView, this)
        // Short-circuiting means homeUp runs only for the release of the back key, not for its
        // press.
        itemView.setOnKeyListener { _, keyCode, event ->
            event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && homeUp()
        }
        loadingHolder = LoadingHolder(itemView)
        progressHolder = ProgressHolder(itemView)
        onAfterCreateView(itemView, savedInstanceState)

        if (animationEnabled && animationTargetView != null) {
            // Slides the target up from windowHeight to 0 while fading in. For example, with
            // windowHeight 1920 it starts 1920 px lower and reaches rest after 200 ms.
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                animationTargetView,
                PropertyValuesHolder.ofFloat("translationY", windowHeight.toFloat(), 0f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
            )
            animator.duration = 200
            animator.start()
        }

        return itemView
    }

    private fun initDialogSize(dialog: Dialog) {
        // Sizing is skipped for a destroyed or detached dialog.
        if (!isAlive()) return
        val window = dialog.window ?: return
        val attributes = window.attributes ?: return
        attributes.width = (windowWidth * widthRate).toInt()
        // The height is rescaled only for a positive heightRate; otherwise it stays as it is.
        if (heightRate > 0) attributes.height = (windowHeight * heightRate).toInt()
        // Writing the attributes back is what applies the new size to the window.
        dialog.window?.attributes = attributes
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(getSafeContext())
        // no title bar.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(isCancelOnTouch)
        onAfterCreateDialog(savedInstanceState, dialog)
        return dialog
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Resumes the state here as well as in onResume.
        state.resume()
        dialog?.let {
            initDialogSize(it)
            it.setCancelable(isCancel)
        }
        onAfterActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dialog?.let { initDialogSize(it) }
    }

    override fun onStart() {
        super.onStart()
        // Full screen implies a transparent background, even when transparentEnabled is false.
        dialog?.window?.let {
            if (fullScreenEnabled) {
                it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }
            if (transparentEnabled || fullScreenEnabled) {
                // Colour 0 is fully transparent, so only the inflated layout is visible.
                it.setBackgroundDrawable(ColorDrawable(0))
            }
        }
    }

    @CallSuper
    final override fun onResume() {
        super.onResume()
        state.resume()
        onAfterResume()
    }

    final override fun onPause() {
        // With forceDismissEnabled the dialog closes on every pause and is not left open behind
        // the paused host.
        if (forceDismissEnabled) dismiss()
        super.onPause()
        state.pause()
        onAfterPause()
    }

    @CallSuper
    final override fun onDestroyView() {
        // Subclass teardown runs before the framework's onDestroyView, and the state is marked
        // destroyed only afterwards.
        onBeforeDestroyView()
        super.onDestroyView()
        state.destroy()
        onAfterDestroyView()
    }

    final override fun dismiss() {
        // Every dismiss allows state loss and may animate out first.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before the framework's dismissal handling.
        dismissCallback()
        super.onDismiss(dialog)
    }

    override fun dismissAllowingStateLoss() {
        // The exit animation runs only when enabled and the target view was bound; the dialog is
        // dismissed when it ends.
        if (!animationEnabled || animationTargetView == null) {
            super.dismissAllowingStateLoss()
            return
        }
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            animationTargetView,
            PropertyValuesHolder.ofFloat("translationY", 0f, windowHeight.toFloat()),
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        )
        animator.duration = 200
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The fragment may have been removed during the 200 ms animation. Calling super
                // skips the override, so the animation does not start again.
                if (isAdded) super@AbstractDialog.dismissAllowingStateLoss()
            }
        })
        animator.start()
    }

    // endregion
}
