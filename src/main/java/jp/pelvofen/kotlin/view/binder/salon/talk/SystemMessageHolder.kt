/*
 * Binds one system notice in the talk list to the row_talk_system_message layout, filling the
 * message text and its time from the bound SystemMessage. The init block hands put one lambda per
 * view id; each lambda gets the model as it and the target widget as view. The companion object
 * builds holders through the HolderFactory interface.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.TalkFragment
import jp.pelvofen.kotlin.model.salon.talk.SystemMessage
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.util.Dates

/**
 * トーク
 */
class SystemMessageHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) :
        AbstractHolder<SystemMessage, TalkFragment>(inflater.inflate(R.layout.row_talk_system_message, viewGroup, false)) {

    init {
        put<TextView>(R.id.txt_message) {
            view.text = it.message
        }

        put<TextView>(R.id.txt_time) {
            // HH:mm keeps only the 24-hour clock time, so a createDate at 2:05 pm shows as "14:05"
            // with no date.
            view.text = Dates.format("HH:mm", it.createDate)
        }
    }

    /**
     * The row is inflated with attachToRoot false, so the caller adds the view to the list itself.
     */
    companion object : HolderFactory<SystemMessageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SystemMessageHolder
                = SystemMessageHolder(viewGroup, inflater)
    }
}
