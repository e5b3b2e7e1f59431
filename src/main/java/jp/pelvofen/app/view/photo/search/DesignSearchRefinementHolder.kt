/*
 * Binds a PhotoSearchConditions object into the refinement row, which holds a reservable switch
 * and a from/to date range. The switch writes straight to the model. Each date field opens a
 * picker whose chosen date or clear button writes through the parent's conditions, then redraws
 * the row with notifyItemChanged. Empty dates show a placeholder in the lighter color.
 */
package jp.pelvofen.app.view.photo.search

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.text.TextUtils
import java.util.Date
import jp.pelvofen.R
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NbDatePickerDialog
import jp.pelvofen.databinding.RowDesignSearchRefinementBinding

class DesignSearchRefinementHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        NBHolder<PhotoSearchConditions, RowDesignSearchRefinementBinding, DesignConditionsSettingFragment>(RowDesignSearchRefinementBinding.inflate(inflater, viewGroup, false)) {


    init {
        binding.viewFrame.editAppearance { editCorner(4, R.color.secondary_100) }

        register(binding.switchReservation) { model ->
            view.setOnCheckedChangeListener(null)
            // Setting isChecked while the listener is detached keeps a recycled row's old listener
            // from writing this value into its previous model and sending an event.
            view.isChecked = model.reservable
            view.setOnCheckedChangeListener { _, isChecked ->
                model.reservable = isChecked
                // The event is sent only when the switch turns on; turning it off just updates the
                // model.
                if (isChecked) {
                    FirebaseManager.Event.DesignSearchConditionsReserve.send()
                }
            }
        }
        register(binding.txtFrom) { model ->
            val isNotSpecified = TextUtils.isEmpty(model.fromDate)
            view.text = if (isNotSpecified) "指定なし" else model.fromDate
            view.setTextColor(ViewUtil.getColor(if (isNotSpecified) R.color.secondary_500 else R.color.secondary_900))
            view.setOnClickListener {
                FirebaseManager.Event.DesignSearchConditionsPostDate.send()
                // The picker starts on the stored from date, or on today formatted with the same
                // yyyy年MM月dd日 pattern when the field is empty. The chosen day is stored as year,
                // month and day joined by those characters, with no zero padding.
                val dialog = NbDatePickerDialog.instance(context, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    parent.conditions.setFromDateValue("${year}年${month}月${dayOfMonth}日")
                    notifyItemChanged(model)
                }, DateModel(model.fromDate.takeIf { it.isNotEmpty() } ?: Dates.format("yyyy年MM月dd日", Date()), "yyyy年MM月dd日"))
                // The negative button becomes a clear action that empties the from date, so the
                // redraw brings the placeholder back.
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "クリア") { _, _ ->
                    parent.conditions.setFromDateValue("")
                    notifyItemChanged(model)
                }
                dialog.show()
            }
        }
        // Only the text color changes here, and the label turns dark as soon as either end of the
        // range is set.
        register(binding.txtPeriod) { model ->
            val isNotSpecified = model.fromDate.isEmpty() && model.toDate.isEmpty()
            view.setTextColor(ViewUtil.getColor(if (isNotSpecified) R.color.secondary_500 else R.color.secondary_900))
        }
        register(binding.txtTo) { model ->
            val isNotSpecified = TextUtils.isEmpty(model.toDate)
            view.text = if (isNotSpecified) "指定なし" else model.toDate
            view.setTextColor(ViewUtil.getColor(if (isNotSpecified) R.color.secondary_500 else R.color.secondary_900))
            // Mirrors the from field but reads and writes the to date, so each end can be set or
            // cleared on its own.
            view.setOnClickListener {
                FirebaseManager.Event.DesignSearchConditionsPostDate.send()
                val dialog = NbDatePickerDialog.instance(context, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    parent.conditions.setToDateValue("${year}年${month}月${dayOfMonth}日")
                    notifyItemChanged(model)
                }, DateModel(model.toDate.takeIf { it.isNotEmpty() } ?: Dates.format("yyyy年MM月dd日", Date()), "yyyy年MM月dd日"))
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "クリア") { _, _ ->
                    parent.conditions.setToDateValue("")
                    notifyItemChanged(model)
                }
                dialog.show()
            }
        }
    }


    companion object : HolderFactory<DesignSearchRefinementHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignSearchRefinementHolder {
            return DesignSearchRefinementHolder(viewGroup, inflater)
        }
    }
}
