/*
 * Delegate contract adding an onRequest hook to CancelDelegate's members.
 */
package jp.pelvofen.app.model.common

interface AbstractTaskDelegate: CancelDelegate {
    fun onRequest()
}
