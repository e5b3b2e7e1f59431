/*
 * Wraps a progress overlay whose bar is set by setMax and setProgress, while show and hide toggle
 * the overlay and its touches are consumed.
 */
package jp.pelvofen.app.view.common

import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.LayoutProgressBinding

class NBProgressHolder(binding: LayoutProgressBinding)
    : NBHolder<Any, LayoutProgressBinding, Any>(binding) {

    init {
        binding.layoutProgress.setOnTouchListener { _, _ -> true }
    }

    fun show() {
        binding.layoutProgress.visible()
    }

    fun hide() {
        binding.layoutProgress.gone()
    }

    fun setMax(max: Int) {
        binding.progress.max = max
    }

    /**
     * The message is always overwritten, so a call without one clears the earlier text.
     */
    fun setProgress(progress: Int, message: String = "") {
        binding.progress.progress = progress
        binding.txtMessage.text = message
    }
}
