/*
 * Binds the do-not-disturb row: a switch mirrors the model's isTrue and calls toggle when flipped,
 * and a message below the divider shows the quiet-hour range. The companion factory inflates a new
 * row per call.
 */
package jp.pelvofen.app.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.notification.preference.DoNotDisturb
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowNotificationPreferenceBinding

internal class DoNotDisturbHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<DoNotDisturb, RowNotificationPreferenceBinding, NotificationPreferencesFragment>(
        RowNotificationPreferenceBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        register(binding.preferenceSwitch) {
            // The listener is detached before isChecked is set, so binding a model doesn't fire
            // toggle as if the user had tapped.
            view.setOnCheckedChangeListener(null)
            view.text = "深夜配信を制限 (重要な通知を除く)"
            view.isChecked = it.isTrue
            view.setOnCheckedChangeListener { _, _ ->
                view.isClickable = false
                it.toggle(object : ResultCallback<Boolean>(this@DoNotDisturbHolder) {
                    override fun failure() {
                        // On failure the model goes back through this registration's updatable,
                        // which can rebind the switch to isTrue.
                        this@register.updatable.invoke(it)
                    }

                    override fun finish() {
                        this@register.view.isClickable = true
                    }
                })
            }
        }.destroy {
            view.setOnCheckedChangeListener(null)
        }
        binding.viewDivider.visible()
        register(binding.viewMessage) {
            view.visible()
            // Begin 23 and end 6 would read 23:00 and 6:00.
            view.text = String.format(
                "※ONにすると%d:00〜%d:00の間プッシュ通知を送信しません",
                it.doNotDisturbHourBegin,
                it.doNotDisturbHourEnd
            )
        }
    }

    companion object : HolderFactory<DoNotDisturbHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DoNotDisturbHolder {
            return DoNotDisturbHolder(viewGroup, inflater)
        }
    }
}
