/*
 * Shows a dialog with four entry boxes for an email confirmation code. A code is requested as soon
 * as the view is created. Once all four boxes hold text, the joined code is checked through one of
 * three validation endpoints, chosen by the ApiKind argument. Focus moves forward on typing and
 * back on delete in an empty box. Results reach the dialog through an observer on the inner
 * validation model, which shows errors and, on success, passes the code to the callback from
 * setOnSuccessValidation and dismisses. Create the dialog through the companion's show so its
 * arguments carry the kind.
 */
package jp.pelvofen.app.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import kotlin.coroutines.suspendCoroutine

import jp.pelvofen.app.api.generated.AccountIssueEmailConfirmationCode
import jp.pelvofen.app.api.generated.SalonContactMake
import jp.pelvofen.app.api.generated.SalonReservationMake
import jp.pelvofen.app.api.generated.SalonReviewCreate
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.vatidation.AbstractInputValidation
import jp.pelvofen.app.model.vatidation.AbstractValidation
import jp.pelvofen.app.model.verification.Verification
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.MyEditTextView
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.DialogInputEmailConfirmationCodeBinding

class InputEmailConfirmationCodeDialog : NBDialog<DialogInputEmailConfirmationCodeBinding>() {

    /**
     * The box getters read the binding on each access, so they are only usable while the view
     * binding exists.
     */
    private val input1: MyEditTextView get() = binding.edit1

    private val input2: MyEditTextView get() = binding.edit2

    private val input3: MyEditTextView get() = binding.edit3

    private val input4: MyEditTextView get() = binding.edit4

    private val txtError: TextView get() = binding.txtError

    /**
     * Holds the box that receives focus after a character is typed. It is set in onAfterCreateView
     * before any watcher is attached, so it is initialised before first use.
     */
    private lateinit var nextInput: MyEditTextView

    override fun generateViewBinding(inflater: LayoutInflater): DialogInputEmailConfirmationCodeBinding =
        DialogInputEmailConfirmationCodeBinding.inflate(inflater, null, false).also {
            // The loading holder is wired to the included loading layout here, before showLoading
            // or hideLoading can run.
            loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
        }

    /**
     * Built on first access, which is the sendCode call in onAfterCreateView. The cast throws if
     * the arguments lack api_kind, which show always puts.
     */
    internal val validationModel: EmailConfirmationCodeValidation by lazy {
        EmailConfirmationCodeValidation(
                safeArguments.getSerializable("api_kind") as ApiKind,
                salonId = safeArguments.getInt("salon_id"))
    }

    /**
     * Defaults to a no-op. It is only invoked from the validation observer, so setting it after
     * show still takes effect for any later success.
     */
    private var onSuccessValidation: (code: String) -> Unit = { }

    fun setOnSuccessValidation(callback: (code: String) -> Unit) {
        onSuccessValidation = callback
    }

    fun onClickExit(view: View) {
        dismiss()
    }

    fun onClickSend(view: View) {
        // Loading starts here, and finish hides it again once the request ends.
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
        // An empty message hides the error row, with INVISIBLE passed as the hidden state so the
        // row keeps its space.
        txtError.visibility = ViewUtil.getVisible(message.isNotEmpty(), View.INVISIBLE)
        txtError.text = message
    }

    /**
     * True only when all four boxes are non-empty. For example, "1", "2", "" and "4" give a count
     * of 3, so no check runs.
     */
    private val validationEnabled: Boolean
        get() = listOf(input1, input2, input3, input4)
                .map { it.text.toString() }
                .filter { it.isNotEmpty() }
                .count() == 4


    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.btnExit.setOnClickListener(::onClickExit)
        binding.btnSend.setOnClickListener(::onClickSend)

        input1.requestFocus()
        nextInput = input2

        // Issues the first code with the default callback, so no loading view is shown for this
        // request.
        validationModel.sendCode()

