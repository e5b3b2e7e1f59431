/*
 * Renders the email confirmation step of PersonalInfoValidationFragment as a row with a title and
 * an action button. A click inspects the fragment's originModel. With no email on file, it opens
 * InputEmailDialog and reloads originModel after a successful update. Otherwise it asks the
 * fragment to show the confirmation-code dialog. The companion factory creates holders for the
 * adapter.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.InputEmailDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class ConfirmationCodeValidationHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<ConfirmationCodeValidationItem, PersonalInfoValidationFragment>(
    inflater.inflate(R.layout.row_review_empty_email, viewGroup, false)) {

    init {
        put<TextView>(R.id.txt_title) { binder, it ->
            binder.view.text = it.title
        }

        put<View>(R.id.btn_action) { binder, it ->
            binder.view.setOnClickListener { _ ->
                with(parent) {
                    // The branch is chosen at click time, not bind time, so it reads isEmailEmpty
                    // as it stands when the user taps.
                    if(originModel.isEmailEmpty) {
                        // Runs only when the dialog reports a successful email update.
                        InputEmailDialog.show(parent = this).setEmailUpdateSuccessCallback {
                            originModel.reload()
                        }
                    } else showInputEmailConfirmationCodeDialog()
                }
            }
        }
    }

    companion object : HolderFactory<ConfirmationCodeValidationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                : ConfirmationCodeValidationHolder = ConfirmationCodeValidationHolder(viewGroup, inflater)
    }

}
