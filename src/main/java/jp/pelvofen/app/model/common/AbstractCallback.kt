/*
 * Delivers a success or failure result to caller-set lambdas in the order preprocess, then success
 * or failure, then finish. A synchronized flag can limit delivery to the first notification. If a
 * HeartbeatSensible is supplied and is not alive, the lambdas are skipped.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.app.util.HeartbeatSensible

/**
 * 通信結果通知コールバック.
 */
open class AbstractCallback(
    /** コールバックの管理 */
    public val heartbeatSensible: HeartbeatSensible? = null,
    /** コールバックの1回実行を制御 */
    private val onlyGetCalledInOnce: Boolean = false
){

    /** 実行状況保持 */
    protected var called = false

    /** 成功失敗含む処理前コールバック */
    var preprocessCallback: () -> Unit = {}

    /** 成功コールバック */
    var successCallback: () -> Unit = {}

    /** 失敗コールバック */
    var failureCallback: () -> Unit = {}

    /** 処理終了コールバック */
    var finishCallback: () -> Unit = {}

    // 各コールバックの実行
    protected open fun preprocess() { preprocessCallback() }
    protected open  fun success() { successCallback() }
    protected open  fun failure() { failureCallback() }
    open protected fun finish() { finishCallback() }


    /** 通信結果通知(成功). */
    open fun notifySuccess() {
        synchronized(this) {

            if(called) return
            // With onlyGetCalledInOnce true, the first call of either notify method sets called
            // and every later call returns early; with false, called stays false, so each call
            // runs the lambdas.
            called = onlyGetCalledInOnce
        }

        //  生存中のみ通知する
        heartbeatSensible?.let { if(!it.isAlive()) return }
        preprocess()
        success()
        finish()
    }

    /** 通信結果通知(失敗). */
    open fun notifyFailure() {

        synchronized(this) {

            if(called) return
            called = onlyGetCalledInOnce
        }

        //  生存中のみ通知する
        heartbeatSensible?.let { if(!it.isAlive()) return }
        preprocess()
        failure()
        finish()
    }
}
