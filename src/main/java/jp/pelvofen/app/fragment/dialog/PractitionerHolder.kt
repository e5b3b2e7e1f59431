/*
 * Binds a PractitionerItem inside a TimeSelectionDialog. When the item has no times, the row shows
 * an empty label. Otherwise it fills a flexbox with tappable time chips, and a tap sends a
 * timestamp and the practitioner to the parent dialog. Both views are redrawn on each bind, and
 * their visibility is set from timeList.
 */
package jp.pelvofen.app.fragment.dialog

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setPadding
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPractitionerItemBinding

class PractitionerHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<PractitionerItem, RowPractitionerItemBinding, TimeSelectionDialog<*>>(RowPractitionerItemBinding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<PractitionerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = PractitionerHolder(viewGroup, inflater)
    }

    /**
     * Computed on first bind; chips use it as their right margin and twice it as their bottom
     * margin.
     */
    private val margin by lazy { px(4) }

    init {
        // The empty label shows only when there are no times, and the initializer hides it to
        // start with.
        register(binding.txtEmpty) {
            setVisible(it.timeList.isEmpty())
        }.initializer {
            view.gone()
        }

        // Old chips are removed first because holders are reused; without this, chips from earlier
        // items would pile up.
        register(binding.layoutFlexbox) { model ->
            view.removeAllViews()
            model.timeList.forEach { time ->
                val textView = TextView(context).also { label ->
                    label.text = String.format("%d:%02d~", time.hour, time.minutes)
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
                    label.setTextColor(ViewUtil.getColor(R.color.secondary_500))
                    label.editAppearance {
                        editCorner(16, R.color.light)
                        editStroke(R.color.secondary_300)
                    }
                    label.setPadding(12, 8)
                    label.setOnClickListener {
                        FirebaseManager.Event.ActionTapTimeOnSimpleCalendar.send()
                        // Keeps the day from the schedule's date, replaces its hour and minute
                        // with the chip's time, and divides the result by 1000 before passing it
                        // on with the practitioner.
                        parentTraceable().onSelectedDatetimeCallback(
                                DateModel(model.schedule.dateModel.time, "yyyy-MM-dd HH:mm:ss").also {
                                    it.hour = time.hour
                                    it.minute = time.minutes
                                }.time / 1000,
                                model.practitioner)
                    }
                }
                (view as FlexboxLayout).addView(textView)
                (textView.layoutParams as FlexboxLayout.LayoutParams).also { flexParam ->
                    flexParam.rightMargin = margin
                    flexParam.bottomMargin = margin * 2
                }
            }
            // The flexbox is hidden exactly when the empty label is shown.
            setVisible(model.timeList.isNotEmpty())
        }
    }
}
