/*
 * Tracks pause and destroy flags for a host screen: resume and activityResult both clear them,
 * while pause and destroy each set only their own flag.
 */
package jp.pelvofen.kotlin.util

class BackgroundState {

    private var onPause: Boolean = false
    private var onDestroy: Boolean = false

    val isPaused: Boolean
        get() = onPause

    val isDestroyed: Boolean
        get() = onDestroy

    fun resume() {
        onPause = false
        onDestroy = false
    }

    fun activityResult() {
        onPause = false
        onDestroy = false
    }

    fun pause() {
        onPause = true
    }

    fun destroy() {
        onDestroy = true
    }

}
