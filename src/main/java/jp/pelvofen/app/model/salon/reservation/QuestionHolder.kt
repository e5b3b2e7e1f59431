/*
 * Shows one reservation question as a title plus a wrapping row of tappable answer chips, with the
 * answer already stored in the item's form highlighted. Tapping a chip writes its index into the
 * shared form through set. For the visit-times question it also updates firstVisitedFlag. It then
 * asks for the item to be rebound, so the chips are rebuilt from the form and the highlight moves.
 * The selection is read back from form.questionAnswers, keyed by the label of the question's id.
 */
package jp.pelvofen.app.model.salon.reservation

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.CoreModelsSalonsReservationsQuestionType
import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.ViewUtil.getColor
import jp.pelvofen.app.util.setPadding
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonReservationQuestionBinding

/**
 * 予約確認画面 QuestionHolder
 */
class QuestionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<QuestionItem, RowSalonReservationQuestionBinding, ReservationConfirmFragment>(
        RowSalonReservationQuestionBinding.inflate(inflater, viewGroup, false)
    ) {

    // --------------------------------------------------------------------------------
    // Initializer
    // 事前処理

    init {
        register(binding.txtTitle) { item ->
            view.text = item.question.label
        }
        register(binding.layoutFlexbox) { item ->

            val viewMargin = px(4)

            // Chips are rebuilt from scratch on every bind, so clearing first stops a recycled row
            // from keeping chips from an earlier item.
            view.removeAllViews()
            item.question.answers.forEachIndexed { i, answer ->

                // すでにどこかにチェックされていたらそちらにする
                val check = item.form.questionAnswers[item.question.id.label] == i

                // Every style choice hangs on check: the selected chip uses primary colours for
                // text, fill and stroke, and the others use secondary and light colours.
                val textView = TextView(context).apply {
                    text = answer
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
                    gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
                    setTextColor(getColor(if (check) R.color.primary_400 else R.color.secondary_900))
                    setPadding(12, 8)
                    editAppearance {
                        editCorner(16, if (check) R.color.primary_50 else R.color.light)
                        editStroke(if (check) R.color.primary_400 else R.color.secondary_300)
                    }
                    setOnClickListener {
                        // Only the VISIT_TIMES question touches firstVisitedFlag. Index 0 makes it
                        // true, any other index makes it false, and other questions leave it as it
                        // was.
                        if (item.question.id == CoreModelsSalonsReservationsQuestionType.VISIT_TIMES) {
                            item.form.firstVisitedFlag = i == 0
                        }
                        // The form is updated before notifyItemChanged so that the rebind reads
                        // the new answer. For example, tapping the third chip stores 2, and after
                        // the rebind only the chip with i == 2 gets check true.
                        item.form.set(item.question, i)
                        notifyItemChanged(item)
                    }
                }
                view.addView(textView)

                // LayoutParamsはaddView後に設定される
                (textView.layoutParams as FlexboxLayout.LayoutParams).apply {
                    // Every chip gets viewMargin on all four sides, so two neighbouring chips end
                    // up twice viewMargin apart.
                    leftMargin = viewMargin
                    topMargin = viewMargin
                    rightMargin = viewMargin
                    bottomMargin = viewMargin
                }
                textView.setPadding(px(12), px(8), px(12), px(8))
            }
        }
    }

    // --------------------------------------------------------------------------------
    // Static Function
    // 静的関数
    // --------------------------------------------------------------------------------

    companion object : HolderFactory<QuestionHolder> {
        /**
         * Used as the factory that builds holders for this row type, inflating the binding without
         * attaching it to viewGroup.
         */
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): QuestionHolder {
            return QuestionHolder(viewGroup, inflater)
        }
    }
}
