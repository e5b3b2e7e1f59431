/*
 * Shows the user's email in a read-only input field. When mailConfirmFlag is false, it also shows
 * a link that opens EditEmailActivity.
 */
package jp.pelvofen.app.view.user

import android.app.Activity
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.activity.EditEmailActivity
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowInputValidationBinding

class EmailInputHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
	: NBHolder<EmailInputItem, RowInputValidationBinding, NBFragment<*>>(RowInputValidationBinding.inflate(inflater, viewGroup, false)) {

	companion object : HolderFactory<EmailInputHolder> {
		override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = EmailInputHolder(viewGroup, inflater)
	}

	init {
		register(binding.layoutTextInput, {
			view.hint = "メールアドレス"
		})
		register(binding.editInput, { item ->
			view.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
			view.setText(item.email)
			// Clickable and focusable are both cleared, and enabled copies clickable, so the field
			// ends up disabled and the email can't be edited here.
			view.isClickable = false
			view.isFocusable = false
			view.isEnabled = view.isClickable
		})
		register(binding.txtEditEmail, { item ->
			setVisible(!item.mailConfirmFlag)
			view.text =  ViewUtil.html("メールアドレスの変更は<font color=\"#EF3692\">こちら</a>")
			view.setOnClickListener {
				// The activity is looked up from the parent when the link is clicked, not when it
				// is bound; the non-null cast throws if safeActivity is null.
				EditEmailActivity.startActivity(this@EmailInputHolder.parentTraceable.invoke().safeActivity as Activity)
			}
		})
	}
}
