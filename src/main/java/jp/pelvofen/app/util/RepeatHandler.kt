/*
 * Schedules a retried action on the main looper with a delay that grows by one step per attempt,
 * and reports failure through the delegate after maxRepeatCount attempts. Only one repeat message
 * is pending at a time, since each post replaces the pending action. reset restarts the count.
 */
package jp.pelvofen.app.util

import android.os.Handler
import android.os.Looper
import android.os.Message

class RepeatHandler(private val delayMillis: Long = 500L, private var maxRepeatCount: Int = 10, private var heartbeatSensible: HeartbeatSensible? = null) :
    Handler(Looper.getMainLooper()) {
    var delegate: RepeatHandlerFailureDelegate? = null
    private var repeatCount = 0
    private val REPEAT_MESSAGE_ID = 1
    private var runnable = {}

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            REPEAT_MESSAGE_ID -> {

                synchronized(this) {
                    // heartbeatSensible が非nullの場合、生存確認して、生存していれば runnable() する
                    if (heartbeatSensible?.isAlive() == false) return
                    runnable()
                }
            }
        }
    }

    fun postDelay(delayMillis: Long, runnable: () -> Unit) {
        postDelayed({ runnable() }, delayMillis)
    }

    fun post(heartbeatSensible: HeartbeatSensible? = null, runnable: () -> Unit = {}) {
        synchronized(this) {
            // The argument replaces the heartbeat given to the constructor, so posting with the
            // default null turns off the liveness check.
            this.heartbeatSensible = heartbeatSensible
            if (repeatCount >= maxRepeatCount) {
                delegate?.onRepeatFailure()
            } else {
                removeMessages(REPEAT_MESSAGE_ID)
                this.runnable = runnable
                ++repeatCount
                // With the defaults, attempt n waits n × 500 ms (500, 1000, … 5000 ms); the
                // eleventh post calls onRepeatFailure and schedules nothing.
                sendMessageDelayed(Message().apply {
                    what = REPEAT_MESSAGE_ID
                }, repeatCount * delayMillis)
            }
        }
    }

    fun reset() {
        synchronized(this) {
            removeMessages(REPEAT_MESSAGE_ID)
            repeatCount = 0
            runnable = {}
        }
    }
}
