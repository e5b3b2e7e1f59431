/*
 * Shows a retry row whose button carries a RetryUI message, with the progress view hidden on each
 * bind. Tapping the button shows progress, clears the button text and then runs the model's
 * callback. The row shows its message again only when it is rebound. The companion is the factory
 * that inflates row_retry_ui for adapters.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

open class RetryUIHolder(itemView: View) : AbstractHolder<RetryUI, AbstractFragment>(itemView) {
    init {
        val binder = Binder<View, RetryUI>(R.id.progress)
                .update { state = BinderState.Gone }
        val messageBinder = Binder<Button, RetryUI>(R.id.btn_retry)
                .update { model ->
                    view.text = model.message
                    view.setOnClickListener {
                        binder.state = BinderState.Visible
                        view.text = ""
                        model.onClickCallback.invoke()
                    }
                }
        put(binder, messageBinder)
    }

    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : this(inflater.inflate(R.layout.row_retry_ui, viewGroup, false)) {

    }

    companion object : HolderFactory<RetryUIHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RetryUIHolder {
            return RetryUIHolder(viewGroup, inflater)
        }
    }
}
