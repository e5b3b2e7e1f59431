/*
 * Base class for dialog fragments whose content comes from a ViewBinding. It builds a title-less
 * Dialog, sizes its window as a fraction of the window size, and pushes resume, pause and destroy
 * into a shared BackgroundState. The lifecycle overrides are final, so subclasses supply the
 * binding through generateViewBinding and add behaviour through the onBefore and onAfter hooks.
 * Dialogs are meant to be shown through the companion show, which assigns parent and refuses to
 * show once the parent's state reports pause done. The class is itself a DialogParent, so nested
 * dialogs use its childFragmentManager and its background state.
 */
package jp.pelvofen.app.fragment.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.util.BackgroundState
import jp.pelvofen.app.util.BackgroundStateDelegate
import jp.pelvofen.app.util.BackgroundStateEntity
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.NBInProgressDelegate
import jp.pelvofen.app.util.NBInProgressEntity
import jp.pelvofen.app.util.NBPrefsDelegate
import jp.pelvofen.app.util.NBPrefsEntity
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.PVDelegate
import jp.pelvofen.app.util.PVEntity
import jp.pelvofen.app.util.WindowDelegate
import jp.pelvofen.app.util.WindowEntity

/**
 * state is kept here and also handed to BackgroundStateEntity, so the resume, pause and destroy
 * calls in the lifecycle methods act on the instance the delegate was built with.
 */
