/*
 * Binds a message string to the inflated txtMessage view, which starts hidden and is shown with
 * the text only while the message is non-empty.
 */
package jp.pelvofen.app.view.common

import android.text.TextUtils
import android.view.LayoutInflater

import jp.pelvofen.databinding.ValidationErrorMessageBinding

open class ValidationErrorHolder<Parent>(inflater: LayoutInflater) : NBHolder<String, ValidationErrorMessageBinding, Parent>(
    ValidationErrorMessageBinding.inflate(inflater, null, false)
) {
    init {
        register(binding.txtMessage) {
            val message = it
            // TextUtils.isEmpty is true for null as well as for an empty string, so either one
            // hides the view.
            if (TextUtils.isEmpty(message)) {
                state = BinderState.Gone
            } else {
                state = BinderState.Visible
                view.text = message
            }
        }.initializer {
            state = BinderState.Gone
        }
    }
}
