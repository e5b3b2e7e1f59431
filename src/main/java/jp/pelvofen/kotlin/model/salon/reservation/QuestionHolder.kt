/*
 * Renders one reservation question as a row, with its label as the title and each answer as a
 * tappable chip in a flexbox. Each chip is coloured by whether the fragment's form has that answer
 * chosen. A tap records the choice, then rebinds the row so all chips restyle.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.AbstractValidationHolder
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.model.vatidation.reservation.ExpandedQuestionValidation
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class QuestionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractValidationHolder<QuestionModel, ReservationConfirmFragment>(inflater.inflate(R.layout.row_salon_reservation_question, viewGroup, false), inflater) {
    /**
     * Lets code that holds only the factory create this holder for a parent view group.
     */
    companion object : HolderFactory<QuestionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): QuestionHolder {
            return QuestionHolder(viewGroup, inflater)
        }
    }
    override fun getBelowViewIdForErrorHolder(): Int {

        return R.id.layout_question
    }
    init {
        put<TextView>(R.id.txt_title) { model ->
            view.text = model.question.label
        }
        put<FlexboxLayout>(R.id.layout_flexbox) { model ->
            val form = parent.form
            val py = px(4)

            // Holders are rebound on every change, so the old chips must be cleared or they would
            // pile up after each tap.
            view.removeAllViews()
            for ((i, ans) in model.question.answers.withIndex()) {
                // Index i is the answer's position in the list, and that same index is what gets
                // stored as the answer.
                val answered = form.answered(model.question.id, i)

                val tv = TextView(context)
                tv.text = ans
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
                tv.gravity = Gravity.CENTER
                tv.setTextColor(ViewUtil.getColor(if (answered) R.color.primary_400 else R.color.secondary_900))
                tv.background = ViewUtil.getDrawable(if (answered) R.drawable.bg_question_on else R.drawable.bg_question_off)

                tv.setOnClickListener {
                    (model.validation as? ExpandedQuestionValidation)?.set(i) ?: run {
                        form.questionAnswers[model.question.id] = i
                        model.validation.chose(model.question.id)
                    }
                    notifyItemChanged(model)
                }

                view.addView(tv)
                // layout params only exist once the view has been added to the flexbox
                (tv.layoutParams as FlexboxLayout.LayoutParams).let { p ->
                    p.leftMargin = py
                    p.topMargin = py
                    p.rightMargin = py
                    p.bottomMargin = py
                }
                tv.setPadding(px(12), px(8), px(12), px(8))
            }
        }
    }
}
