/*
 * Counts started activities to tell the subclass when the app as a whole enters or leaves the
 * foreground. onActivityStarted and onActivityStopped move one shared counter, and when it crosses
 * between zero and one they switch the state and fire the matching abstract callback.
 */
package jp.pelvofen.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

//
// アクティビティのライフサイクルを監視して, アプリケーションの状態を知らせるクラス
//
abstract class ApplicationStateObserver : Application.ActivityLifecycleCallbacks {
    private var activeActivityCount = 0 // 起動中のアクティビティの数
    private var backgroundState = State.Foreground // 現在のアプリケーションの状態

    // アプリケーションの状態を示す列挙型 Background:アプリーケーション停止中, ReturnToForeground:フォアグラウンドへ復帰, Foreground:アプリケーション起動中
    enum class State { Background, ReturnToForeground, Foreground }

    //
    // アプリケーションの状態を保持しているプロパティ
    //
    fun getState(): State = synchronized(this) { backgroundState }
    private fun setState(state: State) = synchronized(this) { backgroundState = state }

    //
    // フォアグランドになった時の通知
    //
    abstract fun movedToForeground()

    //
    // バックグラウンドになった時の通知
    //
    abstract fun movedToBackground()

    //
    // インターフェースの実装
    //
    override fun onActivityStarted(activity: Activity) {
        // When the count goes from 0 to 1, the app is returning from the background. A second
        // started activity changes ReturnToForeground to plain Foreground.
        if (++activeActivityCount == 1) {
            setState(State.ReturnToForeground)
            movedToForeground()
        } else if (activeActivityCount > 1) {
            setState(State.Foreground)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the stop that brings the count back to 0 reports background. For example, stopping
        // A while B is still started leaves 1, and nothing changes.
        if (--activeActivityCount == 0) {
            setState(State.Background)
            movedToBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
