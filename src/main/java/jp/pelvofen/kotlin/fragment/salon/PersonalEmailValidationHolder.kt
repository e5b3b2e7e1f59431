/*
 * Binds one email row of the personal-info validation form, using the row_input_validation layout.
 * The init block wires three views. The input layout gets its hint and is passed to
 * setViewErrorBinder. The edit text shows the current input and is editable only while the
 * parent's origin model has no email. The change-email link shows unless mailConfirmFlag is set
 * and opens EditEmailActivity. The companion object lets adapters create holders.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.EditEmailActivity
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.ViewBinder

class PersonalEmailValidationHolder(parent: ViewGroup, inflater: LayoutInflater)
	: AbstractValidationHolder<PersonalEmailValidation, PersonalInfoValidationFragment>(inflater.inflate(R.layout.row_input_validation, parent, false), inflater)
{
	companion object : HolderFactory<PersonalEmailValidationHolder>
	{
		override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PersonalEmailValidationHolder = PersonalEmailValidationHolder(viewGroup, inflater)
	}

	init
	{
		put(R.id.layout_text_input) { binder: ViewBinder<TextInputLayout, PersonalEmailValidation>, _ ->
			binder.view.hint = "メールアドレス"
		}
			.let { setViewErrorBinder(it) }

		put(R.id.edit_input) { binder: ViewBinder<TextInputEditText, PersonalEmailValidation>, item: PersonalEmailValidation ->
			binder.view.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
			binder.view.setText(item.validation.input, TextView.BufferType.NORMAL)
			// The address can only be typed in here while none is registered yet
			binder.view.isClickable = parentTraceable().originModel.isEmailEmpty
			// Setting isEnabled as well stops focus and typing, not just clicks, once an email is
			// registered.
			binder.view.isEnabled = binder.view.isClickable
		}

		put(R.id.txt_edit_email) { binder: ViewBinder<TextView, PersonalEmailValidation>, item: PersonalEmailValidation ->
			binder.setVisible(!item.mailConfirmFlag)
			binder.view.text = ViewUtil.html("メールアドレスの変更は" + "<font color=\"#EF3692\">" + "こちら" + "</a>")
            // parentTraceable() is resolved on each click rather than at bind time.
            binder.view.setOnClickListener {
				EditEmailActivity.startActivity(parentTraceable().safeActivity)
            }
        }
	}
}
