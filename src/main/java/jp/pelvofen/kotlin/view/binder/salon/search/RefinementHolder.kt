/*
 * Binds a Refinement to the refinement row of the salon search conditions dialog, which has a
 * bookmark switch shown only to members, a reservable switch and an instant checkbox. Each bound
 * view drops its listener, copies the current condition value, then installs a new listener, so
 * binding never writes back into the Refinement. The reservable switch sets the instant checkbox
 * directly and mutes that checkbox's listener through the shared notify flag while it does.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.switchmaterial.SwitchMaterial
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class RefinementHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<Refinement, SalonSearchConditionsDialog>(inflater.inflate(R.layout.row_salon_search_refinement, viewGroup, false)) {
    companion object : HolderFactory<RefinementHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = RefinementHolder(viewGroup, inflater)
    }

    init {
        for (id in intArrayOf(R.id.txt_bookmark_title, R.id.divider_bookmark)) {
            put<View>(id) { setVisible(prefs.userIsMember) }
        }

        put<SwitchMaterial>(R.id.switch_bookmark) { item ->
            setVisible(prefs.userIsMember)

            view.setOnCheckedChangeListener(null)
            view.isChecked = item.conditions.bookmarkedOnly
            view.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked && AppUtils.requestLogin(parent)) {
                    updatable(item)
                    return@setOnCheckedChangeListener
                }

                item.setBookmarkedOnly(isChecked)
            }
        }

        // Cleared while the reservable switch updates the instant checkbox, so its listener stays silent
        var notify = true
        val binder = Binder<AppCompatCheckBox, Refinement>(R.id.instant_checkbox)
                .initializer { view.isEnabled = false }
                .update { item ->
                    view.setOnCheckedChangeListener(null)
                    view.isChecked = item.conditions.instantOnly
                    view.isEnabled = item.conditions.reservableOnly
                    view.setOnCheckedChangeListener { _, isChecked ->
                        synchronized(this@RefinementHolder) {
                            if (notify) item.setInstantOnly(isChecked)
                        }
                    }
                }
        put(binder)

        put<SwitchMaterial>(R.id.switch_reservable) { item ->
            view.setOnCheckedChangeListener(null)
            view.isChecked = item.conditions.reservableOnly
            view.setOnCheckedChangeListener { _, isChecked ->
                synchronized(this@RefinementHolder) { notify = false }
                binder.view.isChecked = isChecked
                binder.view.isEnabled = isChecked
                item.setReservableOnly(isChecked)
                synchronized(this@RefinementHolder) { notify = true }
            }
        }
    }
}
