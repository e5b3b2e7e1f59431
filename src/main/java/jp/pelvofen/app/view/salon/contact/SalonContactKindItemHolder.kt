/*
 * Binds the contact-kind radio group. It checks the button for the form's current kind, writes the
 * user's choice back into the kind verification, and shows only the buttons whose kind is in the
 * item's set. Any change of kind also re-enters the agreement value.
 */
package jp.pelvofen.app.view.salon.contact

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind.BOOKING_REQUEST
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind.GENERAL
import jp.pelvofen.app.fragment.salon.SalonContactFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowContactKindBinding

class SalonContactKindItemHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<SalonContactKindItem, RowContactKindBinding, SalonContactFragment>(
    RowContactKindBinding.inflate(
        inflater,
        viewGroup,
        false
    )
) {

    companion object : HolderFactory<SalonContactKindItemHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): SalonContactKindItemHolder {
            return SalonContactKindItemHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.radioGroup) { binder, item ->
            binder.view.setOnCheckedChangeListener(null)
            // The listener was removed just before this, so checking from the model does not loop
            // back into enter. The kind input must be non-null here, or the !! throws.
            binder.view.check(
                when (item.form.verification.kind.input!!) {
                    BOOKING_REQUEST -> R.id.btn_reservation
                    GENERAL -> R.id.btn_other
                }
            )
            // Any id other than btn_reservation maps to GENERAL, including -1 from a cleared
            // group.
            binder.view.setOnCheckedChangeListener { _, id: Int ->
                item.form.verification.kind.enter(
                    if (id == R.id.btn_reservation)
                        CoreModelsSalonsBasicSalonContactKind.BOOKING_REQUEST
                    else
                        CoreModelsSalonsBasicSalonContactKind.GENERAL
                )

                // Re-enter the agreement so it is verified again for the new kind
                item.form.verification.agreement.enter(item.form.verification.agreement.input == true)
            }
        }
        // The button is visible only when the set contains BOOKING_REQUEST, and an empty set hides
        // both buttons.
        register(binding.btnReservation) { binder, model ->
            binder.isVisible = model.list.firstOrNull { it == BOOKING_REQUEST } != null
        }
        register(binding.btnOther) { binder, model ->
            binder.isVisible = model.list.firstOrNull { it == GENERAL } != null
        }
    }
}
