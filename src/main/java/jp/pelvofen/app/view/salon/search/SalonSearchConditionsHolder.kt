/*
 * Binds a SalonSearchConditions model to the search-conditions row, showing its area and date
 * summaries or "指定なし" in a lighter colour when empty. Each control either opens a dialog or hands
 * work to the owning SalonSearchFragment, reached as parent. Area picks are saved as a URI-format
 * query in prefs and trigger parent.originModel.reload. Calendar picks are written into
 * parent.originModel.conditions, and this row is then re-rendered with notifyItemChanged. Taps on
 * area, date, detail conditions and submit each send a FirebaseManager event before acting.
 */
package jp.pelvofen.app.view.salon.search

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.CalendarDialog
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.model.DateOfBirth
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonSearchConditionsBinding

/**
 * 検索条件
 */
class SalonSearchConditionsHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<SalonSearchConditions, RowSalonSearchConditionsBinding, SalonSearchFragment>(
        RowSalonSearchConditionsBinding.inflate(inflater, viewGroup, false)) {

    /**
     * The icons are set once here rather than in the bind blocks below, since they do not depend
     * on the model.
     */
    init {
        // area
        binding.titleArea.setLeftDrawable(R.drawable.pin_color, 12)
        // date
        binding.titleDate.setLeftDrawable(R.drawable.ic_calender_color, 12)

        register(binding.txtArea) { model ->
            val area = model.displayForArea()
            view.apply {
                // The colour and text use the same emptiness test, so a placeholder is always
                // shown in text_light and a real area in text_middle.
                setTextColor(ViewUtil.getColor(if (area.isEmpty()) R.color.text_light else R.color.text_middle))
                text = if (area.isEmpty()) "指定なし" else area
                setOnClickListener {
                    FirebaseManager.Event.send(FirebaseManager.Event.ActionTapSearchSalonTopArea)
                    PlaceSelectionDialog.show(this@SalonSearchConditionsHolder.parent, model).setOnSelected { newConditions ->
                        prefs.selectedAreaQuery = (newConditions as SalonSearchConditions).toUriFormat()
                        this@SalonSearchConditionsHolder.parent.originModel.reload(true)
                    }
                }
            }
        }.initializer {
            view.editAppearance { editCorner(8, R.color.surface_light_gray) }
        }

        // layoutDate is styled directly because no register block is bound to it.
        binding.layoutDate.editAppearance { editCorner(8, R.color.surface_light_gray) }

        // date
        register(binding.txtDate) { model ->
            val date = model.displayForDate()
            view.apply {
                setTextColor(ViewUtil.getColor(if (date.isEmpty()) R.color.text_light else R.color.text_middle))
                text = if (date.isEmpty()) "指定なし" else date
                setOnClickListener {
                    FirebaseManager.Event.send(FirebaseManager.Event.ActionTapSearchSalonTopDatetime)
                    // Stored dates are strings in yyyy-MM-dd form, so they are parsed into
                    // DateOfBirth values to preselect the calendar, and turned back into strings
                    // through description on return.
                    CalendarDialog.show(this@SalonSearchConditionsHolder.parent, model.reservableDate.map { DateOfBirth(DateModel(it, "yyyy-MM-dd")) }, model.time).setOnSearch {
                        this@SalonSearchConditionsHolder.parent.originModel.conditions.apply {
                            // The lists are cleared before addAll, so a new selection replaces the
                            // old one; without the clear, each search would append more dates and
                            // times.
                            reservableDate.clear()
                            time.clear()
                            reservableDate.addAll(it.dateList.map { d -> d.description })
                            time.addAll(it.timeList)
                        }
                        notifyItemChanged(model)
                    }
                }
            }
        }

        // ボタン 削除
        register(binding.btnClear) { model ->
            setVisible(model.reservableDate.isNotEmpty() || model.time.isNotEmpty())
            // This clears only the date and time lists, leaving the area alone, so the button's
            // visibility depends only on those two lists.
            view.setOnClickListener {
                model.reservableDate.clear()
                model.time.clear()
                notifyItemChanged(model)
            }
        }

        // 詳細検索へ
        register(binding.btnEditConditions) { model ->
            view.setOnClickListener {
                FirebaseManager.Event.send(FirebaseManager.Event.ActionTapSearchSalonTopConditions)
                this@SalonSearchConditionsHolder.parent.showOtherSearchConditions(model)
            }
        }

        // 検索
        register(binding.btnSearch) { model ->
            view.apply {
                setOnClickListener {
                    FirebaseManager.Event.send(FirebaseManager.Event.ActionTapSearchSalonTopSubmit)
                    // The chosen values are copied into a new SalonSearchConditions, so onSearch
                    // gets its own lists, detached from the bound model's.
                    val conditions = SalonSearchConditions().apply {
                        setArea(model)
                        reservableDate.addAll(model.reservableDate)
                        time.addAll(model.time)
                    }
                    this@SalonSearchConditionsHolder.parent.onSearch(conditions)
                }
            }
        }.initializer {
            view.setTextStyle(Typeface.BOLD)
        }
    }

    companion object: HolderFactory<SalonSearchConditionsHolder> {
        /**
         * Lets shared adapter code build this holder through the HolderFactory interface without
         * calling the constructor directly.
         */
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonSearchConditionsHolder {
            return SalonSearchConditionsHolder(viewGroup, inflater)
        }
    }
}
