/*
 * Runs the launch screen. It sizes the logo, sets up the retry UI, and starts a model reload on
 * each start. The inner model limits reloads to one every three seconds. Before the tutorial is
 * done, it hands off to TutorialActivity. Otherwise it asks StartModel to load, then either opens
 * HomeActivity or shows the update view. Failed loads show the retry UI. Observers are removed on
 * destroy.
 */
package jp.pelvofen.kotlin.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.facebook.drawee.view.SimpleDraweeView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.StartModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.service.NBFcmService
import jp.pelvofen.kotlin.service.NotificationManager
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.RetryUIDelegate
import jp.pelvofen.kotlin.util.RetryUIEntity
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class SplashActivity : AbstractActivity(), RetryUIDelegate by RetryUIEntity() {

    override val layoutResourceId = R.layout.activity_splash

    @ById(R.id.iv_splash) lateinit var imgSplash: SimpleDraweeView
    @ById(R.id.view_soft_update) lateinit var viewUpdate: View

    @ById(R.id.btn_server)
    lateinit var btnServer: Button
    /**
     * Lazily created inner instance, so it can reach the activity's views, intent and prefs.
     */
    internal val model: SplashModel by lazy { SplashModel() }

    inner class SplashModel : Observable() {
        /**
         * Time in milliseconds of the last reload that passed the throttle. Starting at 0 lets the
         * first call through.
         */
        private var lastTime: Long = 0
        private val startModel: StartModel = StartModel.instance()
        var hasHost = true

        fun reload() {
            // Without a host, reload only calls showServerDialog and leaves lastTime untouched.
            if (!hasHost) {
                showServerDialog()
                return
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a reload at 10000 then one at 12500 differs by 2500 and is dropped, while
            // one at 13000 goes on. Retry and content taps are throttled the same way.
            if (currentTimeMillis - lastTime < 3000L) {
                return
            }
            viewUpdate.visibility = View.GONE
            lastTime = currentTimeMillis

            // Before the tutorial is done, this activity's intent data URI is passed on as the data
            // URI. An empty data URI leaves the data unset.
            if (!prefs.tutorialIsDone) {
                val schemeFromIntent = intent.dataString ?: ""
                // Prefetch runs before the handoff, and finish keeps back navigation from
                // returning here.
                startModel.prefetch(this@SplashActivity)
                val intent = Intent(this@SplashActivity, TutorialActivity::class.java)
                if (!TextUtils.isEmpty(schemeFromIntent)) {
                    intent.data = Uri.parse(schemeFromIntent)
                }
                startActivity(intent)
                finish()
                return
            }
            startModel.reload(this@SplashActivity, object : ResultCallback<StartModel>(this@SplashActivity) {
                override fun success(resultObj: StartModel) {
                    when (resultObj.state) {
                        // Opens HomeActivity when isPauseDone is set or latestAppVersion is false.
                        // Otherwise it shows the update view, whose cancel button calls
                        // startPelvofen with the empty default. Any state other than COMPLETED
                        // throws.
                        StartModel.State.COMPLETED -> if (isPauseDone || !startModel.latestAppVersion) {
                            startPelvofen(startModel.action)
                        } else {
                            viewUpdate.visibility = View.VISIBLE
                        }
                        else -> throw AssertionError("illegal operation.")
                    }
                }

                override fun failure() {
                    // The retry UI's listener calls reload again.
                    this@SplashActivity.showRetry()
                }
            })
        }

        /**
         * The work runs in the PelvofenSession.instance callback with the account it supplies.
         */
        fun startPelvofen(action: String = "") {
            PelvofenSession.instance { account ->
                //アナリティクスにログイン情報を登録
                FirebaseManager.instance().setLoginUserProperty(account)

                //FCMTokenを送る
                NBFcmService.updateFCMToken(this@SplashActivity.applicationContext)

                // An empty action opens HomeActivity directly. Otherwise the launch extras are
                // copied and pelvofen_scheme is set to the action.
                if (action.isEmpty()) {
                    startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
                } else {
                    //起動時のextrasを引き継いでスキームを渡す
                    val bundle = Bundle()
                    // Copying the launch extras lets HomeActivity receive them alongside
                    // pelvofen_scheme.
                    intent?.extras?.let { bundle.putAll(it) }
                    bundle.putString("pelvofen_scheme",
                            if (action.isEmpty()) intent.getStringExtra("pelvofen_scheme") else action)
                    HomeActivity.postScheme(this@SplashActivity, bundle)
                }
                // Finishes after either branch.
                finish()
            }
        }

    }

    @NBClick(R.id.btn_server)
    fun onClickServer(view: View) {
        showServerDialog()
    }

    @NBClick(android.R.id.content)
    fun onClickContent(view: View) {
        // A tap anywhere on the content view hides the server button and retries the load.
        btnServer.visibility = View.GONE
        model.reload()
    }

    @NBClick(R.id.btn_cancel_update)
    fun onClickCancelUpdate(view: View) {
        model.startPelvofen()
    }

    @NBClick(R.id.btn_google_play)
    fun onClickGooglePlay(view: View) {
        // Builds the store page URL from this app's package name and opens it with ACTION_VIEW.
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun showServerDialog() {
        //デバッグバージョンのみ

        throw AssertionError("debug only.")
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        //タスクが前面に戻されての起動を判定
        intent?.let {
            //ブラウザ以外から前面に戻された場合
            if (0 != (it.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                    && !it.hasCategory(Intent.CATEGORY_BROWSABLE)) {
                // A launch that only brought the task to the front, not from a browser, closes the
                // splash at once. The return skips the setup below.
                finish()
                return
            }
        }

        //ロゴのサイズ調整
        imgSplash.layoutParams.let { lp ->
            lp.width = (windowWidth * 0.5f).toInt()
            // The height keeps a 208:45 ratio with integer division. For example, a 1080 px window
            // gives width 540 and height 540*45/208 = 116.
            lp.height = lp.width * 45 / 208
        }

        //プレースホルダの設定
        imgSplash.hierarchy.setPlaceholderImage(ViewUtil.getDrawable(R.drawable.ic_splash_logo))

        //View初期化
        initRetryView(window.decorView)
        // Registered here, before onAfterStart triggers the first reload that can fail.
        addRetryClickListener {
            model.reload()
        }

        //通知チャンネルの作成
        NotificationManager.createNotificationChannel(baseContext)
    }

    /**
     * Reloads on every start. The three-second throttle drops a repeat that comes too soon.
     */
    override fun onAfterStart() {
        super.onAfterStart()

        //初期リロード
        model.reload() //ここで初期リロード

    }

    /**
     * Removes the model's observers as the activity goes away.
     */
    override fun onBeforeDestroy() {
        super.onBeforeDestroy()

        //ListenerをRemove
        model.unregisterAllObserver()
    }
}
