/*
 * Binds the location row of the salon search screen from an EditLocation model. Tapping the input
 * opens a place-selection dialog. Its callbacks store a chosen area and reload the fragment's
 * origin model, open a salon, clear salon history or start a new search, each through the parent
 * SalonSearchFragment. The search button searches by the item's area. The conditions button opens
 * the full condition editor with the origin model's conditions rather than the bound item's.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowEditLocationBinding

class EditLocationHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        NBHolder<EditLocation, RowEditLocationBinding, SalonSearchFragment>(
                RowEditLocationBinding.inflate(
                        inflater,
                        viewGroup,
                        false
                )
        ) {

    init {

        // Corner radii and colors are set once when the holder is built, not on each bind.
        binding.layoutContainer.editAppearance {
            editCorner(8, R.color.surface_white)
        }

        binding.layoutInput.editAppearance {
            editCorner(24, R.color.surface_light_gray)
        }

        // The block receives the bound item. An empty area string means no area is chosen, which
        // selects the lighter color and the placeholder text.
        register(binding.editInput) { item ->
            val txt = item.conditions.displayForArea()

            view.setTextColor(
                    ViewUtil.getColor(
                            if (txt.isEmpty()) R.color.text_light else R.color.text_middle
                    )
            )
            view.text = txt.ifEmpty { "エリア・駅・フリーワードで検索" }
            view.setOnClickListener {
                FirebaseManager.Event.ActionTapSearchSalonTopArea.send()
                val dialog = PlaceSelectionDialog.show(
                        parent,
                        item.conditions,
                        type = PlaceSelectionDialog.DialogType.FindSalon
                )
                dialog.setOnSelected {
                    // The cast throws if the dialog reports anything other than
                    // SalonSearchConditions. The query is stored before reload(true) is started.
                    prefs.selectedAreaQuery = (it as SalonSearchConditions).toUriFormat()
                    parent.originModel.reload(true)
                }
                dialog.setOnClickCandidate {
                    // A candidate with a salon id opens that salon's page directly. Without one,
                    // it becomes a search built from the candidate.
                    if (it.salonId != null) {
                        parent.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(it.salonId))
                    } else {
                        parent.onSearch(SalonSearchConditions(it))
                    }
                }
                dialog.setOnClearHistory {
                    parent.originModel.historyHelper.clearSalon()
                }
                dialog.setOnClickHistory {
                    parent.onSearch(SalonSearchConditions(it.query))
                }
                dialog.setOnKeyword {
                    // A keyword search starts from fresh conditions that have only the keyword
                    // set.
                    parent.onSearch(SalonSearchConditions().apply { keyword = it })
                }
            }
        }

        register(binding.btnSearch) { item ->
            this.view.apply(item.conditions.displayForArea().isNotEmpty())
            this.view.setOnClickListener {
                FirebaseManager.Event.ActionTapSearchSalonTopSubmit.send()
                // Builds fresh conditions and copies the area in through setArea instead of
                // passing the item's conditions object.
                parent.onSearch(SalonSearchConditions().apply {
                    setArea(item.conditions)
                })
            }
        }

        binding.btnEditConditions.setLeftDrawable(
                R.drawable.ic_icon_search,
                14,
                0,
                R.color.link_middle
        )
        register(binding.btnEditConditions) { _ ->
            this.view.setOnClickListener {
                FirebaseManager.Event.ActionTapSearchSalonTopConditions.send()
                // Reads the origin model's conditions, not the bound item's.
                parent.showOtherSearchConditions(
                        parent.originModel.conditions
                )
            }
        }
    }

    companion object : HolderFactory<EditLocationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): EditLocationHolder {
            return EditLocationHolder(viewGroup, inflater)
        }
    }
}
