/*
 * Builds the search-top row that shows the chosen area and a search button, bound to an
 * OldEditLocation. The input field shows the area, or a placeholder when none is chosen. Tapping
 * it opens a place selection dialog. The dialog's callbacks save a new area and reload the
 * parent's model, open a salon directly, clear salon history, or start a search. The search button
 * appears only when an area is set and searches with that area.
 */
package jp.pelvofen.app.abtest

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesSalonsSearchCompletionCandidateRecord
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.model.SearchConditionsHistory
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.OldRowEditLocationBinding

class OldEditLocationHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        NBHolder<OldEditLocation, OldRowEditLocationBinding, SalonSearchFragment>(
                OldRowEditLocationBinding.inflate(inflater, viewGroup, false)) {

    init {
        binding.layoutContainer.editAppearance { editCorner(8, R.color.surface_white) }
        binding.layoutInput.editAppearance { editCorner(24, R.color.surface_light_gray) }
        // Kept so the nested receiver lambdas can reach the holder's parent and prefs, since this
        // inside them means the receiver.
        val holder = this
        register(binding.editInput) { model: OldEditLocation ->
            val area = model.conditions.displayForArea()
            view.setTextColor(ViewUtil.getColor(if (area.isEmpty())
                R.color.text_light else R.color.text_middle))
            view.setLeftDrawable(
                    if (area.isEmpty()) R.drawable.ic_location else R.drawable.ic_icon_search,
                    width = 16,
                    colorRes = R.color.icon_gray)
            view.text = area.ifEmpty { "指定なし" }
            view.setOnClickListener {
                FirebaseManager.Event.ActionTapSearchSalonTopArea.send()
                PlaceSelectionDialog
                        .show(holder.parent, model.conditions, type = PlaceSelectionDialog.DialogType.FindSalon)
                        .apply {
                            // Saves the picked area to prefs as a URI-format query, then reloads
                            // the parent's origin model with true.
                            setOnSelected { newConditions ->
                                holder.prefs.selectedAreaQuery = (newConditions as SalonSearchConditions).toUriFormat()
                                holder.parent.originModel.reload(true)
                            }
                            setOnClickCandidate { record: ServicesSalonsSearchCompletionCandidateRecord ->
                                if (record.salonId != null) {
                                    holder.parent.replaceFragment(SalonFragment::class.java,
                                            SalonFragment.arguments(record.salonId))
                                } else {
                                    holder.parent.onSearch(SalonSearchConditions(record))
                                }
                            }
                            setOnClearHistory {
                                holder.parent.originModel.historyHelper.clearSalon()
                            }
                            setOnClickHistory { history: SearchConditionsHistory ->
                                holder.parent.onSearch(SalonSearchConditions(history.query))
                            }
                            // Free text starts from default conditions, with only the keyword
                            // assigned.
                            setOnKeyword { text: String ->
                                holder.parent.onSearch(SalonSearchConditions().apply { keyword = text })
                            }
                        }
            }
        }
        register(binding.btnSearch) { model: OldEditLocation ->
            setVisible(model.conditions.displayForArea().isNotEmpty())
            view.setOnClickListener {
                FirebaseManager.Event.ActionTapSearchSalonTopSubmit.send()
                // Starts from default conditions and copies in the model's area via setArea.
                holder.parent.onSearch(SalonSearchConditions().apply { setArea(model.conditions) })
            }
        }
    }

    /**
     * The companion serves as this holder's factory and is referenced by the class name.
     */
    companion object : HolderFactory<OldEditLocationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): OldEditLocationHolder {
            return OldEditLocationHolder(viewGroup, inflater)
        }
    }
}
