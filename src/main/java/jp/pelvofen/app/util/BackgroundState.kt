/*
 * Tracks paused and destroyed flags, which only pause and destroy can set; resume and
 * activityResult both clear both flags.
 */
package jp.pelvofen.app.util

class BackgroundState {
    var isPaused: Boolean = false
        private set

    fun pause() {
        isPaused = true
    }

    var isDestroyed: Boolean = false
        private set

    fun destroy() {
        isDestroyed = true
    }

    fun resume() {
        activityResult()
    }

    fun activityResult() {
        isPaused = false
        isDestroyed = false
    }
}
