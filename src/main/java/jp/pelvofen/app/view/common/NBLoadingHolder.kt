/*
 * Wraps a loading overlay: show reveals it with an optional message, and hide calls gone() on it.
 */
package jp.pelvofen.app.view.common

import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.LayoutLoadingBinding

class NBLoadingHolder(binding: LayoutLoadingBinding)
    : NBHolder<Any, LayoutLoadingBinding, Any>(binding) {

    init {
        // Returning true consumes each touch, so views under the overlay get no taps while it is
        // up.
        binding.layoutLoading.setOnTouchListener { _, _ -> true }
    }

    fun show(message: String = "") {
        binding.layoutLoading.visible()

        binding.txtMessage.text = message

        // An empty message, which is the default, sets the text view gone rather than leaving it
        // blank.
        if (message.isEmpty()) {
            binding.txtMessage.gone()
        } else {
            binding.txtMessage.visible()
        }
    }

    fun hide() {
        binding.layoutLoading.gone()
    }
}
