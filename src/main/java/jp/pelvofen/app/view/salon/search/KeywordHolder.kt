/*
 * Backs the salon search keyword row. Tapping the field opens a keyword dialog, and the dialog's
 * callbacks are wired back to the parent SalonSearchFragment. A candidate with a salon id opens
 * that salon. Any other candidate builds search conditions holding a single area id, chosen in the
 * order station, city, major city, prefecture, and runs a search with them. History entries re-run
 * their stored query, clearing the history clears the salon history, and a typed keyword searches
 * directly.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.SalonSearchKeywordDialog
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonSearchKeywordBinding

class KeywordHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<KeywordItem, RowSalonSearchKeywordBinding, SalonSearchFragment>(
    RowSalonSearchKeywordBinding.inflate(inflater, viewGroup, false)
) {
    init {
        binding.title.setLeftDrawable(R.drawable.ic_history_color, 12)
        binding.txtKeyword.setLeftDrawable(R.drawable.ic_icon_search, 12, colorRes = R.color.icon_gray)
        binding.txtKeyword.editAppearance {  editCorner(8, R.color.surface_light_gray) }

        binding.txtKeyword.setOnClickListener {
            // Each tap opens a new dialog and assigns all four callbacks on it.
            SalonSearchKeywordDialog.show(parent).run {
                onClickCandidate = { candidate ->
                    when {
                        candidate.salonId != null -> {
                            // Qualified so that it refers to the holder's parent fragment rather
                            // than anything on the dialog receiver of run.
                            this@KeywordHolder.parent.replaceFragment(
                                SalonFragment::class.java,
                                SalonFragment.arguments(candidate.salonId)
                            )
                        }
                        else -> {
                            SalonSearchConditions().run {
                                // Only the first non-null id is used. A candidate with both a
                                // station and a city adds just the station. If every id is null,
                                // empty conditions are searched.
                                when {
                                    candidate.stationId != null -> {
                                        // The id goes in as a map key with an empty-string value.
                                        stationIds[candidate.stationId] = ""
                                    }
                                    candidate.cityId != null -> {
                                        cityIds[candidate.cityId] = ""
                                    }
                                    candidate.majorCityId != null -> {
                                        majorCityIds[candidate.majorCityId] = ""
                                    }
                                    candidate.prefectureId != null -> {
                                        prefectureIds[candidate.prefectureId] = ""
                                    }
                                }

                                this@KeywordHolder.parent.onSearch(this)
                            }
                        }
                    }
                }

                onClickHistory = { history ->
                    this@KeywordHolder.parent.onSearch(SalonSearchConditions(history.query))
                }

                onClearHistory = {
                    this@KeywordHolder.parent.originModel.historyHelper.clearSalon()
                }

                onSearchForKeyword = { this@KeywordHolder.parent.onSearch(it) }
            }
        }
    }

    /**
     * Lets adapters create this holder through the shared HolderFactory interface.
     */
    companion object : HolderFactory<KeywordHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): KeywordHolder {
            return KeywordHolder(viewGroup, inflater)
        }
    }
}
