/*
 * Shows a dialog where the user enters a reason and asks to cancel a reservation. On creation it
 * builds a text-input holder tied to a verification model, which checks each input against the
 * validation API. It also sets up a message with a tappable link and shows policy and point notes
 * based on the arguments. The cancel button posts the reason to the cancel API and sends the
 * result to the caller-assigned callbacks, back into the input, or to an error dialog.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.SalonReservationCancel
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.model.verification.VerificationModel
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.verification.TextInputVerificationHolder
import jp.pelvofen.app.view.verification.TextInputVerificationItem
import jp.pelvofen.databinding.DialogCancelReservationRequestBinding

class CancelReservationRequestDialog: NBDialog<DialogCancelReservationRequestBinding>() {

    /**
     * Lazy because arguments are set after construction. It is first read inside the validation
     * and cancel calls. A missing key yields 0.
     */
    private val reservationId: Int by lazy { safeArguments.getInt(EXTRA_RESERVATION_ID) }
    /**
     * Each input handed to the model is sent, together with reservationId, to the validation
     * endpoint.
     */
    private val verification = TextInputVerification(model = VerificationModel { input ->
        call(SalonReservationCancel.ValidationRequest(reservationId, input), SalonReservationCancel.validationApi)
    })

    override fun generateViewBinding(inflater: LayoutInflater): DialogCancelReservationRequestBinding {
        return DialogCancelReservationRequestBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        val messageInputItem = MessageInputItem(verification)
        val messageInputHolder = MessageInputHolder(layoutInflater)
        // Clearing first means a recreated view holds only one input holder, not a stacked copy.
        binding.viewInput.removeAllViews()
        binding.viewInput.addView(messageInputHolder.itemView)
        messageInputHolder.binding.root.setPadding(0, 0, 0, 0)
        messageInputHolder.binding.input.hint = "例)急な予定が入ったためキャンセルさせてください"
        // Binds the item to the holder, so the field shows and edits the shared verification
        // state.
        messageInputHolder.notifyItemChanged(messageInputItem)

        binding.txtMessage.movementMethod = LinkMovementMethod.getInstance()
        // The span covers characters 18 up to, but not including, 23, which is the five-character
        // word for "message". If the sentence text changes, these offsets must be updated to
        // match.
        binding.txtMessage.text = SpannableStringBuilder("サロン都合でのキャンセルについては、メッセージよりキャンセル処理を依頼してください。").apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    dismiss()
                    callSalonTalk()
                }
            }, 18, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The policy text is used only to decide whether the policy notes appear; it is never
        // displayed itself. A missing value counts as empty and hides the notes.
        val cancelPolicy = safeArguments.getString(EXTRA_CANCEL_POLICY) ?: ""
        if (cancelPolicy.isEmpty()) {
            binding.txtPolicyMessage1.gone()
            binding.txtPolicyMessage2.gone()
        } else {
            binding.txtPolicyMessage1.visible()
            binding.txtPolicyMessage2.visible()
            binding.txtPolicyMessage2.text = safeArguments.getString(EXTRA_CANCEL_POLICY_DETAIL)
        }

        val consumedPointAmount = safeArguments.getInt(EXTRA_CONSUMED_POINT_AMOUNT, 0)
        // The point note needs both a policy and a positive amount. For example, 0 points or a
        // missing key hides it.
        if (cancelPolicy.isNotEmpty() && consumedPointAmount > 0) {
            binding.txtPolicyMessage3.visible()
            binding.txtPolicyMessage3.text = "※ポイント利用分${consumedPointAmount}ptが優先的に充当されます。\n"+
                    "※ただし、最低${prefs.onlinePaymentMinimum}円は、ポイント以外での決済が必要です。（全額をポイントで支払うことはできません。）"
        } else {
            binding.txtPolicyMessage3.gone()
        }

        binding.btnCancel.setOnClickListener {
            binding.viewProgress.visible()
            // The label is cleared while the spinner shows. The finished block restores the label
            // and hides the spinner on both success and error.
            binding.btnCancel.text = ""
            SalonReservationCancel.api.call(SalonReservationCancel.Request(reservationId, verification.input ?: ""))
                .success {
                    cancelRequestCompletedCallback()
                    dismiss()
                }
                .error { error ->
                    val violations = error.data.field.nested["reason"]
                    // Field violations for "reason" are checked before the status code. A 400 that
                    // carries such violations is shown on the input instead of going to
                    // cancelRequestFailure.
                    if (violations != null) {
                        verification.model.receive(ResponseError.validationError(error.statusCode, violations))
                    } else if (error.statusCode == 400) {
                        cancelRequestFailure(error.message)
                    } else {
                        MessageDialog.show("エラー", error.message, parent = this@CancelReservationRequestDialog)
                    }
                }
                .finished {
                    binding.btnCancel.text = "キャンセルする"
                    binding.viewProgress.gone()
                }
                .setHeartbeatSensible(this@CancelReservationRequestDialog)
        }
        binding.btnNotCancel.setOnClickListener { dismiss() }
    }

    /**
     * The caller assigns these callbacks on the instance that show returns. Each default does
     * nothing.
     */
    var cancelRequestFailure: (message: String)->Unit = { message ->  }
    var callSalonTalk: ()->Unit = { }

    var cancelRequestCompletedCallback: ()->Unit = { }

    /**
     * Makes the reason field a taller, top-aligned box for multi-line text.
     */
    private inner class MessageInputHolder(inflater: LayoutInflater) : TextInputVerificationHolder(null, inflater) {
        init {
            binding.input.gravity = Gravity.TOP
            binding.input.layoutParams.height = px(120)
        }
    }

    private inner class MessageInputItem(model: TextInputVerification) : TextInputVerificationItem(model = model)

    companion object {
        private const val EXTRA_RESERVATION_ID = "reservation_id"
        private const val EXTRA_CANCEL_POLICY = "cancel_policy"
        private const val EXTRA_CANCEL_POLICY_DETAIL = "cancel_policy_detail"
        private const val EXTRA_CONSUMED_POINT_AMOUNT = "consumed_point_amount"

        @JvmStatic
        fun show(reservationId: Int, cancelPolicy: String, cancelPolicyDetails: String, consumedPointAmount: Int, parent: DialogParent): CancelReservationRequestDialog {
            return CancelReservationRequestDialog().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_RESERVATION_ID, reservationId)
                    putSerializable(EXTRA_CANCEL_POLICY, cancelPolicy)
                    putInt(EXTRA_CONSUMED_POINT_AMOUNT, consumedPointAmount)
                    putString(EXTRA_CANCEL_POLICY_DETAIL, cancelPolicyDetails)
                }
                NBDialog.show(this, parent)
            }
        }
    }
}
