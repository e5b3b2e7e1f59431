/*
 * A base Fragment that makes every lifecycle callback final, logs each one through Logger and
 * hands control to open onBefore/onAfter hooks that subclasses override. Its extra behaviour comes
 * from interface delegation to entity objects. The constructor's BackgroundState goes to
 * BackgroundStateEntity and is also advanced here directly by resume, pause, activityResult and
 * destroy. onCreateView builds the binding through generateViewBinding, then runs
 * onAfterCreateView, wires the toolbar, calls setPV and autoLogging, in that order. Toolbar
 * navigation and menu clicks are routed to onClickNavigation and onClickMenu.
 */
package jp.pelvofen.app.fragment.common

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
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.util.BackgroundState
import jp.pelvofen.app.util.BackgroundStateDelegate
import jp.pelvofen.app.util.BackgroundStateEntity
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.Logger
import jp.pelvofen.app.util.NBInProgressDelegate
import jp.pelvofen.app.util.NBInProgressEntity
import jp.pelvofen.app.util.NBPrefsDelegate
import jp.pelvofen.app.util.NBPrefsEntity
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.PVDelegate
import jp.pelvofen.app.util.PVEntity
import jp.pelvofen.app.util.WindowDelegate
import jp.pelvofen.app.util.WindowEntity
import jp.pelvofen.app.view.common.NBAppBarLayout

/**
 * By default each fragment gets its own BackgroundState, and that same instance is shared by the
 * delegate and the lifecycle methods below.
 */
