/*
 * Binds a RetryUI model to a row that holds a retry button and a progress indicator, which starts
 * hidden.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.RowRetryUiBinding

/**
 * [RetryUI] model リセットボタンを表す viewHolder
 */
open class RetryUIHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) : NBHolder<RetryUI, RowRetryUiBinding, NBFragment<*>>(
        RowRetryUiBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<RetryUIHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RetryUIHolder {
            return RetryUIHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.progress) {
            setState(BinderState.Gone)
        }
        register(binding.btnRetry) { model ->
            view.setText(model.message)
            // A click replaces the label with the visible progress indicator, calls setStill on
            // the loader when one is set, then runs onClickCallback; the label comes back when the
            // bind block sets model.message again.
            view.setOnClickListener {
                binding.progress.visible()
                view.setText("")
                model.loader?.apply {
                    setStill()
                }
                model.onClickCallback.invoke()
            }
        }
    }
}
