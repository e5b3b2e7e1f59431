/*
 * A single-method interface whose implementers supply the argument-less onCancel.
 */
package jp.pelvofen.app.model.common

interface CancelDelegate {
    fun onCancel()
}
