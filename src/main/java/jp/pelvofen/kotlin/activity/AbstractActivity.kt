/*
 * Base activity that owns a fixed lifecycle and routes each step to open onBefore/onAfter hooks.
 * The lifecycle overrides are final, so subclasses add behaviour only through those hooks.
 * onCreate sets up the server URL, layout, injected views, toolbar, loading and progress holders,
 * page view and auto logging, in that order. The shared BackgroundState given to the constructor
 * is also handed to BackgroundStateEntity, and it is told about resume, pause, activity results
 * and destroy. Toolbar navigation and the back key both end in homeUp, which subclasses can
 * override to consume back before the activity finishes.
 */
package jp.pelvofen.kotlin.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.service.NotificationManager
import jp.pelvofen.kotlin.util.BackgroundState
import jp.pelvofen.kotlin.util.BackgroundStateDelegate
import jp.pelvofen.kotlin.util.BackgroundStateEntity
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.HandlerToAudible
import jp.pelvofen.kotlin.util.InProgressDelegate
import jp.pelvofen.kotlin.util.InProgressEntity
import jp.pelvofen.kotlin.util.Logger
import jp.pelvofen.kotlin.util.NBPrefsDelegate
import jp.pelvofen.kotlin.util.NBPrefsEntity
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.PVDelegate
import jp.pelvofen.kotlin.util.PVEntity
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.util.WindowDelegate
import jp.pelvofen.kotlin.util.WindowEntity
import jp.pelvofen.kotlin.view.LoadingHolder
import jp.pelvofen.kotlin.view.ProgressHolder
import jp.pelvofen.util.HeartbeatSensible
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBKnife

abstract class AbstractActivity @JvmOverloads constructor(
    private val state: BackgroundState = BackgroundState()
) : AppCompatActivity(),
    HeartbeatSensible,
    BackgroundStateDelegate by BackgroundStateEntity(state),
    PVDelegate by PVEntity(),
    WindowDelegate by WindowEntity(),
    NBPrefsDelegate by NBPrefsEntity(),
    DialogParent,
    InProgressDelegate by InProgressEntity() {

    /**
     * Read once by setPV at the end of onCreate, after onAfterCreate, so an overriding getter may
     * depend on state that hook sets up.
     */
    protected open val pv: PV? = null

    @ById(R.id.tool_bar)
    var toolbar: Toolbar? = null

    /**
     * True from a navigation tap until its delayed homeUp runs, so taps inside that 200 ms window
     * are dropped.
     */
    internal var waitPopBackStack = false

    /**
     * Built on first use by post or postDelay, so no handler exists until something is posted.
     */
    val handlerToAudible: HandlerToAudible by lazy { HandlerToAudible(this) }

    /**
     * The string is resolved here and passed to setTitle(String), which sets only the toolbar
     * title.
     */
    override fun setTitle(titleId: Int) = setTitle(getString(titleId))

    open fun setTitle(title: String) {
        toolbar?.title = title
    }

    override fun getFragmentManagerForDialog(): FragmentManager = supportFragmentManager
    override fun getBackgroundStateForDialog(): BackgroundStateDelegate = this

    fun post(callback: () -> Unit) {
        handlerToAudible.post(callback)
    }

    fun postDelay(delay: Long, callback: () -> Unit) {
        handlerToAudible.postDelayed(delay, callback)
    }

    private fun initToolbar() {
        toolbar?.apply {
            setNavigationOnClickListener {
                // Example: taps at 0 ms and 50 ms give one homeUp at about 200 ms, because the
                // second tap finds the flag set.
                synchronized(waitPopBackStack, {
                    if (waitPopBackStack) return@setNavigationOnClickListener
                    waitPopBackStack = true
                    // 処理済か判別できるように
                    postDelay(200, {
                        waitPopBackStack = false
                        homeUp()
                    })
                })
            }
            setOnMenuItemClickListener {
                onClickMenu(it)
            }
            // Subclass hook, run after the base listeners are attached so it can add to them.
            initToolbar(this)
        }
    }

    fun log(message: String) {
        Logger.write(javaClass, message, Logger.Level.i)
    }

    /**
     * Stays true until isDestroyDone reports that destroy has finished.
     */
    override fun isAlive(): Boolean = !isDestroyDone()

    open fun homeUp(): Boolean {
        finish()
        return true
    }

    open protected fun onAfterNewIntent(intent: Intent?) {}
    /**
     * Final; subclasses react through onAfterNewIntent.
     */
    final override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so getIntent inside onAfterNewIntent returns the new one.
        setIntent(intent)

        log("onNewIntent")

        onAfterNewIntent(intent)
    }

    abstract fun getLayoutResourceId(): Int

    open protected fun initToolbar(toolbar: Toolbar) {}
    open protected fun onClickMenu(item: MenuItem): Boolean {
        return false
    }

    open protected fun onAfterCreate(savedInstanceState: Bundle?) {}
    final override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate, so the URL is set before anything the framework restores
        // there.
        ServerUrl.setUrl()

        super.onCreate(savedInstanceState)

        log("onCreate")

        FirebaseManager.Event.sendEventForScreen(this::class.java)

        setContentView(getLayoutResourceId())

        // Needs the layout from setContentView, since it scans window.decorView.
        NBKnife.inject(window.decorView, this)

        initToolbar()

        // These holders also search decorView, so they must follow setContentView.
        loadingHolder = LoadingHolder(window.decorView)
        progressHolder = ProgressHolder(window.decorView)

        onAfterCreate(savedInstanceState)

        setPV(pv)

        autoLogging()
    }

    protected open fun onAfterRestart() {}
    final override fun onRestart() {
        super.onRestart()

        log("onRestart")

        onAfterRestart()
    }

    protected open fun onAfterStart() {}
    final override fun onStart() {
        super.onStart()

        log("onStart")

        onAfterStart()
    }

    protected open fun onAfterResume() {}
    final override fun onResume() {
        super.onResume()

        state?.resume()

        log("onResume")

        // 通知を一気に消す
        NotificationManager.manager(applicationContext).cancelAll()

        onAfterResume()
    }

    protected open fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        state?.activityResult()

        log("onActivityResult: requestCode=$requestCode, resultCode=$resultCode")

        onAfterActivityResult(requestCode, resultCode, data)
    }

    protected open fun onAfterSaveInstanceState(outState: Bundle) {}
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        log("onSaveInstanceState")

        onAfterSaveInstanceState(outState)
    }

    protected open fun onBeforePause() {}
    protected open fun onAfterPause() {}
    final override fun onPause() {

        // Subclass cleanup runs while the activity is still resumed, before super.onPause.
        onBeforePause()

        super.onPause()

        state?.pause()

        onAfterPause()

        log("onPause")
    }

    protected open fun onBeforeStop() {}
    protected open fun onAfterStop() {}
    final override fun onStop() {

        onBeforeStop()

        super.onStop()

        onAfterStop()

        log("onStop")
    }

    protected open fun onBeforeDestroy() {}
    protected open fun onAfterDestroy() {}
    final override fun onDestroy() {

        onBeforeDestroy()

        super.onDestroy()

        state?.destroy()

        onAfterDestroy()

        log("onDestroy")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The back key returns whatever homeUp returns; every other key returns false.
            KeyEvent.KEYCODE_BACK -> return homeUp()
        }
        return false
    }
}