abstract class NBDialog<V : ViewBinding>(
    private val state: BackgroundState = BackgroundState()
) : DialogFragment(),
    BackgroundStateDelegate by BackgroundStateEntity(state), HeartbeatSensible,
    WindowDelegate by WindowEntity(), NBPrefsDelegate by NBPrefsEntity(),
    DialogParent, NBInProgressDelegate by NBInProgressEntity(), RequestCancelable by RequestCancelEntity(), PVDelegate by PVEntity() {

    /**
     * Invoked from onDismiss before the framework's own dismiss handling; the default does
     * nothing.
     */
    var dismissCallback: () -> Unit = {}
    /**
     * The var already generates a JVM setter named setDismissCallback, so this function needs
     * another JVM name to avoid a signature clash.
     */
    @JvmName("assignDismissCallback")
    fun setDismissCallback(value: () -> Unit) { dismissCallback = value }

    /**
     * 生成済みのViewBinding
     */
    lateinit var binding: V
        /**
         * Assigned only in onCreateView; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        private set
    protected open val animationTargetView: View? = null
    /**
     * The enter and exit animations run only when this is true and animationTargetView is
     * non-null.
     */
    protected open val animationEnabled: Boolean = false

    /**
     * Width is windowWidth times widthRate, e.g. 1080 × 0.9 = 972 px. Height is set only when
     * heightRate is positive, so the default 0 keeps the dialog's own height. The attributes are
     * written back to the window so the change takes effect.
     */
    private fun initDialogSize(dialog: Dialog) {
        if (!isAlive()) {
            return
        }

        val window = dialog.window
        val attributes = window?.attributes
        if (attributes != null) {
            attributes.width = (windowWidth * widthRate).toInt()
            if (heightRate > 0) {
                attributes.height = (windowHeight * heightRate).toInt()
            }
            dialog.window?.attributes = attributes
        }
    }

    companion object {
        @JvmStatic
        fun show(dialog: NBDialog<*>, parent: DialogParent, tag: String? = null) {
            // Once the parent has paused, showing is skipped and a non-fatal exception is logged
            // instead. parent is set before show so getParent works inside the dialog.
            if (!parent.getBackgroundStateForDialog().isPauseDone) {
                dialog.parent = parent
                dialog.show(parent.getFragmentManagerForDialog(), tag)
            } else {
                val log = String.format(
                    "%s: pause done. skipped the display.",
                    dialog::class.java.simpleName
                )
                CrashlyticsLogger.exception(RuntimeException(log))
            }
        }
    }

    override fun getFragmentManagerForDialog(): FragmentManager {
        return childFragmentManager
    }

    override fun getBackgroundStateForDialog(): BackgroundStateDelegate {
        return this
    }

    /**
     * Applied through setCancelable in onActivityCreated and checked by homeUp, so false also
     * blocks the back key.
     */
    open val isDialogCancel: Boolean = true

    open val isCancelOnTouch: Boolean = false

    open val forceDismissEnabled: Boolean = true

    open val fullScreenEnabled: Boolean = false

    open val transparentEnabled = true

    open val widthRate = 0.9f
    /**
     * Zero or negative leaves the height untouched in initDialogSize.
     */
    open val heightRate = 0f

    /**
     * Throws when the fragment is not attached, e.g. after onDetach.
     */
    val safeContext: Context
        get() = context ?: throw NullPointerException("context is nul")

    val safeArguments: Bundle
        get() = arguments ?: throw NullPointerException("arguments is null.")

    var parent: DialogParent? = null

    /**
     * The callback runs only when parent was assigned, normally by the companion show; otherwise a
     * non-fatal exception is logged.
     */
    fun getParent(callback: (DialogParent) -> Unit) {
        this.parent?.apply {
            callback(this)
        } ?: CrashlyticsLogger.exception(RuntimeException("${this@NBDialog.javaClass.simpleName}: parent is null."))
    }

    fun post(callback: () -> Unit) {
        handlerToAudible.post(callback)
    }

    fun postDelay(delay: Long, callback: () -> Unit) {
        handlerToAudible.postDelayed(delay, callback)
    }

    /**
     * ViewBindingを生成する
     * @return V
     */
    protected abstract fun generateViewBinding(inflater: LayoutInflater): V

    protected open val pv: PV? = null

    /**
     * The return value is used by the back key listener as its consumed flag: true after
     * dismissing, false when cancelling is disabled.
     */
    open fun homeUp(): Boolean {
        if (isDialogCancel) {
            dismiss()
            return true
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dialog?.let {
            initDialogSize(it)
        }
    }

    /**
     * Runs after onActivityCreated, so in fullscreen mode MATCH_PARENT replaces the size chosen by
     * initDialogSize.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            if (fullScreenEnabled) {
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            }
            if (transparentEnabled || fullScreenEnabled) {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissCallback()
        super.onDismiss(dialog)
    }

    /**
     * Final so every dismiss allows state loss, which lets onPause dismiss without the exception a
     * plain dismiss raises after state is saved.
     */
    final override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // Exit animation: slides down from 0 to windowHeight while fading from 1 to 0 over 200 ms,
        // started after the framework dismiss call.
        if (animationEnabled) {
            animationTargetView?.let {
                val displacement = PropertyValuesHolder.ofFloat(
                    "translationY",
                    0f,
                    windowHeight.toFloat()
                )
                val fade = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                val animator = ObjectAnimator.ofPropertyValuesHolder(it, displacement, fade)
                animator.duration = 200
                animator.start()
            }
        }
    }

    /**
     * False once the delegated destroy flag is set or the fragment has no context.
     */
    final override fun isAlive(): Boolean = !isDestroyDone && context != null

    /**
     * The dialog is built here without a title; subclasses adjust it in onAfterCreateDialog before
     * it is returned.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(safeContext)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(isCancelOnTouch)
        onAfterCreateDialog(savedInstanceState, dialog)
        return dialog
    }

    open fun onAfterCreateDialog(savedInstanceState: Bundle?, dialog: Dialog) {
    }

    /**
     * Sizing and cancelability are applied here because the dialog exists by now; state is resumed
     * both here and in onResume.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        state.resume()
        dialog?.apply {
            initDialogSize(this)
            setCancelable(isDialogCancel)
        }
        onAfterActivityCreated(savedInstanceState)
    }

    open fun onAfterActivityCreated(savedInstanceState: Bundle?) {}

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        onBeforeCreateView(inflater, container, savedInstanceState)
        // The superclass result is discarded; the binding root is the view returned.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = generateViewBinding(inflater)

        binding.apply {
            // Only a BACK key release is handled, returning homeUp's result. Key-down events and
            // other keys return false and stay unconsumed.
            root.setOnKeyListener { _, keyCode, keyEvent ->
                when (keyEvent.action) {
                    KeyEvent.ACTION_UP -> {
                        when (keyCode) {
                            KeyEvent.KEYCODE_BACK -> {
                                homeUp()
                            }
                            else -> false
                        }
                    }
                    else -> {
                        false
                    }
                }
            }

            // 背景をタッチした際にisCancelOnTouchがtrueの際は閉じる対応
            if (isCancelOnTouch) {
                // Returns true for every action so the root keeps receiving the gesture, and
                // dismisses on ACTION_UP.
                root.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            dismiss()
                        }
                    }
                    true
                }
            }
        }

        // Enter animation mirrors the exit one: from windowHeight to 0 and alpha 0 to 1 over 200
        // ms.
        if (animationEnabled) {
            animationTargetView?.let {
                val displacement = PropertyValuesHolder.ofFloat(
                    "translationY",
                    windowHeight.toFloat(),
                    0f)
                val fade = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
                val animator = ObjectAnimator.ofPropertyValuesHolder(it, displacement, fade)
                animator.duration = 200
                animator?.start()
            }
        }

        // The subclass hook runs before setPV and autoLogging, after the binding and listeners are
        // in place.
        onAfterCreateView(binding.root, savedInstanceState)
        setPV(pv)
        autoLogging()
        return binding.root
    }

    open fun onBeforeCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
    }

    open fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {}

    final override fun onResume() {
        super.onResume()
        state.resume()
        onAfterResume()
    }

    open fun onAfterResume() {}

    final override fun onPause() {
        // With the default true, the dialog closes whenever its host pauses, before the state is
        // marked paused.
        if (forceDismissEnabled) {
            dismiss()
        }
        super.onPause()
        state.pause()
        onAfterPause()
    }

    open fun onAfterPause() {}

    final override fun onDestroyView() {
        onBeforeDestroyView()
        // Pending requests are cancelled through the RequestCancelable delegate before the view is
        // torn down and state.destroy runs.
        onCancel()
        super.onDestroyView()
        state.destroy()
        onAfterDestroyView()
    }

    open fun onBeforeDestroyView() {}

    open fun onAfterDestroyView() {}

    /**
     * Created on first use by post or postDelay.
     */
    val handlerToAudible: HandlerToAudible by lazy {
        HandlerToAudible(this)
    }

}
