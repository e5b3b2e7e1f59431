/*
 * Builds the search-top row for SalonSearchFragment, with a GPS button and a conditions button.
 * Construction styles the card and both pill buttons, then registers click handlers. The GPS
 * button posts an in-app scheme link ending in a geo fragment to the home activity. The conditions
 * button logs an analytics event, then opens the parent's other-conditions screen with its origin
 * model's current conditions. The model carries no data, so nothing here varies with the bound
 * item.
 */
package jp.pelvofen.app.abtest

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.OldRowEditConditionBinding

class OldEditConditionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        NBHolder<OldEditCondition, OldRowEditConditionBinding, SalonSearchFragment>(
                OldRowEditConditionBinding.inflate(inflater, viewGroup, false)) {

    init {
        binding.layoutContainer.editAppearance { editCorner(8, R.color.surface_white) }
        binding.btnGps.editAppearance {
            editCorner(24, R.color.surface_white)
            editStroke(R.color.divider)
        }
        // Captured because inside register's receiver lambdas, this refers to the receiver, not
        // the holder.
        val holder = this
        register(binding.btnGps) {
            view.setOnClickListener {
                HomeActivity.postScheme(holder.parent.homeActivity,
                        "${Const.pelvofenScheme}://nail-salon/search#geo")
            }
        }
        binding.btnConditions.editAppearance {
            editCorner(24, R.color.surface_white)
            editStroke(R.color.divider)
        }
        register(binding.btnConditions) {
            view.setOnClickListener {
                FirebaseManager.Event.ActionTapSearchSalonTopConditions.send()
                holder.parent.showOtherSearchConditions(holder.parent.originModel.conditions)
            }
        }
    }

    /**
     * The companion acts as the factory, so the class name itself can be passed as a
     * HolderFactory.
     */
    companion object : HolderFactory<OldEditConditionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): OldEditConditionHolder {
            return OldEditConditionHolder(viewGroup, inflater)
        }
    }
}
