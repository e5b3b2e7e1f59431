package jp.pelvofen.app

import android.app.Application
import android.content.Context
import android.content.Intent
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.FirebaseApp
import jp.pelvofen.app.activity.SplashActivity
import jp.pelvofen.app.model.StartModel
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.PVManager

/**
 * アプリケーションクラス。起動時の初期化とアプリ全体で使うContextを持つ
 */
class Pelvofen : Application() {

    companion object {
        private lateinit var instance: Pelvofen

        val context: Context
            @JvmName("context") get() = instance.applicationContext

        fun getContext(): Context = context

        /**
         * スプラッシュ画面から起動し直す。Activity以外のContextから起動するのでNEW_TASKを付ける
         */
        fun startSplashActivity() {
            StartModel.instance().reset()
            context.startActivity(Intent(context, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        Fresco.initialize(this)
        registerActivityLifecycleCallbacks(object : ApplicationStateObserver() {
            override fun movedToForeground() {
                CrashlyticsLogger.log("@app: foreground")
            }

            override fun movedToBackground() {
                CrashlyticsLogger.log("@app: background")
                // バックグラウンドに入る前に溜まっているPVを送信しておく
                PVManager.instance().logging(true)
            }
        })
    }
}
