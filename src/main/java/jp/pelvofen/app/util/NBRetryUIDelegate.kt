/*
 * Contract for a retry button: bind its view, show or hide it, and register callbacks run on tap.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.databinding.ButtonRetryBinding

interface NBRetryUIDelegate {
    fun initRetryView(binding: ButtonRetryBinding)
    val btnRetry: NbButton?
    fun showRetry()
    fun hideRetry()
    fun addRetryClickListener(callback: () -> Unit)
}
