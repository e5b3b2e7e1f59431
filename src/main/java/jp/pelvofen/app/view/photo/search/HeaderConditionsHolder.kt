/*
 * Inflates the header row of the design search conditions list without attaching it to the parent
 * and puts a drawable to the left of its title; the companion factory lets holder lists create it.
 */
package jp.pelvofen.app.view.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignConditionsSettingHeaderBinding

class HeaderConditionsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<HeaderConditions, RowDesignConditionsSettingHeaderBinding, DesignConditionsSettingFragment>(RowDesignConditionsSettingHeaderBinding.inflate(inflater, viewGroup, false)) {
    init {
        // Runs once per holder at construction, so every bound row already has the icon and
        // binding does not need to set it again.
        binding.txtTitle.setLeftDrawable(R.drawable.ic_active_menu_icon_salon_bookmark, 14)
    }

    companion object : HolderFactory<HeaderConditionsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeaderConditionsHolder = HeaderConditionsHolder(viewGroup, inflater)
    }
}
