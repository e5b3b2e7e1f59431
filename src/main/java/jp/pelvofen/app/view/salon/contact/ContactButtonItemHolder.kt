/*
 * Binds the contact form's send button. Apply receives whether the agreement succeeded, the text
 * comes from ContactButtonItem.label, and a click calls the item's callback. On the first bind,
 * one observer subscribes to every verification in the item, so any change rebinds the row and
 * recomputes the label.
 */
package jp.pelvofen.app.view.salon.contact

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.SalonContactFragment
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.Observer
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonContactSendUiBinding

class ContactButtonItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ContactButtonItem, RowSalonContactSendUiBinding, SalonContactFragment>(
        RowSalonContactSendUiBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {

    companion object : HolderFactory<ContactButtonItemHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): ContactButtonItemHolder {
            return ContactButtonItemHolder(viewGroup, inflater)
        }
    }

    /**
     * This is null until the first bind and is never replaced after that. The observer and its
     * captured model stay tied to the first item bound, even if later binds pass another item.
     */
    private var observer: Observer? = null

    init {
        register(binding.btnSend) { binder, model ->
            binder.view.apply(model.verification.agreement.model.isSuccessful)
            binder.view.setText(model.label)
            binder.view.setOnClickListener {
                model.onClick()
            }
            // Observe all verifications once so the button is refreshed on every change
            if (observer == null) {
                observer = AbstractObserver(this) { notifyItemChanged(model) }
                model.verification.all.forEach { observable -> observable.registerObserver(observer!!) }
            }
        }
    }
}
