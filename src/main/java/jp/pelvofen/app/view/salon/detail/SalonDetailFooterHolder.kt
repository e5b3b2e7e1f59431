/*
 * Binds a salon detail footer to a salon record, with a contact button and a reservation button.
 * The whole footer shows when booking is available or contact is enabled. The reservation button
 * also reads the selected menus from the SalonModel that getter returns. On each bind it swaps its
 * observer on that model for a new one listening for SalonDetailSelectedMenuEvent, so changing the
 * menu selection rebinds the button and its label. The contact click may stop at a login request.
 * The reservation click starts the reservation activity with the selected menu ids.
 */
package jp.pelvofen.app.view.salon.detail

import android.graphics.Typeface

import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.salon.SalonContactFragment
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.Observer
import jp.pelvofen.app.model.salon.detail.SalonDetailSelectedMenuEvent
import jp.pelvofen.app.model.salon.detail.SalonModel
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setPadding
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.FooterSalonBinding

/**
 * getter is called at each use rather than stored, so every read sees whatever SalonModel it
 * returns at that moment.
 */
class SalonDetailFooterHolder(binding: FooterSalonBinding, private val getter: () -> SalonModel) : NBHolder<ServicesSalonsRecordSalonRecord, FooterSalonBinding, HomeChildFragment<*, *>>(binding) {

    /**
     * The observer added on the last bind, kept so the next bind can unregister it first;
     * otherwise each rebind would add one more observer on the model.
     */
    private var menuSelectedEventObserver: Observer? = null

    init {
        // The initializer hides the footer before any bind; after that, visibility follows booking
        // availability or contact being enabled.
        this.register(this.binding.layoutFooter) { model ->
            setVisible(model.booking.available || Intermediary.ForSalon.contactEnabled(model))
        }.initializer { view.gone() }

        this.register(this.binding.btnContactForFooter) { model ->
            setVisible(Intermediary.ForSalon.contactEnabled(model))
            view.setOnClickListener {
                // Contact is checked again at click time. The contact fragment opens only when
                // requestLogin returns false, which it is given a SalonContact action for this
                // salon id.
                if (Intermediary.ForSalon.contactEnabled(model) && !AppUtils.requestLogin(this@SalonDetailFooterHolder.parent as DialogParent, action = Action(Action.Kind.SalonContact, model.id))) {
                    this@SalonDetailFooterHolder.parent.replaceFragment(SalonContactFragment::class.java, SalonContactFragment.arguments(model.id))
                }
            }
        }.initializer {
            view.setTextStyle(Typeface.BOLD)
            view.setPadding(0, 8)
        }

        this.register(this.binding.btnReservation) { model ->
            view.apply(model.booking.available)
            // Removes the observer left by the previous bind before a new one is made for this
            // model.
            this@SalonDetailFooterHolder.menuSelectedEventObserver?.let { this@SalonDetailFooterHolder.getter().unregisterObserver(it) }
            // Rebind this button whenever the selected menus change
            val callback = EventCallback<SalonDetailSelectedMenuEvent>(this@SalonDetailFooterHolder.parent as HeartbeatSensible) { _, _ ->
                updatable(model)
            }
            val observer = EventObserver()
            observer.eventClass = SalonDetailSelectedMenuEvent::class.java
            @Suppress("UNCHECKED_CAST")
            observer._callback = callback as AbstractEventCallback<Any>
            this@SalonDetailFooterHolder.getter().registerObserver(observer)
            this@SalonDetailFooterHolder.menuSelectedEventObserver = observer
            // Label choice: with booking available and at least one menu selected, the proceed
            // label wins over the instant check; with none selected and instant false, the request
            // label is used; with booking unavailable, the suspended label.
            view.setText(if (model.booking.available) {
                when {
                    this@SalonDetailFooterHolder.getter().selectedMenus.isNotEmpty() -> "次へ進む"
                    !model.booking.instant -> "予約をリクエストする"
                    else -> "予約する"
                }
            } else {
                "ネット予約停止中"
            })
            view.setOnClickListener {
                // Ids are read at click time, not bind time. With no menus selected an empty list
                // is passed and the plain reservation event is logged instead of the menu one.
                val ids = this@SalonDetailFooterHolder.getter().selectedMenus.map { it.id }.toList()
                if (ids.isNotEmpty()) FirebaseManager.Event.SalonReservationFromMenuActionTap.send(model.id)
                else FirebaseManager.Event.SalonReservation.send(model.id)
                SalonReservationActivity.startActivity(
                    this@SalonDetailFooterHolder.parent.homeActivity,
                    model.id,
                    SalonReservationActivity.Caller.SalonDetailMenu,
                    menuIds = ArrayList(ids)
                )
            }
        }
    }
}
