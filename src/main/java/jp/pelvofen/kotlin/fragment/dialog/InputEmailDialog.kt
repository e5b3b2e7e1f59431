/*
 * Dialog for entering a new email address. Each edit of the text field feeds the validation model.
 * An observer on that model enables or disables the send button, and an anonymous validation
 * holder shows the error state. Sending issues an UpdateEmailRequest. On success it clears the
 * session's login user, runs emailUpdateSuccessCallback and dismisses; on failure it re-enables
 * the button.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View

import jp.pelvofen.R
import jp.pelvofen.kotlin.api.account.UpdateEmailRequest
import jp.pelvofen.kotlin.fragment.salon.AbstractValidationHolder
import jp.pelvofen.kotlin.fragment.salon.Validation
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.model.salon.ContactForm
import jp.pelvofen.kotlin.model.vatidation.PersonalInfoValidation
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.view.MyEditTextView
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class InputEmailDialog() : AbstractDialog(){
    override val layoutResourceId: Int = R.layout.dialog_input_email
    var emailUpdateSuccessCallback: () -> Unit = {}

    @ById(R.id.edit_email)
    lateinit var editEmail: MyEditTextView

    @ById(R.id.btn_send)
    lateinit var btnSend: NbButton

    /**
     * Lazy, so the model is first built when onAfterCreateView or a click touches it.
     */
    private val model: Validation<PersonalInfoValidation> by lazy {
        Validation(PersonalInfoValidation(ContactForm.Input.EMAIL.key))
    }

    @NBClick(R.id.btn_send)
    fun onClickSend(v:View) {
        // When validation fails, tapping send does nothing.
        if (model.validation.isSuccess) {
            // The button stays disabled while the request is in flight, which blocks a second
            // submission until failure re-enables it.
            synchronized(this) { btnSend.isEnabled = false }
            UpdateEmailRequest(model.validation.input, errorHandler = model.validation.errorHandler)
                .setHeartbeatSensible(this)
                .success {
                    // The session's cached login user is cleared before the success callback runs.
                    PelvofenSession.instance { it.loginUser.clear() }
                    emailUpdateSuccessCallback.invoke()
                    dismiss()
                }
                .failure { synchronized(this) { btnSend.isEnabled = true } }
                .execute()
        }
    }

    @NBClick(R.id.btn_cancel)
    fun onClickCancel(v:View) {
        dismiss()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        editEmail.addTextChangedListener(model.validation)

        // Re-evaluates the send button's enabled state on every validation change.
        model.validation.registerObserver(AbstractObserver(this) {
            btnSend.update(model.validation.isSuccess)
        })

        // 各項目に対応するバリデーション結果Holderを生成
        object : AbstractValidationHolder<Validation<PersonalInfoValidation>, InputEmailDialog>(itemView, layoutInflater){
            init {
                notifyItemChanged(model)
            }

            override val sideMarginForErrorHolder: Int
                get() = 0
        }
    }

    companion object {
        /**
         * Creates and shows the dialog and returns it, so the caller can set
         * emailUpdateSuccessCallback afterwards.
         */
        @JvmStatic
        fun show(parent: DialogParent): InputEmailDialog {
            val dialog = InputEmailDialog()
            AbstractDialog.show(dialog, parent)
            return dialog
        }
    }
}
