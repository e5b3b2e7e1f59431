/*
 * Schedules a retry action on the main looper with a delay that grows linearly, so the Nth call to
 * post waits N times delayMillis. post replaces any pending retry message and stores the new
 * action. handleMessage runs that action unless the heartbeat object reports not alive. Once the
 * count reaches maxRepeatCount, post notifies the delegate instead of scheduling. reset clears the
 * pending message, the count and the action, so the next post starts again from the first delay.
 */
package jp.pelvofen.kotlin.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import jp.pelvofen.util.HeartbeatSensible

/**
 * コンストラクタ
 * @param delayMillis 1回目のリクエストが失敗した際に、[delayMillis]後に2回目のリクエストをおこなう. 2回目が失敗した際は[delayMillis]の2倍の時間待って3回目のリクエストをおこなう
 * @param maxRepeatCount リクエストの最大回数. [maxRepeatCount]回リクエストが失敗した場合、成否に関わらず以降リクエストはおこなわれない
 * @param heartbeatSensible 脈アリ判定オブジェクト. これが脈ありの場合だけリトライをおこなう
 */
class RepeatHandler(
    private val delayMillis: Long = 500L,
    private var maxRepeatCount: Int = 10,
    private var heartbeatSensible: HeartbeatSensible? = null
) : Handler(Looper.getMainLooper()) {

    var delegate: RepeatHandlerFailureDelegate? = null
    private var repeatCount = 0
    private val REPEAT_MESSAGE_ID = 1
    private var runnable: () -> Unit = {}

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            REPEAT_MESSAGE_ID -> {
                synchronized(this) {
                    // Runs when no heartbeat object is set, or when its check gives anything other
                    // than false.
                    if (heartbeatSensible?.isAlive() != false) {
                        runnable()
                    }
                }
            }
        }
    }

    /**
     * Bypasses the retry count and the heartbeat check, and is not cancelled by reset.
     */
    fun postDelay(delayMillis: Long, runnable: () -> Unit) {
        postDelayed(
            {
                runnable()
            },
            delayMillis
        )
}

    fun post(heartbeatSensible: HeartbeatSensible? = null, runnable: () -> Unit = {}) {
        synchronized(this) {
            this.heartbeatSensible = heartbeatSensible

            // After the limit is reached, every later post only notifies the delegate, until reset
            // is called.
            if (repeatCount >= maxRepeatCount) {
                delegate?.onRepeatFailure()
            } else {
                removeMessages(REPEAT_MESSAGE_ID)
                this.runnable = runnable
                repeatCount++
                val message = Message().apply {
                    this.what = REPEAT_MESSAGE_ID
                }
                // Example: with the default 500 ms, the first post waits 500 ms and the third
                // waits 1500 ms.
                sendMessageDelayed(message, repeatCount * delayMillis)
            }
        }
    }

    fun reset() {
        synchronized(this) {
            removeMessages(REPEAT_MESSAGE_ID)
            repeatCount = 0
            this.runnable = {}
        }
    }
}
