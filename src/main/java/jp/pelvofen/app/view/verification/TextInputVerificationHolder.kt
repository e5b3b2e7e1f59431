/*
 * Binds a text-input row to a TextInputVerificationItem, showing its hint, helper text and any
 * error from its verification result. On each bind the holder moves its result registration from
 * the previously bound item to the new one, and swaps the text watcher so that only the current
 * item's model, which doubles as the TextWatcher, receives edits. receive clears the layout error
 * and then sets the new message, if there is one. onDestroy undoes both subscriptions.
 */
package jp.pelvofen.app.view.verification

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowEditInputBinding

abstract class TextInputVerificationHolder(binding: RowEditInputBinding) : NBHolder<TextInputVerificationItem, RowEditInputBinding, NBFragment<*>>(binding), ThrowVerificationResult.Receivable {

    private var mOldWatcher: TextWatcher? = null

    private var mOldItem: TextInputVerificationItem? = null

    constructor(viewGroup: ViewGroup?, inflater: LayoutInflater) : this(RowEditInputBinding.inflate(inflater, viewGroup, false))

    init {
        register(binding.layoutInput) { binder, item ->
            binder.view.hint = item.hint
            binder.view.helperText = item.helperText
            // Unregistering from the old item stops results for a recycled row from reaching this
            // holder, and unregistering before registering leaves one registration when the same
            // item is bound again.
            mOldItem?.let { it.model.throwVerificationResult.unregister(this) }
            item.model.throwVerificationResult.unregister(this)
            item.model.throwVerificationResult.register(this)
            mOldItem = item
            // Shows the model's current error at once, since receive otherwise runs only on later
            // results.
            receive(item.model.model.error)
        }
        register(binding.input) { binder, item ->
            binder.view.inputType = item.inputType
            // The old watcher comes off and the new one goes on only after setText, so the
            // programmatic text reaches no model as an edit.
            binder.view.removeTextChangedListener(mOldWatcher)
            binder.view.setText(item.model.input, TextView.BufferType.NORMAL)
            binder.view.addTextChangedListener(item.model)
            mOldWatcher = item.model
        }
    }

    override fun receive(error: ResponseError?) {
        // Clearing first means a null error leaves the field without a message.
        binding.layoutInput.error = null
        if (error == null) return
        binding.layoutInput.error = error.message
    }

    override fun onDestroy() {
        binding.input.removeTextChangedListener(mOldWatcher)
        mOldWatcher = null
        mOldItem?.let { it.model.throwVerificationResult.unregister(this) }
        mOldItem = null
        super.onDestroy()
    }

}
