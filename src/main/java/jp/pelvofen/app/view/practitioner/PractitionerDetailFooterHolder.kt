/*
 * Drives the practitioner detail footer with a contact button and a reservation button. The footer
 * layout starts hidden, and notifyItemChanged shows it and runs the bind lambdas only when the
 * origin model has reservations enabled. Each bind of the reservation button chooses its label
 * from booking availability, the practitioner's offering state and the selected menus. It also
 * replaces an observer on exModel, so a SalonDetailSelectedMenuEvent re-runs that bind.
 */
package jp.pelvofen.app.view.practitioner

import android.widget.LinearLayout
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.fragment.salon.SalonContactFragment
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.Observer
import jp.pelvofen.app.model.salon.detail.SalonDetailSelectedMenuEvent
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setPadding
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.databinding.FooterSalonBinding

class PractitionerDetailFooterHolder(
    binding: FooterSalonBinding, parentTraceable: () -> PractitionerDetailFragment
) :
    NBHolder<PractitionerDetailFooterItem, FooterSalonBinding, PractitionerDetailFragment>(binding) {

    /**
     * Holds the single observer from the latest bind, so the next bind can unregister it instead
     * of stacking another.
     */
    private var menuSelectedEventObserver: Observer? = null

    init {
        setParentTraceable(parentTraceable)
        register(binding.btnContactForFooter) { vb, item ->
            vb.setVisible(Intermediary.ForSalon.contactEnabled(item.salon))
            vb.view.cast<NbButton>().setOnClickListener {
                // The condition is checked again at click time, and the contact fragment opens
                // only when requestLogin returns false for an Action carrying this salon's id.
                if (Intermediary.ForSalon.contactEnabled(item.salon) && !AppUtils.requestLogin(
                        this.parent,
                        action = Action(Action.Kind.SalonContact, item.salon.id)
                    )
                ) parent.replaceFragment(SalonContactFragment::class.java, SalonContactFragment.arguments(item.salon.id))
            }
        }.initializer{
            it.view.cast<NbButton>().setTextStyle(1)
            it.view.setPadding(0, 8)
        }

        register(binding.btnReservation) { vb, item ->
            vb.view.cast<NbButton>().apply(
                item.salon.booking.available && Intermediary.ForSalon.enabled(
                    item.practitioner
                )
            )
            // The left margin is px(16) only when contact is not enabled, otherwise 0.
            vb.view.cast<NbButton>().layoutParams.cast<LinearLayout.LayoutParams>().leftMargin =
                if (!Intermediary.ForSalon.contactEnabled(item.salon)) px(16) else 0
            // outOfOffering is checked before the menu selection, so a practitioner not offering
            // shows "指名不可" even with menus selected; unavailable booking overrides everything.
            vb.view.cast<NbButton>().text = if (item.salon.booking.available) {
                when {
                    item.practitioner.outOfOffering -> {
                        "指名不可"
                    }
                    parent.exModel.selectedMenus.isNotEmpty() -> {
                        "次へ進む"
                    }
                    else -> {
                        "このネイリストに予約する"
                    }
                }
            } else {
                "ネット予約停止中"
            }
            menuSelectedEventObserver?.let {
                this.parent.exModel.unregisterObserver(it)
            }
            // Refresh this button whenever the selected menus change
            val callback = EventCallback(parent) { _: EventObserver, _: SalonDetailSelectedMenuEvent ->
                vb.updatable.invoke(item)
            }
            // The callback is cast unchecked so the observer can hold it as
            // AbstractEventCallback<Any>.
            menuSelectedEventObserver =
                EventObserver().apply {
                    eventClass = SalonDetailSelectedMenuEvent::class.java
                    _callback = callback as AbstractEventCallback<Any>
                }.also {
                    parent.exModel.registerObserver(it)
                }
            // Menu ids are read from exModel at click time, so selections made after binding are
            // included.
            vb.view.cast<NbButton>().setOnClickListener {
                SalonReservationActivity.startActivity(
                    parent.homeActivity,
                    item.salon.id,
                    SalonReservationActivity.Caller.SalonDetailMenu,
                    practitionerId = item.practitioner.id,
                    menuIds = parent.exModel.selectedMenus.map { m -> m.id }.toCollection(ArrayList())
                )
            }
        }

        // Stays hidden until notifyItemChanged finds reservations enabled.
        binding.layoutFooter.gone()
    }

    /**
     * When reservations are disabled, super is skipped, so no bind lambda runs and no menu
     * observer is registered.
     */
    override fun notifyItemChanged(model: PractitionerDetailFooterItem) {
        if (parent.exModel.originModel.reservationEnabled) {
            binding.layoutFooter.visible()
            super.notifyItemChanged(model)
        } else binding.layoutFooter.gone()
    }
}