        val watcher = object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, count: Int) {
                // This runs on every change while all four boxes are full. Replacing one digit of
                // a full code therefore starts another check with another observer.
                if (validationEnabled) {
                    // A new observer is registered for every check of a full code, and it removes
                    // itself on its first call so each check is handled only once. The removal is
                    // posted, as the notification in progress iterates the observers.
                    validationModel.registerObserver(AbstractObserver(this@InputEmailConfirmationCodeDialog) {
                        Handler(Looper.getMainLooper()).post { validationModel.unregisterObserver(this) }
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
                // A count of 0 means text was only removed, so deleting never moves focus forward.
                if (count > 0) {
                    nextInput.requestFocus()
                }
            }
        }

        // Input4 has no focus listener. When it gains focus, nextInput stays input4 (set when
        // input3 was focused), so typing there keeps focus in place.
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
            // Returning false lets the key event continue to its default handling.
            false
        }

        // Input1 gets no key listener, since there is no earlier box to step back to.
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
        // The keyboard is opened only once the dialog is shown, so input1 is in a visible window
        // when it is asked for.
        dialog.setOnShowListener {
            ViewUtil.showKeybord(input1)
        }
    }

    enum class ApiKind {
        Contact, Reservation, Review
    }

    /**
     * This is an inner class, so it can use the dialog as the owner for launch and for the default
     * ResultCallback.
     */
    inner class EmailConfirmationCodeValidation(val kind: ApiKind, val salonId: Int)
        : AbstractInputValidation("mail_confirmation_code") {

        override fun validator(input: String) {
            // The validation API is picked from ApiKind, so the chosen endpoint checks the code in
            // validation mode.
            launch({
                // suspendCoroutine turns the callback-style call into a suspended result. Each
                // branch passes the continuation to its API call, which resumes it with a
                // Verification.Result.
                suspendCoroutine<Verification.Result> { continuation ->
                    when (kind) {
                        ApiKind.Contact -> SalonContactMake.ValidationRequest(mailConfirmationCode = input).call(SalonContactMake.validationApi, continuation)
                        ApiKind.Reservation -> SalonReservationMake.ValidationRequest(mailConfirmationCode = input).call(SalonReservationMake.validationApi, continuation)
                        ApiKind.Review -> SalonReviewCreate.ValidationRequest(mailConfirmationCode = input).call(SalonReviewCreate.validationApi, continuation)
                    }
                }
            }, this@InputEmailConfirmationCodeDialog) { result ->
                val error = result.error
                // A result without an error counts as success. Otherwise the error's message is
                // stored before finish, so it is in place when the failure is reported.
                if (error == null) {
                    finish(AbstractValidation.ValidationResult.SUCCESS)
                } else {
                    validationError = error.message
                    finish(AbstractValidation.ValidationResult.FAILURE)
                }
            }
        }

        /**
         * Requests a new code with an empty request. Success always reports true, and any error is
         * forwarded to the callback unchanged.
         */
        fun sendCode(callback: ResultCallback<Boolean> = ResultCallback(this@InputEmailConfirmationCodeDialog)) {
            AccountIssueEmailConfirmationCode.api.call(AccountIssueEmailConfirmationCode.Request())
                    .success { callback.notifySuccess(true) }
                    .error { callback.notifyFailure(it) }
        }
    }

    companion object {

        /**
         * Contact, reservation and review are shortcuts that fix the ApiKind passed to show.
         */
        fun contact(parent: DialogParent) = show(ApiKind.Contact, parent)

        fun reservation(parent: DialogParent) = show(ApiKind.Reservation, parent)

        fun review(parent: DialogParent) = show(ApiKind.Review, parent)

        fun show(kind: ApiKind
                 , parent: DialogParent
        ): InputEmailConfirmationCodeDialog {
            // The arguments are set before NBDialog.show, so they exist when validationModel first
            // reads them. The dialog is returned so the caller can attach setOnSuccessValidation.
            return InputEmailConfirmationCodeDialog().also { dialog ->
                val args = Bundle()
                args.putSerializable("api_kind", kind)
                dialog.arguments = args
                NBDialog.show(dialog, parent)
            }
        }
    }
}
