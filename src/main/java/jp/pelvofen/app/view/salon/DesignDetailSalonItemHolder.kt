/*
 * Shows a salon card inside a design detail row by handing the card's included layout to a
 * SimpleSalonHolder, which does the binding and click work. On each bind the parent's traceable is
 * copied to the inner holder before it binds, and then the base bind runs. The companion factory
 * builds the row from a parent view and an inflater.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignDetailV2SalonCardBinding

class DesignDetailSalonItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<SimpleSalonHolderItem, RowDesignDetailV2SalonCardBinding, DesignDetailFragment<*>>(
    RowDesignDetailV2SalonCardBinding.inflate(inflater, viewGroup, false)
) {
    private val holder = SimpleSalonHolder(binding.includeHolderSimpleSalon)

    override fun notifyItemChanged(model: SimpleSalonHolderItem) {
        // Copied on every bind, before the inner holder binds, so it never works with a stale or
        // missing traceable.
        holder.parentTraceable = parentTraceable
        holder.notifyItemChanged(model)
        super.notifyItemChanged(model)

    }

    override fun onHolderClick(model: SimpleSalonHolderItem) {
        holder.onHolderClick(model)
    }


    companion object : HolderFactory<DesignDetailSalonItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignDetailSalonItemHolder {
            return DesignDetailSalonItemHolder(viewGroup, inflater)
        }
    }
}
