/*
 * Shows a contact button for salons that require first-time customers to get in touch. Tapping it
 * first checks login, then opens the salon contact screen as a booking request for the item's
 * salon id.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.salon.SalonContactFragment
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowContactRequiredForFirstVisitBinding

class ContactRequiredForFirstVisitHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ContactRequiredForFirstVisitItem, RowContactRequiredForFirstVisitBinding, HomeChildFragment<*, *>>(
        binding = RowContactRequiredForFirstVisitBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {
    init {
        register(binding.btnContact) { model ->
            view.setOnClickListener {
                // The parent must be a DialogParent or this cast throws. When requestLogin returns
                // true, the click stops there and no screen is opened.
                if (AppUtils.requestLogin((parent as DialogParent))) return@setOnClickListener
                // Passes the salon id with the BOOKING_REQUEST kind so that the contact screen is
                // opened for a booking inquiry.
                parent.replaceFragment(
                    SalonContactFragment::class.java,
                    SalonContactFragment.arguments(model.salonId,
                        CoreModelsSalonsBasicSalonContactKind.BOOKING_REQUEST)
                )
            }
        }
    }

    companion object : HolderFactory<ContactRequiredForFirstVisitHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): ContactRequiredForFirstVisitHolder {
            return ContactRequiredForFirstVisitHolder(viewGroup, inflater)
        }
    }
}
