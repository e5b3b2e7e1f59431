/*
 * Shows a plain string as a section caption in the notification settings list; the companion
 * factory inflates a new row on each call to generate.
 */
package jp.pelvofen.app.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowNotificationPreferenceGroupBinding

internal class GroupViewHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<String, RowNotificationPreferenceGroupBinding, NotificationPreferencesFragment>(
        RowNotificationPreferenceGroupBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        register(binding.groupCaption) {
            // The model is the caption text itself, set as given with no formatting.
            view.text = it
        }
    }

    companion object : HolderFactory<GroupViewHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): GroupViewHolder {
            return GroupViewHolder(viewGroup, inflater)
        }
    }
}
