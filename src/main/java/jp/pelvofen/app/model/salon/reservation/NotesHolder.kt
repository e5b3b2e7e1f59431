/*
 * Row holder for the notes agreement checkbox and its error message. The checkbox binder shows the
 * verifier's current input and forwards each toggle to enter. The error binder subscribes this
 * holder to the verifier's thrown results and shows the present error at once. receive writes the
 * message and shows the text only while an error exists.
 */
package jp.pelvofen.app.model.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationNotesBinding

class NotesHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<NotesModel, RowReservationNotesBinding, ReservationConfirmFragment>(
        RowReservationNotesBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ), ThrowVerificationResult.Receivable {

    init {
        register(binding.checkbox) { model ->
            view.setOnCheckedChangeListener(null)
            view.isChecked =
                model.notesAgreement.input == true
            view.setOnCheckedChangeListener { _, isChecked ->
                model.notesAgreement.enter(isChecked)
            }
            model.notesAgreement.model.error
        }

        register(binding.txtErrorMessage) { model ->
            model.notesAgreement.throwVerificationResult.unregister(this@NotesHolder)
            model.notesAgreement.throwVerificationResult.register(this@NotesHolder)
            // Shows the verifier's present error immediately, without waiting for the next thrown
            // result.
            receive(model.notesAgreement.throwVerificationResult.verifier.error)
        }.initializer {
            // Hidden until receive gets an error.
            view.gone()
        }
    }

    override fun receive(error: ResponseError?) {
        // A null error clears the text to an empty string and hides the view.
        binding.txtErrorMessage.setText(error?.message ?: "")
        binding.txtErrorMessage.visibility = ViewUtil.getVisible(error != null)
    }

    /**
     * Factory entry point used to build this row without naming the constructor.
     */
    companion object : HolderFactory<NotesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NotesHolder =
            NotesHolder(
                viewGroup,
                inflater
            )
    }
}
