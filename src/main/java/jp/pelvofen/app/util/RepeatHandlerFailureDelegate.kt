/*
 * Notified when RepeatHandler.post is called after its repeat limit is reached.
 */
package jp.pelvofen.app.util

interface RepeatHandlerFailureDelegate {
    fun onRepeatFailure()
}
