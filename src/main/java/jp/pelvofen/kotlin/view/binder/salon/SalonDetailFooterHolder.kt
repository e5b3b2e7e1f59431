/*
 * Binds the salon detail footer. It colours and enables the contact views by contactEnabled, and
 * it labels and wires the reservation button from booking state and the menus selected on the
 * parent's origin model. It also wires the review button and sets footer visibility. An inner
 * holder over the same itemView handles contact and booking, while the outer holder handles footer
 * and review. The notifyItemChanged and onDestroy overrides forward to the inner holder so both
 * stay in step. On every bind, the reservation binding replaces its menu-selection observer so the
 * label follows selection changes.
 */
package jp.pelvofen.kotlin.view.binder.salon

import android.graphics.PorterDuff
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.R.id
import jp.pelvofen.kotlin.activity.SalonPostReviewActivity
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.salon.SalonContactFragment
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.Observer
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.detail.SalonDetailSelectedMenuEvent
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder

class SalonDetailFooterHolder(itemView: View, parentTraceable: () -> SalonFragment): AbstractHolder<Salon, SalonFragment>(itemView, parentTraceable) {

    /**
     * Shares itemView and parentTraceable with the outer holder and is reached only through the
     * two overrides below.
     */
    private val salonHolder = object : AbstractHolder<Salon, SalonFragment>(itemView, parentTraceable) {

        // salon
        private var menuSelectedEventObserver: Observer? = null

        init {
            // contact
            put(id.img_contact_icon, { binder: ViewBinder<ImageView, Salon>, model ->
                binder.view.setColorFilter(ViewUtil.getColor(if (model.contactEnabled) R.color.primary_400 else R.color.secondary_400), PorterDuff.Mode.SRC_IN)
            })

            put(id.txt_contact_title, { binder: ViewBinder<TextView, Salon>, m -> binder.view.setTextColor(ViewUtil.getColor(if (m.contactEnabled) R.color.secondary_900 else R.color.secondary_500)) })

            put(id.btn_contact_for_footer, { binder: ViewBinder<View, Salon>, m -> binder.view.setEnabled(m.contactEnabled)
                binder.view.setOnClickListener{
                    // Opens the contact screen only when contact is enabled and
                    // AppUtils.requestLogin returns false; the Action carries the salon id.
                    if(m.contactEnabled && !AppUtils.requestLogin(parent, action = Action(Action.Kind.SalonContact, m.id))) {
                        (parent as HomeChildFragment).replaceFragment(SalonContactFragment::class.java, SalonContactFragment.arguments(m.id))
                    }
                }
            })

            // booking
            put(id.btn_reservation, { binder: ViewBinder<NbButton, Salon>, m ->
                binder.view.update(m.booking.isAvailable)

                // 既に登録されていたら削除
                val observer = menuSelectedEventObserver
                // Removes the observer from the previous bind, so repeated binds leave one
                // observer from this holder on the origin model instead of stacking callbacks.
                if (observer != null) {
                    parent.model.getOriginModel().unregisterObserver(observer)
                }
                // イベント登録
                val newObserver = EventObserver<SalonDetailSelectedMenuEvent>()
                newObserver.setEventClass(SalonDetailSelectedMenuEvent::class.java)
                // On each SalonDetailSelectedMenuEvent, calls binder.updatable with the salon
                // captured at this bind, which reruns this binding and refreshes the label below.
                newObserver.set_callback(EventCallback<EventObserver<SalonDetailSelectedMenuEvent>, SalonDetailSelectedMenuEvent>(parent) { _, _ -> binder.updatable(m) })
                parent.model.getOriginModel().registerObserver(newObserver)
                menuSelectedEventObserver = newObserver

                // If booking is unavailable, the label is "ネット予約停止中" whatever is selected. If it
                // is available with two selected menus, the label is "次へ進む". If it is available
                // with none, the label is "予約する" when instant, else "予約をリクエストする".
                binder.view.setText(if(m.booking.isAvailable)
                    if( parent.model.getOriginModel().getSelectedMenus().size >= 1) "次へ進む"
                    else if(m.booking.isInstant) "予約する"
                    else "予約をリクエストする"
                else "ネット予約停止中")
                binder.view.setOnClickListener {
                    // Reads the selection at tap time rather than bind time, so the ids match the
                    // current selection.
                    val menuIds = parent.model.getOriginModel().selectedMenus.map { it.id }.toCollection(ArrayList())
                    // The analytics event depends on whether any menu is selected; an empty list
                    // is still passed to the activity.
                    if (menuIds.isNotEmpty()) FirebaseManager.Event.SalonReservationFromMenuActionTap.send(m.id)
                    else FirebaseManager.Event.SalonReservation.send(m.id)
                    SalonReservationActivity.startActivity(parent.homeActivity, m.id,
                            menuIds = menuIds,
                            caller = SalonReservationActivity.Caller.SalonDetailMenu)
                }
            })
        }
    }

    /**
     * The footer layout's initializer sets it Gone, and binding a salon sets it Visible.
     */
    init {
        // footer
        put(id.layout_footer, { binder: ViewBinder<View, Salon>, m -> binder.state = BinderState.Visible })
                .initializer { binder: ViewBinder<View, Salon> -> binder.state = BinderState.Gone }

        // reviews
        put(id.btn_review, { binder: ViewBinder<FrameLayout, Salon>, m -> binder.view.setOnClickListener{
            SalonPostReviewActivity.startActivity(parent.homeActivity, m.id)
        } })
    }

    /**
     * Updates this holder's views first, then the inner holder's views from the same salon.
     */
    override fun notifyItemChanged(model: Salon) {
        super.notifyItemChanged(model)
        salonHolder.notifyItemChanged(model)
    }

    override fun onDestroy() {
        salonHolder.onDestroy()
        super.onDestroy()
    }
}
