/*
 * Binds the contact form's send button. Its look and label follow model.isSuccess, and a click
 * calls SalonContactFragment.onSend. Each bind swaps in a fresh EventObserver for ValidationEvent,
 * so any validation change reruns this binder and refreshes the button. validationObserver is the
 * only state kept across binds.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.Observer
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class ContactSendUIHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<ContactSendUI, SalonContactFragment>(
    inflater.inflate(R.layout.row_salon_contact_send_ui, viewGroup, false)) {

    /**
     * The observer registered by the most recent bind, kept so the next bind can unregister it
     * first.
     */
    private var validationObserver: Observer? = null

    init {
        put<NbButton>(R.id.btn_send) { binder, ui ->
            binder.view.let {
                it.update(ui.model.isSuccess)
                // When valid, the label invites sending; otherwise it asks the user to fill in the
                // form.
                it.text = if(ui.model.isSuccess) "お問い合わせを送信する" else "お問い合わせ内容を入力してください"
            }

            // Dropping the previous observer stops repeated binds from piling up callbacks.
            validationObserver?.run {
                ui.model.unregisterObserver(this)
            }
            validationObserver = EventObserver().apply {
                eventClass = ValidationEvent::class.java
                // The event payload is ignored. Any ValidationEvent simply rebinds the same ui.
                _callback = EventCallback(this@ContactSendUIHolder) { _, _ -> binder.updatable(ui) }
                ui.model.registerObserver(this)
            }

            binder.view.setOnClickListener {
                parent.onSend()
            }
        }
    }

    companion object: HolderFactory<ContactSendUIHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                : ContactSendUIHolder = ContactSendUIHolder(viewGroup, inflater)
    }

}
