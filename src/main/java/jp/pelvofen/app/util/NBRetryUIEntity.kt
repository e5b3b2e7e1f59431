/*
 * Holds the retry button binding and a list of click callbacks. initRetryView must be called
 * first, because btnRetry is null until then and show or hide do nothing.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.databinding.ButtonRetryBinding

class NBRetryUIEntity : NBRetryUIDelegate {

    private var binding: ButtonRetryBinding? = null
    private val onClickListeners: MutableList<() -> Unit> = mutableListOf()

    override val btnRetry: NbButton?
        get() = binding?.btnRetry

    override fun initRetryView(binding: ButtonRetryBinding) {
        this.binding = binding
        // On tap, runs every registered callback in the order added, then hides the button;
        // callbacks added after init still run because the list is read at click time.
        btnRetry?.setOnClickListener {
            synchronized(this@NBRetryUIEntity) {
                onClickListeners.forEach { it() }
                hideRetry()
            }
        }
    }

    override fun showRetry() {
        btnRetry?.visible()
    }

    override fun hideRetry() {
        btnRetry?.gone()
    }

    /**
     * A callback added twice runs twice per tap; callbacks are never removed.
     */
    override fun addRetryClickListener(callback: () -> Unit) {
        synchronized(this@NBRetryUIEntity) {
            onClickListeners.add(callback)
        }
    }
}
