/*
 * Base activity whose final lifecycle overrides call super, write a log line, update the shared
 * BackgroundState and then call empty onBefore/onAfter hooks for subclasses. onCreate builds the
 * view binding through generateViewBinding, shows it, sets up the toolbar, sends screen and PV
 * events and registers a restart observer; onDestroy cancels requests and unregisters that
 * observer. The same state object is handed to BackgroundStateEntity, so resume, pause and destroy
 * recorded here are seen through the delegated BackgroundStateDelegate. The other interfaces are
 * delegated to their entity objects.
 */
package jp.pelvofen.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import jp.pelvofen.app.api.common.NBSessionApiOperations
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.service.NotificationManager
import jp.pelvofen.app.util.BackgroundState
import jp.pelvofen.app.util.BackgroundStateDelegate
import jp.pelvofen.app.util.BackgroundStateEntity
import jp.pelvofen.app.util.FirebaseManager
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
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.WindowDelegate
import jp.pelvofen.app.util.WindowEntity

//
// Activity の各種メソッドを実装
//
abstract class AbstractActivity<ViewBindingClass : ViewBinding>(
        private val state: BackgroundState = BackgroundState() // Activityの状態
) : AppCompatActivity(),
        HeartbeatSensible,
        BackgroundStateDelegate by BackgroundStateEntity(state),
        PVDelegate by PVEntity(),
        WindowDelegate by WindowEntity(),
        NBPrefsDelegate by NBPrefsEntity(),
        DialogParent,
        NBInProgressDelegate by NBInProgressEntity(),
        RequestCancelable by RequestCancelEntity() {

    //
    // バインディング・クラス
    //
    lateinit var binding: ViewBindingClass
        /**
         * This is a lateinit property that is assigned only in onCreate. Reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        private set

    //
    // 画面イベント (デフォルトはnull)
    //  - 各Activityクラスで必要なものは実装 (上書き) する
    //
    protected open val pv: PV? = null

    //
    // Toolbar (デフォルトはnull)
    //  - 各Activityクラスで必要なものは実装 (上書き) する
    //
    protected open val toolbar: Toolbar? = null

    //
    // Restart イベントの監視
    //
    @Suppress("UNCHECKED_CAST")
    private val restartObserver = EventObserver().apply {
        // The observer reacts only to RestartEvent. The typed callback is cast so it can be stored
        // as an AbstractEventCallback<Any>, and the suppression covers that unchecked cast.
        eventClass = NBSessionApiOperations.RestartEvent::class.java
        _callback = EventCallback<NBSessionApiOperations.RestartEvent> { _, ne ->
            if (this@AbstractActivity is SplashActivity) {
                this@AbstractActivity.restart(ne)
            } else {
                HomeActivity.restartApplication(ne.userIsMember)
            }
        } as AbstractEventCallback<Any>
    }

    //
    // ハンドラ
    //
    val handlerToAudible by lazy { HandlerToAudible(this) }

    //
    // 遅延破棄 (200ms以内の重なりを無視)
    //
    private var waitPopBackStack = false

    //
    // ツールバーの初期化
    //
    private fun initToolbar() = toolbar?.run {
        // Taps are serialized on the activity. The first tap sets the flag and schedules homeUp
        // after 200ms, and any tap in that window is dropped. For example, taps at 0ms and 150ms
        // give a single homeUp at about 200ms.
        setNavigationOnClickListener { synchronized(this@AbstractActivity) {
            if (!waitPopBackStack) {
                waitPopBackStack = true
                postDelay(200L) {
                    waitPopBackStack = false
                    homeUp()
                }
            }
        }}
        // Menu taps go to onClickMenu, which returns false unless a subclass overrides it.
        setOnMenuItemClickListener { onClickMenu(it) }
        // The subclass hook runs after the default listeners are set. When toolbar is null, none
        // of this block runs.
        initToolbar(this)
    }

    //
    // Toolbar にタイトルを設定
    // (サブクラスからも呼び出せるようにもう一回定義)
    //
    open fun setTitle(title: String) { toolbar?.run { setTitle(title) } }

    //
    // post, postDelay, etc
    //
    fun post(callback: () -> Unit) { handlerToAudible.post(callback) }
    /**
     * post and postDelay both go through handlerToAudible, which is created on its first use.
     */
    fun postDelay(delay: Long, callback: () -> Unit) { handlerToAudible.postDelayed(delay, callback) }

    //
    // ログ
    //
    fun log(message: String) { Logger.write(this::class.java, message, Logger.Level.i) }

    //
    // override fun
    //

    //final
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes later getIntent calls, including those in onAfterNewIntent,
        // return the new one.
        setIntent(intent)
        log("onNewIntent")
        onAfterNewIntent(intent)
    }
    protected open fun onAfterNewIntent(intent: Intent) {}

    //final
    final override fun onCreate(savedInstanceState: Bundle?) {
        // The URL is set before any hook or super.onCreate runs.
        ServerUrl.setUrl() // URL の設定
        // This hook runs before super.onCreate, while binding is still unset.
        onBeforeCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        log("onCreate")
        // Binding is assigned before setContentView and initToolbar, so a toolbar override that
        // reads binding finds it set.
        binding = generateViewBinding(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        onAfterCreate(savedInstanceState)
        FirebaseManager.Event.sendEventForScreen(this::class.java)
        // The pv value is read only after onAfterCreate, so a subclass may prepare it there.
        setPV(pv) // PVの設定
        autoLogging() // PV送信
        // This registration is paired with the unregister in onDestroy.
        NBSessionApiOperations.instance().register(restartObserver) // restart イベントの監視登録
    }
    protected open fun onBeforeCreate(savedInstanceState: Bundle?) {}
    protected open fun onAfterCreate(savedInstanceState: Bundle?) {}

    //final
    final override fun onRestart() {
        super.onRestart()
        log("onRestart")
        onAfterRestart()
    }
    protected open fun onAfterRestart() {}

    // final
    final override fun onStart() {
        super.onStart()
        log("onStart")
        onAfterStart()
    }
    protected open fun onAfterStart() {}

    //final
    final override fun onResume() {
        super.onResume()
        // The state records resume after super.onResume.
        state.resume()
        log("onResume")
        // Every time any activity resumes, all notifications are cleared.
        NotificationManager.manager(applicationContext).cancelAll() // 通知を全て削除
        onAfterResume()
    }
    protected open fun onAfterResume() {}

    //final
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        state.activityResult()
        log("onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode)
        onAfterActivityResult(requestCode, resultCode, data)
    }
    protected open fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    //final
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        log("onSaveInstanceState")
        onAfterSaveInstanceState(outState)
    }
    protected open fun onAfterSaveInstanceState(outState: Bundle) {}

    //final
    final override fun onPause() {
        // The subclass hook runs before super.onPause, and the log line is written last.
        onBeforePause()
        super.onPause()
        state.pause()
        onAfterPause()
        log("onPause")
    }
    protected open fun onBeforePause() {}
    protected open fun onAfterPause() {}

    //final
    final override fun onStop() {
        onBeforeStop()
        super.onStop()
        onAfterStop()
        log("onStop")
    }
    protected open fun onBeforeStop() {}
    protected open fun onAfterStop() {}

    //final
    final override fun onDestroy() {
        onBeforeDestroy()
        // Outstanding requests are cancelled, and the restart observer is removed, before
        // super.onDestroy.
        onCancel() // リクエストキャンセルを発行
        NBSessionApiOperations.instance().unregister(restartObserver) // restart イベントの監視解除
        super.onDestroy()
        // The state is marked destroyed after super.onDestroy. isAlive reports the inverse of the
        // delegate's isDestroyDone.
        state.destroy()
        onAfterDestroy()
        log("onDestroy")
    }
    protected open fun onBeforeDestroy() {}
    protected open fun onAfterDestroy() {}

    //
    // Back, etc
    //
    open fun homeUp(): Boolean { finish(); return true }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Back goes through homeUp, the same path as toolbar navigation. Any other key returns
            // false.
            KeyEvent.KEYCODE_BACK -> homeUp()
            else -> false
        }
    }

    //
    // タイトルを変える時はこちら
    //
    override fun setTitle(titleId: Int) = run { setTitle(getString(titleId)) }

    //
    // viewBindingを生成
    //
    protected abstract fun generateViewBinding(inflater: LayoutInflater): ViewBindingClass

    //
    // toolbarの初期化後に呼び出される
    //
    protected open fun initToolbar(toolbar: Toolbar) {}

    //
    // Toolbar でタップされたメニューの処理
    //
    protected open fun onClickMenu(item: MenuItem): Boolean = false

    //
    // ### HeartbeatSensible ###
    //
    override fun isAlive(): Boolean = !isDestroyDone

    //
    // ### DialogParent ###
    //
    override fun getFragmentManagerForDialog(): FragmentManager = this.supportFragmentManager
    /**
     * Dialogs get this activity itself as their background state delegate.
     */
    override fun getBackgroundStateForDialog(): BackgroundStateDelegate = this
}
