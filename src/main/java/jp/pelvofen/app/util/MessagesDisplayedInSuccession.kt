/*
 * Shows queued messages in one view, one after another. show appends to a first-in-first-out list
 * and, if no cycle is running, posts showRunnable 1400 ms later. showRunnable displays the oldest
 * message, animates alpha from 0 to 1, and then posts hide after hideTime. hide animates to 0 over
 * 400 ms, re-enables showing, and restarts the cycle if messages remain. The list and showEnabled
 * are guarded by the instance lock.
 */
package jp.pelvofen.app.util

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart

class MessagesDisplayedInSuccession(internal val messageView: View, private val messageTextView: TextView, internal val hideTime: Long = 6000)
{
    /**
     * Used as a queue: messages are appended at the end and taken from the front.
     */
    private val stack = mutableListOf<String>()
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * False while a message is waiting to show, is on screen or is fading out; set back to true
     * when the fade-out ends or when nothing was queued to show.
     */
    private var showEnabled = true
    internal val hideRunnable = Runnable { hide() }

    fun show(message: String = "")
    {
        synchronized(this) {
            // An empty message queues nothing, so hide can call show() just to restart the cycle
            // for messages already waiting.
            if (message.isNotEmpty()) stack.add(message)
            if (showEnabled) {
                showEnabled = false
                handler.postDelayed(showRunnable, 1400)
            }
        }
    }

    private val showRunnable = Runnable {
        synchronized(this) {
            // Nothing is queued, so showing is reopened and the next show call schedules a new
            // cycle.
            val message = stack.removeFirstOrNull() ?: run {
                showEnabled = true
                return@Runnable
            }
            messageTextView.text = message
        }
        messageView.createAlphaAnimator(0.0f, 1.0f).apply {
            doOnStart { messageView.visible() }
            doOnEnd {
                // Drops any earlier pending hide, so only one timer counts down from this fade-in.
                handler.removeCallbacks(hideRunnable)
                handler.postDelayed(hideRunnable, hideTime)
            }
            start()
        }
    }

    fun hide()
    {
        handler.removeCallbacks(hideRunnable)
        messageView.createAlphaAnimator(1.0f, 0.0f).apply {
            duration = 400
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator) { }
                override fun onAnimationCancel(p0: Animator) { }
                override fun onAnimationStart(p0: Animator) { }
                override fun onAnimationEnd(p0: Animator) {
                    messageView.gone()
                    // The label is needed because inside the listener object `this` would be the
                    // listener, not the shared lock.
                    synchronized(this@MessagesDisplayedInSuccession) {
                        showEnabled = true
                        if (stack.isNotEmpty()) show()
                    }
                }
            })
            start()
        }
    }

    init
    {
        messageView.setOnClickListener {
            hide()
        }
    }
}
