/*
 * Shows a talk date separator row by copying the DateModel's date string into txt_date. The row is
 * inflated without being attached to the parent, so the adapter's list attaches it. The companion
 * factory builds the holder from a parent and an inflater.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.TalkFragment
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class DateHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractHolder<DateModel, TalkFragment>(inflater.inflate(R.layout.row_salon_talk_date, parent, false)) {
    companion object : HolderFactory<DateHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DateHolder = DateHolder(viewGroup, inflater)
    }

    init {
        put<TextView>(R.id.txt_date) {
            view.text = it.date
        }
    }
}
