/*
 * Cancel callback that runs the given lambda from its onBeforeCancel override.
 */
package jp.pelvofen.app.model.common

/**
 * 通信キャンセル通知(Cancel前)
 */
class BeforeCancelCallback(
    /** コールバック */
    private val callback: () -> Unit
): RequestCancelCallback() {

    override fun onBeforeCancel() {
        callback.invoke()
    }
}
