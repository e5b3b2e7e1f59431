/*
 * List row holder for the send button at the bottom of the edit-email screen, inflated from
 * row_edit_email_bottom. The companion object lets an adapter build it through HolderFactory. An
 * observer on the parent's model listens for ValidationEvent and refreshes the button state and
 * label. The observer is re-registered on each notifyItemChanged and removed in onDestroy.
 */
package jp.pelvofen.kotlin.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.ValidationEvent
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

class BottomHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractHolder<BottomUI, EditEmailFragment>(inflater.inflate(R.layout.row_edit_email_bottom, parent, false)) {

    companion object : HolderFactory<BottomHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = BottomHolder(viewGroup, inflater)
    }

    /**
     * The callback runs only when an event arrives, after sendButtonBinder has been initialised
     * below.
     */
    private val eventObserver = EventObserver().apply {  eventClass = ValidationEvent::class.java; _callback = EventCallback(this@BottomHolder) { _: EventObserver, ev: ValidationEvent ->
        sendButtonBinder.view.update(ev.isSuccess)
        // The label uses editEmailValidation from the model, not the event. Valid input shows
        // "set" wording when firstEmailRegister is true and "change" wording otherwise. Invalid
        // input asks for an address.
        sendButtonBinder.view.text = if (parentTraceable.invoke().model.editEmailValidation.isSuccess) String.format("メールアドレスを%s", if (parentTraceable.invoke().firstEmailRegister) "設定する" else "変更する") else "メールアドレスを入力してください"
    } }

    private val sendButtonBinder: ViewBinder<NbButton, BottomUI> = Binder<NbButton>(R.id.btn_send).update {
        // Each tap calls onSend on the parent.
        view.setOnClickListener { parentTraceable.invoke().onSend() }
    }

    init {
        put(sendButtonBinder)
    }

    override fun notifyItemChanged(model: BottomUI) {
        // Unregistering first stops repeated notifyItemChanged calls from leaving the observer
        // registered more than once.
        parent.model.unregisterObserver(eventObserver)
        parent.model.registerObserver(eventObserver)
        super.notifyItemChanged(model)
    }
    override fun onDestroy() {
        parent.model.unregisterObserver(eventObserver)
        super.onDestroy()
    }

}
