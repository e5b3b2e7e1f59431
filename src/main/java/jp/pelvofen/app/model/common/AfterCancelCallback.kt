/*
 * Cancel callback that runs the given lambda from its onAfterCancel override.
 */
package jp.pelvofen.app.model.common

/**
 * 通信キャンセル通知(Cancel後)
 */
class AfterCancelCallback(
    /** コールバック */
    private val callback: () -> Unit
): RequestCancelCallback() {

    override fun onAfterCancel() {
        callback.invoke()
    }
}
