/*
 * A dialog that sends a cancellation request for one reservation, with a message the user types.
 * show() stores the reservation id in the arguments. onAfterCreateView binds the text field to
 * MessageValidation and watches it to enable the cancel button. While the user types, the
 * validation checks the message by calling cancelRequest with clear = true. The cancel button
 * sends the same request with clear = false and reports the result through the two callback
 * properties.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import jp.pelvofen.R
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.fragment.salon.AbstractValidationHolder
import jp.pelvofen.kotlin.fragment.salon.Validation
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.reservation.ReservationHistory
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation
import jp.pelvofen.kotlin.model.vatidation.TextValidation
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class CancelReservationRequestDialog : AbstractDialog() {

    @ById(R.id.btn_cancel)
    lateinit var btnCancel: NbButton

    @ById(R.id.view_progress)
    lateinit var viewProgress: ProgressBar

    override fun getLayoutResourceId(): Int = R.layout.dialog_cancel_reservation_request

    /**
     * Called after a successful request and before dismiss(). The default does nothing, so callers
     * may leave it unset.
     */
    var cancelRequestCompletedCallback: () -> Unit = {}
    /**
     * Gets the server's message only when the request fails with status 400; other failures show a
     * toast instead.
     */
    var cancelRequestFailure: (String) -> Unit = {}

    /**
     * Read lazily from the arguments that show() wrote.
     */
    internal val reservationId: Int by lazy { safeArguments.getInt(EXTRA_RESERVATION_ID) }

    /**
     * One lazy instance is shared by the observer, the view holder and the submit call, so all
     * three see the same input and result.
     */
    private val messageValidation: CancelReservationRequestDialog.MessageValidation by lazy {
        MessageValidation()
    }

    @NBClick(R.id.btn_not_cancel)
    fun onClickNotCancel(v: View) {
        dismiss()
    }

    @NBClick(R.id.btn_cancel)
    fun onClickCancelRequest(v: View) {
        // Shows the spinner and blanks the label while the request runs; finish() below restores
        // both.
        viewProgress.visibility = View.VISIBLE
        btnCancel.setText("")

        // Sends the validated text, and passes the same error handler the field's validation uses.
        ReservationHistory.instance().cancelRequest(
                reservationId = reservationId,
                message = messageValidation.validation.input,
                clear = false,
                errorHandler = messageValidation.validation.errorHandler,
                resultCallback = object : ResultCallback<ReservationHistory>(this) {
                    override fun success(response: ReservationHistory) {
                        cancelRequestCompletedCallback.invoke()
                        dismiss()
                    }

                    override fun failure(error: ResponseError) {
                        // A 400 goes to the caller-supplied handler; any other status is shown as
                        // a toast.
                        if (400 == error.statusCode) {
                            cancelRequestFailure(error.message)
                        } else {
                            AppToast.instance().error(error.message)
                        }
                    }

                    override fun finish() {
                        btnCancel.setText("キャンセルする")
                        viewProgress.visibility = View.GONE
                    }
                }
        )
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // On each change in the validation, the button is enabled only if validation succeeded and
        // the input is non-empty. On first display, validation passes with empty input, so the
        // button starts disabled.
        messageValidation.validation.registerObserver(AbstractObserver(this, {
            btnCancel.update(
                    messageValidation.validation.isSuccess && messageValidation.validation.input.isNotEmpty()
            )
        }))

        MessageValidationHolder(itemView, layoutInflater).notifyItemChanged(messageValidation)
    }

    private inner class MessageValidation : Validation<TextValidation>(object : TextValidation("reason") {
        // The first validation on display passes without asking the server
        private var firstView = true
        override fun validator(input: String) {
            if (firstView) {
                firstView = false
                this.finish(AbstractValidation.ValidationResult.SUCCESS)
            } else {
                // Kept in a local because inside the callback object below, `this` refers to the
                // callback.
                val validation = this
                ReservationHistory.instance().cancelRequest(
                        reservationId = reservationId,
                        message = input,
                        clear = true,
                        errorHandler = errorHandler,
                        resultCallback = object : ResultCallback<ReservationHistory>(this@CancelReservationRequestDialog) {
                            override fun success(response: ReservationHistory) {
                                validation.finish(AbstractValidation.ValidationResult.SUCCESS)
                            }

                            // Any failure from the check marks the message invalid.
                            override fun failure() {
                                validation.finish(AbstractValidation.ValidationResult.FAILURE)
                            }
                        }
                )
            }
        }
    })

    private inner class MessageValidationHolder(itemView: View, inflater: LayoutInflater)
        : AbstractValidationHolder<MessageValidation, CancelReservationRequestDialog>(itemView, inflater) {

        override val belowViewIdForErrorHolder: Int
            get() = R.id.txt_cancel_title

        // The input layout is set as the view for error display; the edit text is wired separately
        // below.
        init {
            setViewErrorBinder(
                    put<TextInputLayout, MessageValidation>(R.id.layout_text_input)
            )
            put<TextInputEditText, MessageValidation>(R.id.edit_input) {
                view.inputType = InputType.TYPE_CLASS_TEXT
                // Removing the watcher before adding it keeps it from being registered twice if
                // this binding runs again.
                view.removeTextChangedListener(it.validation)
                view.addTextChangedListener(it.validation)
                // Fills the field with the input already held by the validation.
                view.setText(it.validation.input, TextView.BufferType.NORMAL)
            }
        }

    }

    companion object {
        private const val EXTRA_RESERVATION_ID = "reservation_id"

        @JvmStatic
        fun show(reservationId: Int, parent: DialogParent): CancelReservationRequestDialog {
            val dialog = CancelReservationRequestDialog()
            val args = Bundle()
            args.putInt(EXTRA_RESERVATION_ID, reservationId)
            dialog.arguments = args
            AbstractDialog.show(dialog, parent)
            return dialog
        }
    }
}
