/*
 * Receives RepeatHandler's notice that a post came after the retry limit was reached.
 */
package jp.pelvofen.kotlin.util

/**
 * [RepeatHandler]からリトライの失敗を受け取る
 */
interface RepeatHandlerFailureDelegate {
    fun onRepeatFailure()
}
