/*
 * Renders the header row of the salon search conditions list, with the chosen area and reservation
 * dates plus a clear link for the area. Tapping opens a confirmation dialog, a place selection
 * dialog or a calendar dialog. Each result is written into the parent dialog's conditions. The
 * parent's model is then reloaded and its main list adapter notified, so the row is bound again
 * with the new text. Before each dialog opens, an event is sent on the parent.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesSalonsSearchCompletionCandidateRecord
import jp.pelvofen.app.fragment.dialog.CalendarDialog
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.fragment.dialog.SearchConditionsForRelatedToSalonDialog
import jp.pelvofen.app.model.DateOfBirth
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonSearchConditionsHeaderBinding

class HeaderHolder(viewGroup: ViewGroup, inflater:LayoutInflater)
  : NBHolder<Header, RowSalonSearchConditionsHeaderBinding, SearchConditionsForRelatedToSalonDialog<*>>(RowSalonSearchConditionsHeaderBinding.inflate(inflater, viewGroup, false))
{
  companion object: HolderFactory<HeaderHolder>
  {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeaderHolder
    {
      return HeaderHolder(viewGroup, inflater)
    }
  }

  init
  {
    val holder = this

    // The clear link shows only while an area is set, so the clear path is never offered with no
    // area to remove.
    register(binding.txtClearArea) { model ->
      setVisible(model.conditions.hasArea)
      // The label goes through ViewUtil.html so that the font colour markup in the string is
      // applied.
      view.text = ViewUtil.html("[<font color=\"#EF3692\"> クリア </font>]")
      view.setOnClickListener { onClearAreaClick(holder, model) }
    }
    // The icons do not depend on the model, so they are set once here and not on every bind.
    binding.txtArea.setLeftDrawable(R.drawable.ic_area_color, 12)
    binding.txtDate.setLeftDrawable(R.drawable.ic_calender_color, 12)
    register(binding.txtAreaConditions) { model ->
      view.text = model.conditions.displayForArea()
      view.updateText()
      view.setOnClickListener { onAreaClick(holder, model) }
    }
    register(binding.txtDateConditions) { model ->
      view.text = model.conditions.displayForDate()
      view.updateText()
      view.setOnClickListener { onDateClick(holder, model) }
    }
  }

  /**
   * The colour is chosen before the placeholder is written, so the placeholder text gets the
   * lighter colour. For example, an empty date display gives secondary_500 and "指定なし", while any
   * non-empty text keeps secondary_900.
   */
  private fun AppCompatTextView.updateText()
  {
    val empty = text.toString().isEmpty()
    setTextColor(ViewUtil.getColor(if (empty) R.color.secondary_500 else R.color.secondary_900))
    if (empty) text = "指定なし"
  }

  /* エリアのクリアボタン押下 */
  private fun onClearAreaClick(holder: HeaderHolder, header: Header)
  {
    // Only the positive button clears the area. Cancelling leaves the conditions as they are.
    ConfirmationDialog.show(
        message = "エリアをすべて削除しますか？",
        negativeText = "キャンセル",
        positiveText = "削除する",
        parent = holder.parent as DialogParent
    ).setPositiveCallback {
        clearAreaConfirmed(holder, header)
    }
  }

  /* エリア情報のクリア */
  private fun clearAreaConfirmed(holder: HeaderHolder, header: Header)
  {
    (holder.parent as SearchConditionsForRelatedToSalonDialog<*>).onAreaClearEvent.send()

    // The area is reset before the reload, so that the model and the redrawn rows see the cleared
    // area.
    header.conditions.resetArea()
    holder.parent.model.reload()
    holder.parent.binding.mainList.adapter?.notifyDataSetChanged()
  }

  /* エリア抑えた */
  private fun onAreaClick(holder: HeaderHolder, header: Header)
  {
    (holder.parent as SearchConditionsForRelatedToSalonDialog<*>).onAreaScreenEvent.send()

    val dialog = PlaceSelectionDialog.show(
        parent = holder.parent as DialogParent,

        conditions = header.conditions
    )
    // Both a place choice and a candidate tap end in onAreaSelected, so both share one update
    // path.
    dialog.onSelected = { selected ->  onAreaSelected(holder, selected) }
    dialog.onClickCandidate= { candidate -> onCandidateClick(dialog, candidate) }
  }

  /* エリア変更 */
  private fun onAreaSelected(holder: HeaderHolder, conditions: CommonConditionsToSalons)
  {
    // The selection is stored in the parent's conditions, not in header.conditions. The next bind
    // reads it from the parent after the reload.
    holder.parent.conditions.set(conditions)
    (holder.parent as SearchConditionsForRelatedToSalonDialog<*>).model.reload()
    (holder.parent as SearchConditionsForRelatedToSalonDialog<*>).binding.mainList.adapter?.notifyDataSetChanged()
  }

  /* 対象検索候補を選択 */
  private fun onCandidateClick(dialog: PlaceSelectionDialog, candidate: ServicesSalonsSearchCompletionCandidateRecord)
  {
    // A candidate is wrapped as SalonSearchConditions and passed to this dialog's onSelected, the
    // lambda set in onAreaClick.
    dialog.onSelected(SalonSearchConditions(candidate))
  }

  /* 予約日抑えた */
  private fun onDateClick(holder: HeaderHolder, header: Header)
  {
    holder.parent.onDatetimeClickEvent.send()

    // Stored dates are "yyyy-MM-dd" strings. They are wrapped for the calendar here and read back
    // through description on search.
    val dialog = CalendarDialog.show(
        parent = holder.parent as DialogParent,
        dateList = header.conditions.reservableDate.map { DateOfBirth(DateModel(it, "yyyy-MM-dd")) },
        timeList = header.conditions.time
    )
    // The dismiss callback is registered only inside onSearch. Dismissing without a search
    // therefore changes nothing.
    dialog.onSearch = { conditions ->
        dialog.setDismissCallback {

          // The local name avoids shadowing the lambda's conditions parameter, which holds the
          // calendar's result.
          val conditions_ = holder.parent.conditions

          // The lists are cleared before addAll, so the calendar's choice replaces the old dates
          // and times instead of being merged with them.
          conditions_.reservableDate.clear()
          conditions_.time.clear()

          conditions_.reservableDate.addAll(conditions.dateList.map {
            it.description
          })
          conditions_.time.addAll(conditions.timeList)

          holder.parent.binding.mainList.adapter?.notifyDataSetChanged()
          holder.parent.model.reload()
        }
    }
  }

}
