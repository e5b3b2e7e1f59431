/*
 * Read-only view of whether pause and destroy have been recorded.
 */
package jp.pelvofen.app.util

interface BackgroundStateDelegate {
    val isPauseDone: Boolean
    val isDestroyDone: Boolean
}
