/*
 * Renders a date separator row in the talk screen, showing the DateModel's date text on a single
 * label.
 */
package jp.pelvofen.app.view.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonTalkDateBinding

class DateHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<DateModel, RowSalonTalkDateBinding, TalkFragment>(
    RowSalonTalkDateBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtDate) {
            view.text = it.date
        }.initializer {
            view.editAppearance {
                this.editCorner(12, R.color.secondary_500)
            }
        }
    }

    companion object : HolderFactory<DateHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DateHolder {
            return DateHolder(viewGroup, inflater)
        }
    }
}
