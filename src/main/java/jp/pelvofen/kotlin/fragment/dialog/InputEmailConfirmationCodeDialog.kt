package jp.pelvofen.kotlin.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.api.account.IssueEmailConfirmationCodeRequest
import jp.pelvofen.kotlin.api.account.ValidationRequest
import jp.pelvofen.kotlin.api.salon.MakeContactRequest
import jp.pelvofen.kotlin.api.salon.reservation.MakeReservationRequest
import jp.pelvofen.kotlin.api.salon.review.PostReviewRequest
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.ContactForm
import jp.pelvofen.kotlin.model.vatidation.AbstractInputValidation
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.MyEditTextView
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class InputEmailConfirmationCodeDialog : AbstractDialog() {

    @ById(R.id.edit_1)
    lateinit var input1: MyEditTextView

    @ById(R.id.edit_2)
    lateinit var input2: MyEditTextView

    @ById(R.id.edit_3)
    lateinit var input3: MyEditTextView

    @ById(R.id.edit_4)
    lateinit var input4: MyEditTextView

    @ById(R.id.txt_error)
    lateinit var txtError: TextView

    private lateinit var nextInput: MyEditTextView

    override val layoutResourceId: Int = R.layout.dialog_input_email_confirmation_code

    /**
     * Lazy, so the arguments are read on first use rather than at construction, when they are not
     * yet set.
     */
    internal val validationModel: EmailConfirmationCodeValidation by lazy {
        EmailConfirmationCodeValidation(
                safeArguments.getSerializable("api_kind") as ApiKind,
                salonId = safeArguments.getInt("salon_id"))
    }

    var onSuccessValidation: (code: String) -> Unit = { }

    @NBClick(R.id.image_button_exit)
    fun onClickExit(view: View) {
        dismiss()
    }

    @NBClick(R.id.button_send)
    fun onClickSend(view: View) {
        showLoading()
        validationModel.sendCode(object : ResultCallback<Boolean>(this) {
            override fun success(response: Boolean) {
                getParent {
                    ActionFinishedDialog.show("認証コードを送信しました", parent = it)
                }
            }

            override fun finish() {
                hideLoading()
            }
        })
    }

    internal fun error(message: String) {
        txtError.visibility = ViewUtil.getVisible(View.INVISIBLE, message.isNotEmpty())
        txtError.text = message
    }

    private val validationEnabled: Boolean
        get() = listOf(input1, input2, input3, input4)
                .map { it.text.toString() }
                .filter { it.isNotEmpty() }
                .count() == 4


    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        input1.requestFocus()
        nextInput = input2

        // A code is requested as soon as the view is created. The send button requests it again,
        // with loading shown.
        validationModel.sendCode()

        val watcher = object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, count: Int) {
                // Runs only once all four fields hold text. The code checked is their
                // concatenation, e.g. "1", "2", "3", "4" gives "1234".
                if (validationEnabled) {
                    // A new observer is registered for every check of a full code, and it removes
                    // itself on its first call so each check is handled only once.
                    validationModel.registerObserver(AbstractObserver(this@InputEmailConfirmationCodeDialog) {
                        validationModel.unregisterObserver(this)
                        error(validationModel.errorMessage)
                        if (validationModel.isSuccess) {
                            onSuccessValidation(validationModel.input)
                            getParent {
                                ActionFinishedDialog.show("認証完了", parent = it)
                                dismiss()
                            }
                        }
                    })
                    validationModel.execute(input1.text.toString()
                            + input2.text.toString()
                            + input3.text.toString()
                            + input4.text.toString())
                }
                // count > 0 means characters were inserted, so typing moves focus forward. A
                // deletion has count 0 and leaves focus where it is.
                if (count > 0) {
                    nextInput.requestFocus()
                }
            }
        }

        // nextInput follows the field after the focused one. input4 gets no focus listener, so
        // once it has focus, nextInput stays input4.
        val focusChange = View.OnFocusChangeListener { view, flag ->
            if (flag) {
                when (view.id) {
                    input1.id -> {
                        nextInput = input2
                    }

                    input2.id -> {
                        nextInput = input3
                    }

                    input3.id -> {
                        nextInput = input4
                    }
                }
            }
        }

        // Delete on an empty field moves focus back to the previous field
        val keyEvent = View.OnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                when (view.id) {
                    input2.id -> if (input2.text.toString().isEmpty()) {
                        input1.requestFocus()
                    }
                    input3.id -> if (input3.text.toString().isEmpty()) {
                        input2.requestFocus()
                    }
                    input4.id -> if (input4.text.toString().isEmpty()) {
                        input3.requestFocus()
                    }
                }
            }
            // Returning false lets the delete key still reach the field's own handling after focus
            // moves.
            false
        }

        input1.addTextChangedListener(watcher)
        input1.onFocusChangeListener = focusChange

        input2.addTextChangedListener(watcher)
        input2.onFocusChangeListener = focusChange
        input2.setOnKeyListener(keyEvent)

        input3.addTextChangedListener(watcher)
        input3.onFocusChangeListener = focusChange
        input3.setOnKeyListener(keyEvent)

        input4.addTextChangedListener(watcher)
        input4.setOnKeyListener(keyEvent)
    }

    override fun onAfterCreateDialog(savedInstanceState: Bundle?, dialog: Dialog) {
        super.onAfterCreateDialog(savedInstanceState, dialog)
        // The keyboard is raised from the show listener, once the dialog window exists. input1
        // already has focus from onAfterCreateView.
        dialog.setOnShowListener {
            ViewUtil.showKeybord(input1)
        }
    }

    enum class ApiKind {
        Contact, Reservation, Review
    }

    inner class EmailConfirmationCodeValidation(val kind: ApiKind, val salonId: Int)
        : AbstractInputValidation(ContactForm.Input.MAIL_CONFIRMATION_CODE.key) {

        override fun validator(input: String) {
            // The request type is picked from ApiKind and sent with isValidation = true, so the
            // chosen endpoint checks the code in validation mode.
            val request: ValidationRequest = when (kind) {
                ApiKind.Contact -> MakeContactRequest(isValidation = true, errorHandler = errorHandler)
                ApiKind.Reservation -> MakeReservationRequest(isValidation = true, errorHandler = errorHandler)
                ApiKind.Review -> PostReviewRequest(isValidation = true, errorHandler = errorHandler)
            }
            request.putParam(ContactForm.Input.MAIL_CONFIRMATION_CODE.key, input)
            request
                    .success {
                        finish(AbstractValidation.ValidationResult.SUCCESS)
                    }
                    .failure {
                        // The failure message is kept in validationError so it can be shown to the
                        // user.
                        validationError = it.message
                        finish(AbstractValidation.ValidationResult.FAILURE)
                    }
                    .execute()
        }

        /**
         * The default callback is bound to this dialog and is what the automatic send at creation
         * uses.
         */
        fun sendCode(callback: ResultCallback<Boolean> = ResultCallback(this@InputEmailConfirmationCodeDialog)) {
            IssueEmailConfirmationCodeRequest().executeWith(callback)
        }
    }

    companion object {

        fun show(kind: ApiKind
                 , parent: DialogParent
        ): InputEmailConfirmationCodeDialog {
            return InputEmailConfirmationCodeDialog().also { dialog ->
                val args = Bundle()
                // Only api_kind is stored here. validationModel casts it back to ApiKind, so the
                // dialog is expected to be created through show().
                args.putSerializable("api_kind", kind)
                dialog.arguments = args
                AbstractDialog.show(dialog, parent)
            }
        }
    }
}
