/*
 * Binds a row with one button that asks the NotificationDebugger model to send a test push. When
 * AppUtils reports notifications are off, the click opens NotificationTestApproveDialog on the
 * parent fragment and stops there. Otherwise the button is locked until the request's callback
 * reaches finish, and the companion serves as the HolderFactory.
 */
package jp.pelvofen.kotlin.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.NotificationTestApproveDialog
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class PushTestHolder(viewGroup: ViewGroup, inflater: LayoutInflater): AbstractHolder<NotificationPreferencesFragment.NotificationDebugger, NotificationPreferencesFragment>(
        inflater.inflate(R.layout.row_notification_test, viewGroup, false)) {

    init {
        put(R.id.btn_test_push) { binder, model ->
            binder.view.setOnClickListener {
                // This check runs on each click, so enabling notifications later lets the next tap
                // go through without rebinding.
                if (!AppUtils.notificationsEnabled) {
                    NotificationTestApproveDialog.show(parent)
                    return@setOnClickListener
                }
                // Locked before the request so repeated taps cannot start a second request while
                // one is pending.
                binder.view.isClickable = false
                model.requestNotificationText(object : ResultCallback<Boolean>(this@PushTestHolder) {
                    override fun finish() {
                        binder.view.isClickable = true
                    }
                })
            }
        }
    }

    companion object: HolderFactory<PushTestHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PushTestHolder {
            return PushTestHolder(viewGroup, inflater)
        }
    }

}