abstract class NBFragment<V: ViewBinding>(
    private val state: BackgroundState = BackgroundState()
) :
    Fragment(),
    BackgroundStateDelegate by BackgroundStateEntity(state),
    HeartbeatSensible,
    PVDelegate by PVEntity(),
    WindowDelegate by WindowEntity(),
    NBPrefsDelegate by NBPrefsEntity(),
    DialogParent,
    NBInProgressDelegate by NBInProgressEntity(),
    RequestCancelable by RequestCancelEntity()
{
    /**
     * Created on first use by post or postDelay and bound to this fragment.
     */
    val handlerToAudible by lazy { HandlerToAudible(this) }
    // ViewBindingを取得
    lateinit var binding: V
        /**
         * Assigned only in onCreateView, so reading it before the view exists throws
         * UninitializedPropertyAccessException.
         */
        private set
    /**
     * When left null, onResume and onPause skip restoring and saving the app bar state.
     */
    protected open val appBarLayout: NBAppBarLayout? = null
    /**
     * Passed to setPV in onCreateView even when null.
     */
    protected open val pv: PV? = null
    /**
     * Set only while onClickNavigation runs, so a repeated tap in that window is ignored.
     */
    private var waitPopBackStack = false
    /**
     * When null, initToolbar returns at once and no click listeners are attached.
     */
    protected open val toolbar: Toolbar? = null

    // ====================================================
    // ライフサイクルメソッドの拡張 (OPENで)
    // ====================================================

    // 戻るボタン
    open fun onClickNavigation() { homeUp() }
    /**
     * The returned value is passed back as the menu listener's result, so the default false
     * reports the item as not handled.
     */
    protected open fun onClickMenu(item: MenuItem): Boolean = false
    protected open fun onAfterAttach(activity: Activity) {}
    protected open fun onAfterAttach(context: Context) {}
    protected open fun onAfterAttachFragment(childFragment: Fragment) {}
    protected open fun onAfterCreate(savedInstanceState: Bundle?) {}
    protected open fun onAfterActivityCreated(savedInstanceState: Bundle?) {}
    protected open fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {}
    protected open fun initToolbar(toolbar: Toolbar) {}
    protected open fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    protected open fun onAfterStart() {}
    protected open fun onAfterResume() {}
    protected open fun onAfterSaveInstanceState(outState: Bundle) {}
    protected open fun onBeforePause() {}
    protected open fun onAfterPause() {}
    protected open fun onBeforeStop() {}
    protected open fun onAfterStop() {}
    protected open fun onBeforeDestroyView() {}
    protected open fun onAfterDestroyView() {}
    protected open fun onBeforeDetach() {}
    protected open fun onAfterDetach() {}
    protected open fun onBeforeDestroy() {}
    protected open fun onAfterDestroy() {}

    // ====================================================
    // 各画面での利用を考慮したメソッド
    // ====================================================

    // Fragment以下にあるDialogFragmentのParentに必要なメソッド
    override fun getFragmentManagerForDialog(): FragmentManager = childFragmentManager
    /**
     * Dialogs opened under this fragment share its background state rather than having their own.
     */
    override fun getBackgroundStateForDialog(): BackgroundStateDelegate = this
    // 画面として有効化どうか
    override fun isAlive(): Boolean = !isDestroyDone && isAdded && context != null
    // このFragmentの名前
    val fragmentName: String get() = javaClass.simpleName
    // contextのsafety版
    val safeContext: Context get() = context ?: throw NullPointerException("context is nul")
    // argumentsのsafety版
    val safeArguments: Bundle get() = arguments ?: throw NullPointerException("arguments is null.")
    // activityのsafety版
    val safeActivity: FragmentActivity get() = activity ?: throw NullPointerException("activity is null.")
    // 戻る
    open fun homeUp(): Boolean {
        // Pops this fragment's child back stack, not the activity's, and does nothing when not
        // attached.
        if (activity != null && isAdded) {
            childFragmentManager.popBackStack()
        }
        // Always returns true, even when nothing was popped.
        return true
    }
    // 遷移記録のデバッグ用ログ
    fun log(message: String) = Logger.write(javaClass, message, Logger.Level.i)
    // 即時poster
    infix fun post(callback: () -> Unit) = handlerToAudible.post(callback)
    // 遅延poster
    fun postDelay(delay: Long, callback: () -> Unit) = handlerToAudible.postDelayed(delay, callback)
    // タイトル
    open fun setTitle(title: String) {
        // Has no effect when no toolbar is supplied.
        toolbar?.title = title
    }

    // ツールバーのナビゲーションとメニューのクリックを設定
    private fun initToolbar() {
        val toolbar = this.toolbar ?: return
        toolbar.setNavigationOnClickListener {
            // 連打による多重の戻るを防ぐ
            synchronized(this) {
                if (!waitPopBackStack) {
                    waitPopBackStack = true
                    onClickNavigation()
                    waitPopBackStack = false
                }
            }
        }
        // The click result comes straight from the subclass's onClickMenu.
        toolbar.setOnMenuItemClickListener { item -> onClickMenu(item!!) }
        // Runs after the default listeners are set, so a subclass can replace them.
        initToolbar(toolbar)
    }

    // ====================================================
    // ライフサイクルメソッド
    // ====================================================

    final override fun onAttach(activity: Activity) {
        // Both onAttach overloads log and forward separately to their own hook.
        super.onAttach(activity)
        log("onAttach: activity")
        onAfterAttach(activity)
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        log("onAttach: context")
        onAfterAttach(context)
    }

    final override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        log("onAttachFragment")
        onAfterAttachFragment(childFragment)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("onCreate")
        onAfterCreate(savedInstanceState)
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        log("onActivityCreated")
        onAfterActivityCreated(savedInstanceState)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by super is discarded; the binding root is used instead.
        super.onCreateView(inflater, container, savedInstanceState)
        log("onCreateView")
        // The binding must exist before the hook and toolbar setup, since overrides such as
        // toolbar or appBarLayout may read it.
        binding = generateViewBinding(inflater)
        onAfterCreateView(binding.root, savedInstanceState)
        initToolbar()
        setPV(pv)
        autoLogging()
        return binding.root
    }

    protected abstract fun generateViewBinding(inflater: LayoutInflater): V

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The background state is updated before logging and before the subclass hook sees the
        // result.
        state.activityResult()
        log("onActivityResult: requestCode=$requestCode, resultCode=$resultCode")
        onAfterActivityResult(requestCode, resultCode, data)
    }

    final override fun onStart() {
        super.onStart()
        log("onStart")
        onAfterStart()
    }

    final override fun onResume() {
        super.onResume()
        log("onResume")
        // State moves to resumed before onAfterResume, and the app bar is restored from arguments
        // only after the hook.
        state.resume()
        onAfterResume()
        appBarLayout?.onRestore(arguments)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        log("onSaveInstanceState")
        onAfterSaveInstanceState(outState)
    }

    final override fun onPause() {
        // In teardown callbacks the onBefore hook runs ahead of super and the onAfter hook after
        // it.
        onBeforePause()
        super.onPause()
        log("onPause")
        state.pause()
        onAfterPause()
        // The app bar state is written into the arguments bundle, which onResume later reads back.
        appBarLayout?.onSave(arguments)
    }

    final override fun onStop() {
        onBeforeStop()
        super.onStop()
        log("onStop")
        onAfterStop()
    }

    final override fun onDestroyView() {
        onBeforeDestroyView()
        // Calls the RequestCancelable delegate's onCancel before the view is torn down.
        onCancel()
        super.onDestroyView()
        log("onDestroyView")
        // The state is marked destroyed after super returns and before the onAfterDestroyView
        // hook.
        state.destroy()
        onAfterDestroyView()
    }

    final override fun onDetach() {
        onBeforeDetach()
        super.onDetach()
        log("onDetach")
        onAfterDetach()
    }

    final override fun onDestroy() {
        // As in the other teardown callbacks, the subclass gets one hook before super and one
        // after it.
        onBeforeDestroy()
        super.onDestroy()
        log("onDestroy")
        onAfterDestroy()
    }
}
