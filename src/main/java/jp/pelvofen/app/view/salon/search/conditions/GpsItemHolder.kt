/*
 * Shows the current-location search row in the PlaceSelectionDialog. A tap closes the dialog and
 * posts a scheme URI to HomeActivity that opens salon search at the geo fragment. The row carries
 * no data, so its icon is set once at construction.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonSearchConditionsGpsBinding

class GpsItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<GpsItem, RowSalonSearchConditionsGpsBinding, PlaceSelectionDialog>(
        RowSalonSearchConditionsGpsBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        binding.txtName.setLeftDrawable(R.drawable.ic_location, 16, 0, R.color.icon_gray, false)
    }

    override fun onHolderClick(model: GpsItem) {
        // Read before dismissing. If no activity is attached, the tap is ignored and the dialog
        // stays open.
        val activity = parent.activity ?: return
        parent.dismiss()
        // Opens salon search with the geo fragment, built on Const.pelvofenScheme.
        HomeActivity.postScheme(activity, "${Const.pelvofenScheme}://nail-salon/search#geo")
    }

    companion object : HolderFactory<GpsItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): GpsItemHolder {
            return GpsItemHolder(viewGroup, inflater)
        }
    }
}
