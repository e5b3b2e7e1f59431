/*
 * Binds one reservation-history row, built from the inflated row layout, to a
 * ReservationHistoryItem. Each put call registers, for one view id, a lambda that reads the item's
 * reservation (model.value) and its optional salon (model.salon) to set text, colour, visibility
 * and click handlers. Most clicks lead away from the list: to the salon, the talk screen, the
 * reservation detail, the review scheme or a calendar insert. Before leaving for the salon or the
 * detail, the row saves its reservation id as the restore position in the parent fragment's model.
 * The cancel action chains dialogs and then refreshes the parent fragment.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.dialog.ActionFinishedDialog
import jp.pelvofen.kotlin.fragment.dialog.CancelReservationRequestDialog
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.salon.TalkFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.salon.TaxIndication
import jp.pelvofen.kotlin.model.salon.reservation.ReservationHistoryItem
import jp.pelvofen.kotlin.model.salon.talk.Reservation
import jp.pelvofen.kotlin.util.CalenderUtils
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.ReservationStateView
import jp.pelvofen.kotlin.view.StationView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class ReservationHistoryHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) : AbstractHolder<ReservationHistoryItem, ReservationHistoryFragment>(
        inflater.inflate(R.layout.row_reservation_history, viewGroup, false)
) {
    init {
        put<View>(R.id.view_header) { model ->
            view.setBackgroundColor(ViewUtil.getColor(
                    if (model.value.isFuture || model.value.isPreferredDateFuture && model.value.reservedDate == null) R.color.primary_50 else R.color.secondary_300))
        }

        put<ReservationStateView>(R.id.view_status) { model ->
            view.update(model.value.status)
        }

        put<View>(R.id.txt_message) { model ->
            setVisible(model.value.reservedDate == null)
        }

        put<TextView>(R.id.txt_date) { model ->
            val kind = model.value.status.kind
            val isInstant = model.value.isInstant
            val isCanceled = kind === Reservation.Kind.Canceled
            val isFailed = kind === Reservation.Kind.Failed
            // Visibility is decided from two conditions: that a date is reserved, and that the
            // reservation is instant or neither canceled nor failed. The non-short-circuit
            // `or`/`and` infix functions give the same truth values as ||/&&.
            setVisible(model.value.reservedDate != null, isInstant or (!isCanceled and !isFailed))

            val reservedDate = model.value.reservedDate
            if (reservedDate != null) {
                val date = DateModel(reservedDate.time, "yyyy/MM/dd(E) HH:mm")
                // The start text is read before addMinute changes the time, so the start and end
                // can come from one DateModel. For example, a 10:30 start with a duration of 90
                // shows the start text followed by "~12:00".
                val dateString = date.date
                date.addMinute(model.value.duration)
                view.text = "%s~%02d:%02d".format(dateString, date.hour, date.minute)
            }
        }

        put<View>(R.id.btn_calender) { model ->
            setVisible(model.salon != null, model.value.isFuture)
            view.setOnClickListener {
                // The salon is read again when the click happens, and nothing is inserted when
                // there is no salon.
                val salon = model.salon ?: return@setOnClickListener
                CalenderUtils.instance().insert(parent.safeActivity, salon, model.value)
            }
        }

        put<NBImageDraweeView>(R.id.img_salon) { model ->
            view.set(model.salon?.image, NBImage.Size._480.width, this@ReservationHistoryHolder) { it.get_q85_Url(NBImage.Size._480) }
            view.setOnClickListener { replaceSalonFragment(model.value) }
        }.initializer {
            view.hierarchy.setFailureImage(R.drawable.image_place_holder)
        }

        put<View>(R.id.layout_salon_data) { model ->
            view.setOnClickListener { replaceSalonFragment(model.value) }
        }

        put<TextView>(R.id.txt_salon_name) { model ->
            view.text = model.salon?.name ?: "このサロンは現在表示できません"
            view.setTextColor(ViewUtil.getColor(if (model.salon != null) R.color.secondary_900 else R.color.secondary_500))
        }

        put<StationView>(R.id.txt_station) { model ->
            val salon = model.salon
            if (salon != null) {
                view.update(salon)
            } else {
                view.text = "-"
            }
        }

        put<TextView>(R.id.txt_description) { model ->
            view.text = model.value.menus
        }

        put<TextView>(R.id.txt_price) { model ->
            view.text = model.value.tax.price(model.value.price)
        }

        // The view starts out Gone, and update then decides visibility from whether the tax
        // indication is Excluding and whether the price is above zero.
        put<TextView>(R.id.txt_tax_excluded).initializer {
            state = BinderState.Gone
        }.update { model ->
            setVisible(model.value.tax.indication == TaxIndication.Excluding, model.value.price > 0)
            // %,d groups the digits, so a price of 5000 is shown as "5,000".
            view.text = "税抜価格:¥%,d".format(model.value.price)
        }

        put<Button>(R.id.btn_message) { model ->
            setVisible(model.salon != null)
            view.setOnClickListener {
                (parent as HomeChildFragment).replaceFragment(TalkFragment::class.java, TalkFragment.arguments(0, model.value.salonId))
            }
        }

        put<Button>(R.id.btn_detail) { model ->
            view.setOnClickListener {
                // The restore position is saved before replacing the fragment, so that this row's
                // id is available when the list is shown again.
                parent.model.putRestorePosition(model.value.id)
                (parent as HomeChildFragment).replaceFragment(ReservationDetailFragment::class.java, ReservationDetailFragment.arguments(model.value))
            }
        }

        put<TextView>(R.id.btn_review) { model ->
            val kind = model.value.status.kind
            val isVisited = kind === Reservation.Kind.Visited
            setVisible(isVisited)
            view.setOnClickListener {
                val reservedDate = model.value.reservedDate
                val idString = model.value.salonId
                // With a reserved date the path ends in "form/?visited_date=yyyy-MM-dd". Without
                // one the path simply ends at "form/".
                val dateString = if (reservedDate != null) "?visited_date=" + DateModel(reservedDate.time, "yyyy-MM-dd").date else ""
                HomeActivity.postScheme(parent.safeActivity, Const.pelvofenScheme + "://nail-salon/" + idString + "/review/form/" + dateString)
            }
        }

        put<View>(R.id.view_cancel) { model ->
            setVisible(model.value.cancelEnabled)
            view.setOnClickListener {
                // The parent is captured once, and both callbacks use it to show dialogs and
                // refresh the list.
                val fragment = parent
                val dialog = CancelReservationRequestDialog.show(model.value.id, parent)
                // The callbacks are assigned after show returns. On success the finished dialog is
                // shown and the list is refreshed right away. On failure the list is refreshed
                // only once the error dialog is dismissed.
                dialog.cancelRequestCompletedCallback = {
                    ActionFinishedDialog.show("予約をキャンセルしました", R.drawable.ic_calendar_cancel, parent = fragment)
                    fragment.onRefresh()
                }
                dialog.cancelRequestFailure = { errorMessage: String ->
                    val confirmationDialog = ConfirmationDialog.show("キャンセル出来ませんでした", errorMessage,
                            negativeButtonTitle = "閉じる", cancelable = false, parent = fragment)
                    confirmationDialog.dismissCallback = { fragment.onRefresh() }
                }
            }
        }

        put<TextView>(R.id.txt_cancel_deadline) { model ->
            view.text = "%sまでキャンセル可".format(model.value.cancelDeadlineDate)
        }
    }

    private fun replaceSalonFragment(reservation: Reservation) {
        parent.model.putRestorePosition(reservation.id)
        (parent as HomeChildFragment).replaceFragment(SalonFragment::class.java, SalonFragment.arguments(reservation.salonId))
    }

    /**
     * The companion object acts as the HolderFactory that the adapter can use to build a holder
     * for each row.
     */
    companion object : HolderFactory<ReservationHistoryHolder> {
        override fun generate(
                viewGroup: ViewGroup,
                inflater: LayoutInflater
        ): ReservationHistoryHolder {
            return ReservationHistoryHolder(viewGroup, inflater)
        }
    }
}
