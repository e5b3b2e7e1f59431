/*
 * Keeps the system splash screen up while start-up data loads, then moves on to the tutorial, a
 * soft-update view, a retry view or the home screen. onBeforeCreate installs the splash with a
 * keep-on-screen condition of true. onAfterCreate adds a pre-draw listener that cancels frames
 * until StartModel reports completed, and onAfterStart calls reload. The inner SplashModel
 * throttles reloads, sends users who have not finished the tutorial to it after a remote config
 * fetch, and otherwise calls doReload, whose callback shows the update view, starts the home flow
 * or shows retry.
 */
package jp.pelvofen.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import jp.pelvofen.app.api.common.NBSessionApiOperations
import jp.pelvofen.app.model.StartModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.service.NotificationManager
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBRetryUIDelegate
import jp.pelvofen.app.util.NBRetryUIEntity
import jp.pelvofen.app.util.RemoteConfig
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.ActivitySplashBinding

/**
 * NBRetryUIDelegate is implemented by delegating to one NBRetryUIEntity created with this
 * activity.
 */
class SplashActivity : AbstractActivity<ActivitySplashBinding>(),
    NBRetryUIDelegate by NBRetryUIEntity() {

    /**
     * Assigned in onBeforeCreate; removeOnPreDraw reads it, so it must not run before that point
     * or the lateinit access throws.
     */
    private lateinit var splashScreen: SplashScreen

    override fun generateViewBinding(inflater: LayoutInflater): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(inflater)
    }

    /**
     * スプラッシュ画面の表示を消す。
     */
    private fun removeOnPreDraw() {
        // Removing the listener lets views draw even though StartModel has not completed, as the
        // retry and soft-update views need.
        findViewById<View>(android.R.id.content)!!.viewTreeObserver
            .removeOnPreDrawListener(onPreDrawListener)
        // スプラッシュ画面の表示を消す
        splashScreen.setKeepOnScreenCondition { false }
    }

    private val model: SplashModel by lazy { SplashModel() }

    /**
     * Each frame is cancelled while StartModel is incomplete; the first frame after completion
     * removes the listener and lets drawing go on.
     */
    private val onPreDrawListener: ViewTreeObserver.OnPreDrawListener =
        ViewTreeObserver.OnPreDrawListener {
            when {
                StartModel.instance().completed -> {
                    // コンテンツの描画準備ができたことをシステムに伝える
                    findViewById<View>(android.R.id.content)!!.viewTreeObserver
                        .removeOnPreDrawListener(this@SplashActivity.onPreDrawListener)
                    true
                }
                else -> {
                    // コンテンツの準備ができていない場合、falseを返す。これにより描画はキャンセルされる
                    false
                }
            }
        }

    /**
     * Always throws AssertionError, so the server button and a reload with hasHost false both end
     * here.
     */
    fun showServerDialog() {
        throw AssertionError("debug only.")
    }

    /**
     * The model resets its throttle, so this reload runs at once.
     */
    fun restart(event: NBSessionApiOperations.RestartEvent) {
        model.restart(event)
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        // スプラッシュ画面の表示が存在することを示します
        splashScreen = installSplashScreen()
        // コンテンツが準備できるまでスプラッシュ画面を表示する
        splashScreen.setKeepOnScreenCondition { true }
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        // 既存タスクが前面に呼び出されただけの場合（シェル・ブラウザ経由を除く）は、何もせず終了する
        val intent =
            if (intent != null
                && intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0
                && intent.flags and Const.INTENT_FLAG_RECEIVER_FROM_SHELL == 0
                && intent.flags and Const.INTENT_FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT == 0
                && !intent.hasCategory(Intent.CATEGORY_BROWSABLE)
            ) intent else null
        // Returning here skips adding the pre-draw listener and every click handler below.
        if (intent != null) {
            finish()
            return
        }

        findViewById<View>(android.R.id.content)!!.viewTreeObserver
            .addOnPreDrawListener(onPreDrawListener)

        initRetryView(binding.includeButtonRetry)
        // リトライボタン
        addRetryClickListener {
            // The loading view is shown first; a reload dropped by the throttle hides it again
            // unless a load is still executing.
            binding.loading.visible()
            model.reload()
        }
        // 通知チャンネル作成とか
        NotificationManager.createNotificationChannel(baseContext)

        binding.btnServer.setOnClickListener { showServerDialog() }
        // A tap anywhere on the content hides the server button and retries, subject to the same
        // 3000 ms throttle.
        window.decorView.findViewById<View>(android.R.id.content)!!
            .setOnClickListener {
                binding.btnServer.gone()
                model.reload()
            }
        // Called with an empty action, so it opens HomeActivity directly.
        binding.btnCancel.setOnClickListener { model.startPelvofen() }
        binding.btnGoogleplay.setOnClickListener { AppUtils.startAppStore(applicationContext) }
    }

    override fun onAfterStart() {
        super.onAfterStart()
        // Every start asks for a reload; one soon after another is dropped by the throttle.
        model.reload()
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        model.unregisterAllObserver()
    }

    /**
     * Setting hasHost to true makes the following reload skip the branch that calls
     * showServerDialog.
     */
    private fun SplashActivity.hideServerButtonAndReload() {
        binding.btnServer.gone()
        model.hasHost = true
        // view再掃画
        binding.loading.visible()
        model.reload()
    }

    inner class SplashModel : Observable() {

        val startModel = StartModel.instance()
        /**
         * Time in ms of the last reload that passed the throttle; 0 lets the next call through.
         */
        private var lastTime = 0L
        /**
         * When false, reload clears the splash and goes to showServerDialog instead of loading.
         */
        var hasHost = true

        fun restart(event: NBSessionApiOperations.RestartEvent) {
            StartModel.restart(event)
            // Resetting to 0 makes the reload below pass the throttle however recent the last one
            // was.
            lastTime = 0L
            reload()
        }

        /**
         * An empty action opens HomeActivity; otherwise the launch extras are copied,
         * pelvofen_scheme is set to the action and the bundle goes to HomeActivity.postScheme. The
         * activity finishes in both cases.
         */
        fun startPelvofen(action: String = "") {
            val activity = this@SplashActivity
            // 画面遷移
            PelvofenSession.instance() {
                FirebaseManager.instance().setLoginUserProperty(it)
                if (action.isEmpty()) {
                    activity.startActivity(Intent(activity, HomeActivity::class.java))
                } else {
                    val b = Bundle()
                    b.putAll(activity.intent?.extras ?: Bundle.EMPTY)
                    b.putString(
                        "pelvofen_scheme",
                        action.ifEmpty { activity.intent.getStringExtra("pelvofen_scheme") })
                    // URLスキーム起点であることを示す
                    b.putBoolean("in_app_browser", true)
                    HomeActivity.postScheme(activity, b)
                }
                activity.finish()
            }
        }

        fun reload() {
            if (!hasHost) {
                // ロード中TVを消して、サーバダイアログを表示する
                removeOnPreDraw()
                showServerDialog()
                return
            }
            // 多重reloadを防止
            val curr = System.currentTimeMillis()
            // Calls within 3000 ms of the last accepted reload are dropped, and the loading view is
            // hidden unless a reload is still running. For example, with lastTime 10000 and curr
            // 12500 the gap is 2500, so no reload happens. The first call always passes because
            // lastTime starts at 0.
            if (curr - lastTime < 3000) {
                if (startModel.state != StartModel.State.EXECUTING) binding.loading.gone()
                return
            }
            binding.viewSoftUpdate.gone()
            lastTime = curr

            // Until the tutorial is done, no start-up load runs here; the fetch callback opens the
            // tutorial instead.
            if (!prefs.tutorialIsDone) {
                // Tutorialを開校するに、リロードしない
                RemoteConfig.instance().fetch {
                    // The fetch may complete after this activity is destroyed; this stops a start
                    // from a destroyed activity.
                    if (isDestroyDone) return@fetch
                    // The launch data URI as a string, or empty when the intent has none.
                    val action = intent.data?.toString() ?: ""
                    val intent = Intent(this@SplashActivity, Tutorial2Activity::class.java)
                    // URLスキームがある場合
                    if (!action.isNullOrEmpty()) {
                        // A non-empty launch URI is handed to the tutorial as its data URI.
                        intent.setData(Uri.parse(action))
                    }
                    startActivity(intent)
                    finish()
                }
                return
            }

            // The default empty action makes a success fall back to startModel.action.
            doReload(this, this@SplashActivity)
        }
    }

    companion object {

        private fun doReload(model: SplashModel, activity: SplashActivity, action: String = "") {

            model.startModel.reload(activity,
                object : ResultCallback<StartModel>(activity) {
                    override fun success(response: StartModel) {
                        // Any state other than COMPLETED on success is treated as impossible.
                        if (response.state !== StartModel.State.COMPLETED) {
                            throw AssertionError("illegal operation.")
                        }
                        // For example, when paused or latestAppVersion is false, with action empty
                        // and startModel.action non-empty, startPelvofen takes the postScheme
                        // path.
                        if (!activity.isPauseDone && model.startModel.latestAppVersion) {
                            activity.binding.viewSoftUpdate.visible()
                            activity.removeOnPreDraw()
                        } else {
                            model.startPelvofen(action.ifEmpty { model.startModel.action })
                        }
                    }

                    // The splash is cleared before the retry view is shown, so the retry view can
                    // actually draw.
                    override fun failure() {
                        // スプラッシュ画面の表示を消す
                        activity.removeOnPreDraw()
                        // retryを表示
                        activity.showRetry()
                    }

                    // The loading view is hidden whenever the callback's finish hook runs.
                    override fun finish() {
                        // loadingTVを消す
                        activity.binding.loading.gone()
                    }
                }, )

        }
    }
}
