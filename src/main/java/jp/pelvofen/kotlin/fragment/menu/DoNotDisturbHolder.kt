/*
 * Binds one row of the notification preferences list to a DoNotDisturb model: a switch shows and
 * toggles its state, and the divider and message views are always made visible. The companion
 * factory builds holders from the shared preference row layout.
 */
package jp.pelvofen.kotlin.fragment.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.notification.preference.DoNotDisturb
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class DoNotDisturbHolder
(parent: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<DoNotDisturb, NotificationPreferencesFragment>(inflater.inflate(R.layout.row_notification_preference, parent, false)) {


    companion object : HolderFactory<DoNotDisturbHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DoNotDisturbHolder = DoNotDisturbHolder(viewGroup, inflater)
    }

    /**
     * holder init block
     */
    init {
        // isChecked is set before the new listener is attached, and the destroy block removes the
        // listener, so a recycled row never fires an earlier model's toggle.
        put<SwitchCompat>(R.id.preferenceSwitch, {
            view.text = "深夜配信を制限 (重要な通知を除く)"
            view.isChecked = it.isTrue()
            view.setOnCheckedChangeListener { view, isChecked ->
                this.view.isClickable = false
                it.toggle(object : ResultCallback<Boolean>(this@DoNotDisturbHolder) {
                    override fun failure() {
                        updatable.invoke(it)
                    }

                    override fun finish() {
                        this@put.view.isClickable = true
                    }
                })
            }
        }).destroy { view.setOnCheckedChangeListener(null) }


        put<View>(R.id.view_divider, { setState(BinderState.Visible) })
        put<View>(R.id.view_message, { setState(BinderState.Visible) })
    }

}
