/*
 * Shows one station of a chosen train line with a checkbox in the place selection dialog. Whether
 * a station is checked comes from the dialog's trainLineModel, keyed by station id; taps on the
 * row and on the checkbox both toggle that id there.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaTrainLineWithStationsRecordStation
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowChoicesStationBinding

class SpecificLineStationHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<ServicesSalonsSearchAreaTrainLineWithStationsRecordStation, RowChoicesStationBinding, PlaceSelectionDialog>(
    RowChoicesStationBinding.inflate(inflater, viewGroup, false)
) {
    init {
        register(binding.txtTitle) {
            // A full-width space is prepended and 駅 appended, and the title gets a start margin of
            // px(18).
            view.text = String.format("　%s駅", it.name)
            (view.layoutParams as RelativeLayout.LayoutParams).marginStart = px(18)
        }
        register(binding.checkbox) { model ->
            view.isChecked = parent.trainLineModel.contains(model.id)
            // Touches are consumed; the checked state follows the train line model instead
            view.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    onHolderClick(model)
                }
                true
            }
        }
    }

    /**
     * Toggling the same id twice returns trainLineModel to its earlier membership for that
     * station.
     */
    override fun onHolderClick(model: ServicesSalonsSearchAreaTrainLineWithStationsRecordStation) {
        parent.trainLineModel.toggle(model.id)
    }

    companion object : HolderFactory<SpecificLineStationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SpecificLineStationHolder {
            return SpecificLineStationHolder(viewGroup, inflater)
        }
    }
}
