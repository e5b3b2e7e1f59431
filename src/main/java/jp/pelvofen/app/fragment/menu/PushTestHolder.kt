/*
 * Binds a test-push button row. A click first checks AppUtils.notificationsEnabled and, if it is
 * false, shows NotificationTestApproveDialog instead of sending anything. Otherwise the button is
 * made unclickable and model.requestNotificationText is called with a callback whose finish makes
 * it clickable again.
 */
package jp.pelvofen.app.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.dialog.NotificationTestApproveDialog
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowNotificationTestBinding

class PushTestHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<NotificationPreferencesFragment.NotificationDebugger, RowNotificationTestBinding, NotificationPreferencesFragment>(RowNotificationTestBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.btnTestPush) { model ->
            view.setOnClickListener {
                if (!AppUtils.notificationsEnabled) {
                    NotificationTestApproveDialog.show(parent)
                    return@setOnClickListener
                }
                // Blocks repeat taps until the callback's finish re-enables the button.
                view.isClickable = false
                model.requestNotificationText(
                    object : ResultCallback<Boolean>(this@PushTestHolder) {

                        override fun finish() {
                            // this@register reaches the view of the register block, because this
                            // inside the anonymous callback is the callback itself.
                            this@register.view.isClickable = true
                        }
                    }
                )
            }
        }
    }

    companion object : HolderFactory<PushTestHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PushTestHolder =
                PushTestHolder(viewGroup, inflater)
    }
}
