/*
 * Binds the search-settings row for the posting date range, which shows a start date and an end
 * date that each open a date picker when tapped. Each bind reads fromDate and toDate from the
 * PhotoSearchConditions model and writes either the value or a placeholder, with a muted or strong
 * colour to match. Picking a date or pressing the clear button stores a string in the parent
 * fragment's conditions, then calls notifyItemChanged with the bound model so the row is bound
 * again.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo.search

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NbDatePickerDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.util.Dates
import java.util.Date

class DesignSearchDateHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
  AbstractHolder<PhotoSearchConditions, DesignConditionsSettingFragment>(
    inflater.inflate(R.layout.row_search_result_category_date, viewGroup, false)
  ) {

  /**
   * Lets the adapter create this holder through the shared HolderFactory interface without calling
   * the constructor directly.
   */
  companion object : HolderFactory<DesignSearchDateHolder> {
    override fun generate(
      viewGroup: ViewGroup, inflater: LayoutInflater
    ): DesignSearchDateHolder = DesignSearchDateHolder(viewGroup, inflater)
  }

  init {
    put<TextView>(R.id.txt_title) {
      view.text = "投稿期間"
    }

    put<TextView>(R.id.txt_from) { model ->
      val empty = TextUtils.isEmpty(model.fromDate)
      view.text = if (empty) "指定なし" else model.fromDate

      view.setTextColor(
        ViewUtil.getColor(
          if (empty) R.color.secondary_500 else R.color.secondary_900
        )
      )

      view.setOnClickListener {
        // A new dialog is built on every tap, starting from the current fromDate. When none is
        // set, it starts from today: Dates.format turns now into the same yyyy年MM月dd日 pattern that
        // DateModel is told to parse.
        val dialog = NbDatePickerDialog.instance(
          context,
          DatePickerDialog.OnDateSetListener { _, year, month, day ->
            parent.conditions.setFromDateValue("${year}年${month}月${day}日")
            notifyItemChanged(model)
          },
          DateModel(
            model.fromDate.takeIf { it.isNotEmpty() }
              ?: Dates.format("yyyy年MM月dd日", Date()),
            "yyyy年MM月dd日"
          )
        )
        // The negative button acts as a clear action. It stores an empty string, which the bind
        // above shows as the placeholder in the muted colour.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "クリア") { _, _ ->
          parent.conditions.setFromDateValue("")
          notifyItemChanged(model)
        }
        dialog.show()
      }
    }

    // Greyed out only while neither bound of the period is set
    put<TextView>(R.id.txt_period) { model ->
      val empty = model.fromDate.isEmpty() && model.toDate.isEmpty()
      view.setTextColor(
        ViewUtil.getColor(
          if (empty) R.color.secondary_500 else R.color.secondary_900
        )
      )
    }

    // Mirrors the start-date side, using toDate and setToDateValue. Rebinding the row also
    // recolours txt_period, which checks both dates.
    put<TextView>(R.id.txt_to) { model ->
      val empty = TextUtils.isEmpty(model.toDate)
      view.text = if (empty) "指定なし" else model.toDate

      view.setTextColor(
        ViewUtil.getColor(
          if (empty) R.color.secondary_500 else R.color.secondary_900
        )
      )

      view.setOnClickListener {
        val dialog = NbDatePickerDialog.instance(
          context,
          DatePickerDialog.OnDateSetListener { _, year, month, day ->
            parent.conditions.setToDateValue("${year}年${month}月${day}日")
            notifyItemChanged(model)
          },
          DateModel(
            model.toDate.takeIf { it.isNotEmpty() }
              ?: Dates.format("yyyy年MM月dd日", Date()),
            "yyyy年MM月dd日"
          )
        )
        // Clearing stores an empty toDate. txt_period only turns muted if fromDate is empty too.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "クリア") { _, _ ->
          parent.conditions.setToDateValue("")
          notifyItemChanged(model)
        }
        dialog.show()
      }
    }
  }
}
