/*
 * Shows a validation message String in one TextView.
 */
package jp.pelvofen.kotlin.view.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView

import jp.pelvofen.R

open class ValidationErrorHolder<Parent>(inflater: LayoutInflater)
    : AbstractHolder<String, Parent>(inflater.inflate(R.layout.validation_error_message, null, false)) {

    init {
        // TextUtils.isEmpty covers null and empty text, so either hides the view; the initializer
        // also starts it hidden.
        put<TextView>(R.id.txt_message) { message ->
            if (TextUtils.isEmpty(message)) {
                state = BinderState.Gone
            } else {
                state = BinderState.Visible
                view.text = message
            }
        }.initializer { state = BinderState.Gone }
    }
}
