/*
 * Binds a notification preference group header row, showing the group's name in its caption; the
 * companion factory inflates the group row layout.
 */
package jp.pelvofen.kotlin.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.notification.preference.NotificationPreferenceGroup
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class GroupViewHolder
(parent: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<NotificationPreferenceGroup, NotificationPreferencesFragment>(inflater.inflate(R.layout.row_notification_preference_group, parent, false)) {


    companion object : HolderFactory<GroupViewHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): GroupViewHolder = GroupViewHolder(viewGroup, inflater)
    }

    /**
     * holder init block
     */
    init {
        // The caption is replaced on every bind, so a recycled header never keeps an earlier
        // group's name.
        put<TextView>(R.id.groupCaption, { view.text = it.groupName })
    }

}
