/*
 * Binds one NotificationPreference row, where the switch shows the category name and enabled flag,
 * and flipping it sends the new state through preference.toggle with a callback built on this
 * holder. The switch stays unclickable while that call is pending and is released in finish, and
 * on failure the row is handed back to binder.updatable. The divider and message views are hidden
 * for every row of this type, and the companion acts as the HolderFactory an adapter uses to
 * create the row.
 */
package jp.pelvofen.kotlin.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.notification.preference.NotificationPreference
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class PreferenceViewHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractHolder<NotificationPreference, NotificationPreferencesFragment>(
        inflater.inflate(R.layout.row_notification_preference, parent, false)) {

    init {
        // The destroy block below detaches the listener again when this binder is torn down.
        put<SwitchCompat>(R.id.preferenceSwitch) { binder, preference ->
            binder.view.setOnCheckedChangeListener(null)
            binder.view.text = preference.categoryName
            binder.view.isChecked = preference.enabled
            binder.view.setOnCheckedChangeListener { _, checked ->
                // Block further toggles until the server answers
                binder.view.isClickable = false
                // The new checked value is passed straight through, so toggle receives the state
                // the user chose rather than the old preference.enabled.
                preference.toggle(checked, object: ResultCallback<Boolean>(this@PreferenceViewHolder) {
                    override fun finish() {
                        // Re-enables the switch that was made unclickable when the toggle started.
                        binder.view.isClickable = true
                    }

                    override fun failure() {
                        // After a failed toggle the same preference is passed back to
                        // binder.updatable so the row can be rebound from the model.
                        binder.updatable(preference)
                    }
                })
            }
        }.destroy { binder ->
            binder.view.setOnCheckedChangeListener(null)
        }
        // These two views are set to Gone on every bind, so this row shows only the switch.
        put(R.id.view_divider) { binder, preference ->
            binder.state = BinderState.Gone
        }
        put(R.id.view_message) { binder, preference ->
            binder.state = BinderState.Gone
        }
    }

    companion object: HolderFactory<PreferenceViewHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PreferenceViewHolder {
            return PreferenceViewHolder(viewGroup, inflater)
        }
    }
}
