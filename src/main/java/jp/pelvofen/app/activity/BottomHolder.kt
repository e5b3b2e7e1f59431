/*
 * Binds the send-button row of the email edit list. Each bind moves a change observer onto the
 * bound member's email, so the row is rebound whenever the email changes. The button's enabled
 * state and label come from isSuccessful, and a click sends the update through the parent.
 */
package jp.pelvofen.app.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowEditEmailBottomBinding

class BottomHolder(viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<EmailVerification, RowEditEmailBottomBinding, EditEmailFragment>(
    RowEditEmailBottomBinding.inflate(inflater, viewGroup, false)
) {

    companion object: HolderFactory<BottomHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): BottomHolder {
            return BottomHolder(viewGroup, inflater)
        }
    }

    /**
     * Kept together with observedMember so the next bind can unregister from the member it was
     * actually added to, and old members stop rebinding this holder.
     */
    private var observer: AbstractObserver? = null
    private var observedMember: EmailVerification? = null

    init {
        register(binding.btnSend) { binder, member ->
            val o = observer
            if (o != null) {
                observedMember?.email?.unregisterObserver(o)
            }
            val ao = AbstractObserver(this@BottomHolder) {
                binder.updatable(member)
            }
            observer = ao
            observedMember = member
            member.email.registerObserver(ao)

            binder.view.apply(member.isSuccessful)
            // The label says "set" when parent.firstEmailRegister is true and "change" otherwise.
            // An address that has not passed shows a prompt to enter one.
            binder.view.text = if (member.isSuccessful) {
                "メールアドレスを%s".format(if (parent.firstEmailRegister) { "設定する" } else { "変更する" })
            } else {
                "メールアドレスを入力してください"
            }
            binder.view.setOnClickListener {
                parent.updateEmail()
            }
        }
    }
}
