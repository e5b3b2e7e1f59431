/*
 * Binds the contact form's agreement row, which holds a checkbox that flips the agreement
 * verification and a notice text whose middle piece is bold. The constructor registers one binder
 * for the checkbox and one for the message, and both read the row's AgreementItem.
 */
package jp.pelvofen.app.view.salon.contact

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.SalonContactFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonContactAgreementBinding

class AgreementItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<AgreementItem, RowSalonContactAgreementBinding, SalonContactFragment>(RowSalonContactAgreementBinding.inflate(inflater ,viewGroup, false)) {

    /**
     * These are three consecutive pieces of the notice. Only the piece lengths decide where the
     * bold range falls.
     */
    private val message: ArrayList<String> = arrayListOf("予約希望のお問い合わせでは、",
            "サロンとのメッセージで双方が合意することで予約が確定",
            "します。問い合わせを送信しただけでは予約が確定しないことをご了承ください。問い合わせ後はサロンからのメッセージをお待ちいただき、必要に応じて返信をお願いします。")
    companion object: HolderFactory<AgreementItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): AgreementItemHolder {
            return AgreementItemHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.checkbox) { binder, model ->
            binder.view.setOnCheckedChangeListener(null)
            // The listener is detached above, so setting the state from the model does not call
            // toggle and invert the input. A null input shows as unchecked.
            binder.view.isChecked = model.verification.input == true
            binder.view.setOnCheckedChangeListener { _, _ -> model.toggle() }
        }

        register(binding.message) { binder, _ ->
            val textView = binder.view

            // The second part of the message is shown in bold
            val str = SpannableStringBuilder()
            str.append(message.joinToString(""))
            // The span runs from the end of the first piece to the end of the second. For example,
            // lengths 15 and 26 make characters 15 up to 41 bold.
            str.setSpan(
                StyleSpan(Typeface.BOLD),
                message[0].length,
                message[0].length + message[1].length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            textView.text = str
        }
    }
}
