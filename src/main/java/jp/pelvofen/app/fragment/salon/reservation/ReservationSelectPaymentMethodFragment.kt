/*
 * Builds the payment method step of a salon reservation as a recycler list plus a footer. reload
 * fetches the login user, asks the hosting activity for the booking model and reservation record,
 * and hands them to OriginModel, which first loads personal info into the booking form and then
 * stores one OriginItem. ExModel expands that item into rows, so the rows follow the form: an
 * observer on the form re-expands the list and refreshes the footer whenever the form changes.
 * With no logged-in user the list is only a divider and a retry row that calls reload again.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.ServicesReservationReservationInfoRecord
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.salon.reservation.BookingForm
import jp.pelvofen.app.model.salon.reservation.BookingModel
import jp.pelvofen.app.model.salon.reservation.PaymentListModel
import jp.pelvofen.app.model.salon.reservation.PaymentMethod
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RequiredSection
import jp.pelvofen.app.view.common.RequiredSectionHolder
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.salon.reservation.FooterHolder
import jp.pelvofen.app.view.salon.reservation.Header
import jp.pelvofen.app.view.salon.reservation.HeaderHolder
import jp.pelvofen.app.view.salon.reservation.MenuHeader
import jp.pelvofen.app.view.salon.reservation.MenuHeaderHolder
import jp.pelvofen.app.view.salon.reservation.PaymentMethodHolder
import jp.pelvofen.databinding.FragmentValidationBinding

class ReservationSelectPaymentMethodFragment : AbstractListFragment<FragmentValidationBinding>() {

    /**
     * Single source row for the list; it bundles the booking model, the reservation record and the
     * user, which is null when the login lookup gave nothing.
     */
    private inner class OriginItem(val model: BookingModel, val v: ServicesReservationReservationInfoRecord, val user: LoginUser.UserData?) : Observable()

    private inner class OriginModel() : ListModel<OriginItem>() {
        /**
         * Runs on form changes; it does nothing until set has stored an item, then re-expands the
         * list from that item and refreshes the footer with the same form.
         */
        private val observer = AbstractObserver(this@ReservationSelectPaymentMethodFragment) {
            this@OriginModel.firstOrNull()?.model?.form?.let {
                this@OriginModel.notifyUpdate()
                footer.notifyItemChanged(it)
            }
        }

        /**
         * Loads personal info into the form, then calls callback; when the lookup yields null it
         * returns early, so the form is left as is and callback never runs.
         */
        fun fetchPersonalInfo(refresh: Boolean, model: BookingModel, callback: () -> Unit = {}) {
            launch({ PelvofenSession.getPersonalInfo(refresh) }, this@ReservationSelectPaymentMethodFragment) {
                it ?: return@launch
                model.form.set(it)
                callback()
            }
        }

        /**
         * Because set does its work inside the fetchPersonalInfo callback, nothing is stored when
         * personal info can't be loaded. clear before add keeps at most one item in the list.
         */
        fun set(model: BookingModel, data: ServicesReservationReservationInfoRecord, user: LoginUser.UserData?) {
            fetchPersonalInfo(false, model) {
                footer.notifyItemChanged(model.form)
                synchronized(this) {
                    // Unregister first so the observer is attached to the form only once
                    model.form.unregisterObserver(observer)
                    model.form.registerObserver(observer)
                    clear()
                    add(OriginItem(model, data, user))
                    notifyUpdate()
                }
            }
        }
    }


    private val exModel by lazy { ExModel(OriginModel()) }

    private inner class ExModel(val originModel: OriginModel): ExpandedListModel<Any, OriginItem>(originModel, handlerToAudible) {
        /**
         * Rows are rebuilt on each expansion, so the order of adds below is the on-screen order.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            val user = originItem.user

            // With no user, only a divider and a retry row are shown and the rest is skipped.
            if (user == null) {
                adder.add(Divider(16))
                adder.add(RetryUI { reload() })
                return
            }

            val salon = originItem.v.salon
            val model = originItem.model
            val form = originItem.model.form
            val tax = Tax(salon.taxIndication, originItem.v.taxRate)
            adder.add(Header(R.drawable.reservation_step_payment_method))
            adder.add(MenuHeader(salon))
            adder.add(Divider(16, R.color.surface_light_gray))
            adder.add(RequiredSection("支払い方法"))
            adder.add(PaymentMethod(salon, model.availablePaymentMethod, form, model.getPointsEarned(tax, originItem.v.onlinePaymentPointReturnRate, true)))
            adder.add(Divider(16, R.color.surface_light_gray))
            // The points row depends on the chosen kind: Online shows point use, Local shows that
            // points don't apply; with nothing chosen yet, neither row nor its divider is added.
            form.verification.paymentMethod.input?.kind?.let {
                when( it ) {
                    PaymentMethod.Kind.Online -> adder.add(UseOfPoints(user, form))
                    PaymentMethod.Kind.Local -> adder.add(PointsNotAvailable())
                }
                adder.add(Divider(16, R.color.surface_light_gray))
            }
            // Reads the points to consume at expansion time, so the amount row changes only when
            // the form observer triggers a new expansion.
            adder.add(AmountPaid(model.totalPrice, form.pointAmountToConsume.value, tax))
            adder.add(Divider(16, R.color.surface_light_gray))
        }
    }

    /**
     * Created once on first use and reused across reloads; set and the form observer both push
     * form changes into it.
     */
    private val footer: FooterHolder.PaymentMethod by lazy { FooterHolder.PaymentMethod(layoutInflater).also { it.setParentTraceable { this@ReservationSelectPaymentMethodFragment } } }

    /**
     * The cast fails with ClassCastException if the fragment is hosted by any other activity.
     */
    val reservationActivity get() = (safeActivity as SalonReservationActivity)

    /**
     * The login user is always fetched with true, while refresh is passed only to the activity's
     * get. A null user is still passed to set and leads to the retry row.
     */
    private fun reload(refresh: Boolean = false, callback: (ServicesReservationReservationInfoRecord) -> Unit = {}) {
        launch({ PelvofenSession.getLoginUser(true) }, this) { user ->
            reservationActivity.get(refresh) { model, data ->
                reservationActivity.setFooterView(footer.itemView, px(74))
                reservationActivity.sendEvent(screen = SalonReservationActivity.Screen.Confirm)
                exModel.originModel.set(model, data, user)
                callback(data)
            }
        }
    }

    override val recyclerView get() = binding.mainList

    override fun generateViewBinding(inflater: LayoutInflater)
            = FragmentValidationBinding.inflate(inflater, null, false)

    override fun onClickNavigation() {
        reservationActivity.homeUp()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, exModel)
    }

    /**
     * Every row class that ExModel adds has a holder here, so a new row type needs a matching
     * register call.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(Header::class.java, HeaderHolder)
        manager.register(MenuHeader::class.java, MenuHeaderHolder)
        manager.register(Divider::class.java, DividerHolder)
        manager.register(RequiredSection::class.java, RequiredSectionHolder)
        manager.register(PaymentMethod::class.java, PaymentMethodHolder)
        manager.register(AmountPaid::class.java, AmountPaidHolder)
        manager.register(Divider::class.java, DividerHolder)
        manager.register(RetryUI::class.java, RetryUIHolder)
        manager.register(UseOfPoints::class.java, UseOfPointsHolder)
        manager.register(PointsNotAvailable::class.java, PointsNotAvailableHolder)
    }

    /**
     * The payment list is refreshed before the first load of this screen's data.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setTitle("支払い選択")
        PaymentListModel.instance().refresh()

        reload()
    }

    /**
     * The title is set on the activity again on each resume, not only when the view is created.
     */
    override fun onAfterResume() {
        super.onAfterResume()
        reservationActivity.setTitle("支払い選択")
    }
}
