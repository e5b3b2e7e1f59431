/*
 * Application subclass that starts Firebase and Fresco when the process starts, keeps itself in a
 * companion field so any code can reach the application Context, and hooks an
 * ApplicationStateObserver that logs foreground and background changes and flushes pending PV logs
 * on the way to background.
 */
package jp.pelvofen.app

import android.app.Application
import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.FirebaseApp
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.PVManager

/**
 * アプリケーションクラス。起動時の初期化とアプリ全体で使うContextを持つ
 */
class Pelvofen : Application() {

    companion object {
        private lateinit var instance: Pelvofen

        val context: Context
            /**
             * Renaming the getter avoids a JVM signature clash with the explicit getContext()
             * below, which would otherwise compile to the same name.
             */
            @JvmName("context") get() = instance.applicationContext

        fun getContext(): Context = context

        /**
         * スプラッシュ画面から起動し直す（起動状態をリセットし、NEW_TASKで起動する）
         */
        fun startSplashActivity() = AppUtils.startActivityForClearTop(context)
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the other startup steps; reading context earlier throws, because the lateinit
        // field is still unset.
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
