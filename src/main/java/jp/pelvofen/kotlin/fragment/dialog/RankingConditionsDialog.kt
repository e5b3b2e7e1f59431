/*
 * Lets the user change the span (day, week, month or total) and the date of a RankingConditions
 * taken from the fragment arguments. Span changes come from the radio group, and every date change
 * passes through updateDateIndex, which stores the index and refreshes the label. Day and total
 * pick a date from a calendar, checked against the span's date list; week and month pick from a
 * list dialog. Research runs researchCallback, then dismisses.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.ranking.RankingConditions
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.view.NbDatePickerDialog
import jp.pelvofen.util.Dates
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class RankingConditionsDialog: AbstractDialog() {
    override val layoutResourceId: Int get() { return R.layout.dialog_ranking_conditions }
    /**
     * Read once from the arguments set by show; the cast throws if the arguments hold no
     * conditions.
     */
    private val conditions: RankingConditions by lazy {
        safeArguments.getSerializable("conditions") as RankingConditions
    }

    // Selectable dates of the currently selected span
    private val targetDateList: List<String>
        get() = conditions.date.list[conditions.selectedSpanIndex]

    /**
     * The index is stored first because the label text comes from conditions.selectedIsoDate,
     * which is read afterwards.
     */
    fun updateDateIndex(dateIndex: Int) {
        conditions.selectedDateIndex = dateIndex
        txtDayValue.text = Dates.format("yyyy年M月d日", Dates.parseIsoDate(conditions.selectedIsoDate))
    }

    @ById(R.id.radio_group)
    lateinit var radioGroup: RadioGroup
    @ById(R.id.txt_day_value)
    lateinit var txtDayValue: TextView
    @NBClick(R.id.txt_day_value)
    fun onClickDayValue(v: View) {
        when (radioGroup.checkedRadioButtonId) {
            R.id.btn_day, R.id.btn_total -> {
                NbDatePickerDialog.instance(safeContext, { _, year, month, dayOfMonth ->
                    val dateString = Dates.format("yyyy-MM-dd", Dates.parseIsoDate("$year-$month-$dayOfMonth"))
                    val inUse = targetDateList.firstOrNull { it == dateString }
                    // Gives -1 when no list entry equals the picked yyyy-MM-dd text, which leads
                    // to the error toast instead of an update.
                    val index = targetDateList.indexOf(inUse ?: "null")
                    if (index >= 0) {
                        updateDateIndex(index)
                    } else {
                        AppToast.instance().error("「${dateString}」は選択できない日付です\n他の日付を選択してください")
                    }
                }, DateModel(Dates.parseIsoDate(targetDateList.first()).time, "yyyy-MM-dd")).show()
            }

            R.id.btn_month, R.id.btn_week -> {
                // Week and month show their dates as a list of choices, with the current index
                // preselected.
                getParent { parent ->
                    SimpleChoicesDialog.show(
                        selectedPosition = conditions.selectedDateIndex,
                        choices = targetDateList.toTypedArray(),
                        parent = parent,
                        callback = { index ->
                            updateDateIndex(index)
                        })
                }
            }
        }
    }

    @NBClick(R.id.btn_research)
    fun onClickResearch(v: View) {
        researchCallback()
        dismiss()
    }

    @NBClick(R.id.btn_cancel)
    fun onClickCancel(v: View) {
        dismiss()
    }

    /**
     * Defaults to no action, so research then only dismisses.
     */
    var researchCallback: () -> Unit = {}

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // The span is checked before the listener is attached, so restoring it keeps the saved
        // date index. This 0 to 3 mapping must match the one in the listener.
        radioGroup.check(when (conditions.selectedSpanIndex) {
            0 -> R.id.btn_day
            1 -> R.id.btn_week
            2 -> R.id.btn_month
            3 -> R.id.btn_total
            else -> throw AssertionError("illegal operation.")
        })
        radioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            conditions.selectedSpanIndex = when (checkedId) {
                R.id.btn_day -> 0
                R.id.btn_week -> 1
                R.id.btn_month -> 2
                R.id.btn_total -> 3
                else -> throw AssertionError("illegal operation.")
            }
            // Each span has its own date list, so the old index may not fit the new one; 0 selects
            // the new list's first date.
            updateDateIndex(0)
        }
        updateDateIndex(conditions.selectedDateIndex)
    }

    override val fullScreenEnabled: Boolean get() { return true }
    override val widthRate: Float get() { return 1f }
    override val heightRate: Float get() { return 1f }

    companion object {

        fun show(conditions: RankingConditions, parent: DialogParent): RankingConditionsDialog {
            return RankingConditionsDialog().apply {

                val bundle = Bundle().apply {
                    putSerializable("conditions", conditions)
                }
                arguments = bundle
                AbstractDialog.show(this, parent)
            }
        }
    }
}
