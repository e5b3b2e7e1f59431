/*
 * Binds SalonBadges to three badge views and shows each view only when its flag is true. Each
 * view's initializer sets it gone. The two layouts get their corner styling once in init rather
 * than on each bind. The host type is LifecycleOwner, so this holder is not tied to SalonFragment
 * as the other holders here are.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonBadgesBinding
import androidx.lifecycle.LifecycleOwner

/**
 * The primary constructor takes an existing binding. The secondary one inflates a new binding
 * without attaching it to the parent.
 */
class SalonBadgesHolder(binding: RowSalonBadgesBinding) :
    NBHolder<SalonBadges, RowSalonBadgesBinding, LifecycleOwner>(binding) {

    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) :
        this(RowSalonBadgesBinding.inflate(inflater, viewGroup, false))

    init {
        register(binding.labelOnlinePaymentAvailable) {
            setVisible(it.onlinePaymentAvailable)
        }.initializer {
            view.gone()
        }
        binding.layoutContinuingCustomer.editAppearance {
            editCorner(12, R.color.red_25)
        }
        register(binding.layoutContinuingCustomer) {
            setVisible(it.manyRegulars)
        }.initializer {
            view.gone()
        }
        binding.layoutNumerousDesigns.editAppearance {
            editCorner(12, R.color.red_25)
        }
        register(binding.layoutNumerousDesigns) {
            setVisible(it.manyDesigns)
        }.initializer {
            view.gone()
        }
    }

    companion object : HolderFactory<SalonBadgesHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): SalonBadgesHolder {
            return SalonBadgesHolder(viewGroup, inflater)
        }
    }
}
