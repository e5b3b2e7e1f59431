/*
 * Draws the menu header row of a design detail screen. It reuses SimpleSalonHolder on the included
 * salon layout for binding and clicks, unwrapping the item's value for it. The frame is styled
 * once, at construction.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignDetailV2MenuHeaderBinding

class HeaderMenuForDesignDetailHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<HeaderMenuForDesignDetail, RowDesignDetailV2MenuHeaderBinding, DesignDetailFragment<*>>(
        RowDesignDetailV2MenuHeaderBinding.inflate(inflater, viewGroup, false)
) {
    private val holder = SimpleSalonHolder(binding.includeHolderSimpleSalon)

    init {
        // Corner styling is applied at construction and not on each bind, so recycled rows keep
        // it.
        binding.viewFrame.editAppearance {
            editCorner(4, R.color.light)
        }
    }

    override fun notifyItemChanged(model: HeaderMenuForDesignDetail) {
        // Copied before the inner bind so the inner holder uses this row's current traceable.
        holder.parentTraceable = parentTraceable
        holder.notifyItemChanged(model.value)
        super.notifyItemChanged(model)
    }

    override fun onHolderClick(model: HeaderMenuForDesignDetail) {
        holder.onHolderClick(model.value)
    }

    companion object : HolderFactory<HeaderMenuForDesignDetailHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeaderMenuForDesignDetailHolder {
            return HeaderMenuForDesignDetailHolder(viewGroup, inflater)
        }
    }
}
