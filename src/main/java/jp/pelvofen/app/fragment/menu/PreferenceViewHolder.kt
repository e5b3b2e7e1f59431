/*
 * Shows one notification category as a switch labeled with the category name and checked from its
 * enabled flag. Flipping it makes the switch unclickable, runs model.toggle with the new state and
 * salonId through launch, then makes it clickable again; on error the row is handed to updatable
 * to redraw it.
 */
package jp.pelvofen.app.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowNotificationPreferenceBinding

class PreferenceViewHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<NotificationPreferenceItem, RowNotificationPreferenceBinding, NotificationPreferencesFragment>(RowNotificationPreferenceBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.preferenceSwitch) { model ->
            view.setOnCheckedChangeListener(null)
            view.text = model.value.categoryName
            view.isChecked = model.value.enabled

            view.setOnCheckedChangeListener { _, isChecked ->
                view.isClickable = false
                launch(
                    { model.toggle(isChecked, model.salonId) },
                    contextMainBlock = { result ->
                        view.isClickable = true
                        // refresh the row so the switch goes back to the stored state
                        if (result.error != null)
                            updatable.invoke(model)
                    }
                )
            }
        }.destroy { view.setOnCheckedChangeListener(null) }

        binding.viewDivider.gone()
        binding.viewMessage.gone()
    }

    companion object : HolderFactory<PreferenceViewHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PreferenceViewHolder =
                PreferenceViewHolder(viewGroup, inflater)
    }
}
