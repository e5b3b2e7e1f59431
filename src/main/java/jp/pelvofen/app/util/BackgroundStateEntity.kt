/*
 * Adapts BackgroundState to the delegate, reading its flags live on each access.
 */
package jp.pelvofen.app.util

class BackgroundStateEntity(val state: BackgroundState) : BackgroundStateDelegate {
    override val isPauseDone: Boolean get() = state.isPaused
    override val isDestroyDone: Boolean get() = state.isDestroyed
}
