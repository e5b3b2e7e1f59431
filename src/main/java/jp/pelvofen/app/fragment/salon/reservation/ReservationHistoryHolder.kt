/*
 * Binds one reservation-history row. Each view in RowReservationHistoryBinding is registered with
 * a block that reads the ReservationHistoryItem's reservation and its optional salon. Status,
 * times, price and cancel deadline come from the reservation. Salon name, image, station and the
 * booking actions fall back to placeholders or hide when salon is null. Taps go through the parent
 * ReservationHistoryFragment: screen changes via replaceFragment, deep links via
 * HomeActivity.postScheme, and cancellation through CancelReservationRequestDialog, whose
 * completion and failure paths both end in parent.onRefresh().
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.CoreModelsSalonsReservationsReservationStatus
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesReservationRecordReservationRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.fragment.dialog.ActionFinishedDialog
import jp.pelvofen.app.fragment.dialog.CancelReservationRequestDialog
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.salon.reservation.ReservationHistoryItem
import jp.pelvofen.app.util.CalenderUtils
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationHistoryBinding

/**
 * Row holder whose parent is ReservationHistoryFragment; the binding is inflated with
 * attachToParent false, so it is not added to viewGroup at inflation.
 */
class ReservationHistoryHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<ReservationHistoryItem, RowReservationHistoryBinding, ReservationHistoryFragment>(
    RowReservationHistoryBinding.inflate(inflater, viewGroup, false)
){
    /**
     * Each register call pairs a view with a block that reads the bound item as data; the chained
     * initializer blocks set fixed view state.
     */
    init {
        // The description box gets a corner value of 4 and a secondary_100 color, set once here
        // rather than per item.
        binding.viewDescription.editAppearance {
            editCorner(4, R.color.secondary_100)
        }

        // Muted header once the reservation is no longer upcoming
        register(binding.viewHeader){ data ->
            view.setBackgroundColor(ViewUtil.getColor(
                when{
                    // Example: a reservation that is no longer future and has reservedDatetime set
                    // gets secondary_300. One with no reserved time whose preferred date is still
                    // ahead keeps primary_50.
                    Intermediary.ForSalon.isFuture(data.reservation).not() &&
                            (Intermediary.ForSalon.isPreferredDateFuture(data.reservation).not() || data.reservation.reservedDatetime != null) ->
                        R.color.secondary_300
                    else -> R.color.primary_50
                }
            ))
        }

        // The status view renders from the raw status wrapper, not from the enum value.
        register(binding.viewStatus){ data ->
            view.update(data.reservation.status)
        }

        // The message text shows only while no reserved time is set.
        register(binding.txtMessage){ data ->
            setVisible(data.reservation.reservedDatetime == null)
        }

        // A FAILED status hides the date unless the reservation is an instant one; with no
        // reservedDatetime it is hidden too.
        register(binding.txtDate){ data ->
            val failed = data.reservation.status.value == CoreModelsSalonsReservationsReservationStatus.FAILED
            val instant = data.reservation.instantFlag
            setVisible(
                conditions = *booleanArrayOf(data.reservation.reservedDatetime != null, instant || failed.not())
            )
            data.reservation.reservedDatetime?.let {
                // start is read before addMinute because the same DateModel is advanced to the end
                // time. Example: a 10:30 start with duration 90 reads 12:00, giving "<start
                // date>~12:00"; %02d pads 9:05 to "09:05".
                val date = DateModel(it.msec, "yyyy/MM/dd(E) HH:mm")
                val start = date.date
                date.addMinute(data.reservation.duration)
                view.text = String.format("%s~%02d:%02d", start, date.hour, date.minute)
            }
        }

        // The calendar button needs a salon, a future reservation and a status other than
        // CANCELED, FORCE_CANCELED or FAILED.
        register(binding.btnCalender){ data ->
            setVisible(conditions = *booleanArrayOf(
                (data.salon != null),
                (Intermediary.ForSalon.isFuture(data.reservation)),
                (data.reservation.status.value != CoreModelsSalonsReservationsReservationStatus.CANCELED && data.reservation.status.value != CoreModelsSalonsReservationsReservationStatus.FORCE_CANCELED && data.reservation.status.value != CoreModelsSalonsReservationsReservationStatus.FAILED),
            ))
            // The click checks salon for null again, because the listener is set even while the
            // button is hidden.
            view.setOnClickListener {
                data.salon?.let { salon ->
                    CalenderUtils.instance().insert(parent.safeActivity, salon, data.reservation)
                }
            }
        }

        // Loads the salon's 480-size q85 image; a null salon passes a null image, and the failure
        // drawable set in the initializer covers load failures.
        register(binding.imgSalon){ data ->
            view.set(data.salon?.image, NBImage.Size._480.width, this@ReservationHistoryHolder){
                it.get_q85_Url(NBImage.Size._480)
            }
            view.setOnClickListener { replaceSalonFragment(data.reservation) }
        }.initializer {
            view.hierarchy.setFailureImage(R.drawable.ic_no_image_salon)
        }

        register(binding.layoutSalonData) { data ->
            view.setOnClickListener { replaceSalonFragment(data.reservation) }
        }

        register(binding.txtSalonName) { data ->
            view.text = (data.salon?.name) ?: "このサロンは現在表示できません"
            view.setTextColor(ViewUtil.getColor(when {
                data.salon != null -> R.color.secondary_900
                else -> R.color.secondary_500
            }))
        }

        register(binding.txtStation){ data ->
            data.salon?.let { view.update(it) } ?: view.setText("-")
        }

        register(binding.txtDescription){ data ->
            view.text = data.reservation.menus
        }

        register(binding.txtPrice){ data ->
            view.text = String.format("¥%,d", data.reservation.expectedCharge)
        }

        register(binding.btnMessage){ data ->
            setVisible(data.salon != null)
            view.setOnClickListener {
                parent.also {
                    FirebaseManager.Event.ActionTapReserveHistoryMessage.send()
                    // Opens TalkFragment for the reservation's salonId after sending the
                    // message-tap event.
                    it.replaceFragment(TalkFragment::class.java, TalkFragment.arguments(0, data.reservation.salonId))
                }
            }
        }

        register(binding.btnDetail){ data ->
            view.setOnClickListener {
                // Stores the reservation id through putRestoreState before navigating, in the same
                // order as replaceSalonFragment.
                parent.model.putRestoreState(data.reservation.id)
                FirebaseManager.Event.ActionTapReserveHistoryConfirm.send()
                parent.replaceFragment(ReservationDetailFragment::class.java, ReservationDetailFragment.arguments(data.reservation.id))
            }
        }

        register(binding.btnReview){ data ->
            setVisible(data.reservation.status.value == CoreModelsSalonsReservationsReservationStatus.VISITED)
            view.setOnClickListener {
                // With a reserved time the link ends in form/?visited_date=yyyy-MM-dd; without one
                // the query is empty and the link ends in form/.
                val date = data.reservation.reservedDatetime?.let {
                    String.format("?visited_date=%s", DateModel(it.msec, "yyyy-MM-dd").date)
                } ?: ""
                parent.also {
                    FirebaseManager.Event.ActionTapReserveHistoryReview.send()
                    HomeActivity.postScheme(it.safeActivity, "${Const.pelvofenScheme}://nail-salon/${data.reservation.salonId}/review/form/$date")
                }
            }
        }

        register(binding.viewCancel){ data ->
            setVisible(Intermediary.ForSalon.cancelEnabled(data.reservation))
            view.setOnClickListener {
                // Rules are prefixed with "・" and joined one per line; policy details are joined
                // by newlines; consumed points are passed through unchanged.
                CancelReservationRequestDialog.show(
                    data.reservation.id,
                    data.reservation.appliedCancelPolicyRules.map { "・${it.description}" }.joinToString("\n"),
                    data.reservation.appliedCancelPolicyDetails.joinToString("\n"),
                    data.reservation.consumedPointAmount,
                    this@ReservationHistoryHolder.parent
                ).also {call ->
                    call.callSalonTalk = {
                        HomeActivity.postScheme(parent.homeActivity, "/account/talk/${data.salon?.id ?: 0}")
                    }

                    // After a successful cancel, a finished dialog is shown and the list reloads
                    // via onRefresh.
                    call.cancelRequestCompletedCallback = {
                        ActionFinishedDialog.show(
                            "予約をキャンセルしました",
                            R.drawable.ic_calendar_cancel,
                            parent = parent
                        )
                        parent.onRefresh()
                    }

                    // Failure shows the returned message in a non-cancelable dialog, and the list
                    // reloads only once that dialog is dismissed.
                    call.cancelRequestFailure = {
                        ConfirmationDialog.show(
                            "キャンセル出来ませんでした",
                            it,
                            positiveText = "閉じる",
                            cancelable = false,
                            parent = parent
                        ).also {
                            it.setDismissCallback {
                                parent.onRefresh()
                            }
                        }
                    }
                }
            }
        }

        register(binding.txtCancelDeadline){ data ->
            view.text = String.format("%sまでキャンセル可", Intermediary.ForSalon.cancelDeadlineDate(data.reservation))
        }

        // The rebook button needs a status other than FORCE_CANCELED, a reserved time already in
        // the past and salon booking available. A missing reserved time or missing booking data
        // counts as false.
        register(binding.btnReservation){ data ->
            val isCancel = data.reservation.status.value == CoreModelsSalonsReservationsReservationStatus.FORCE_CANCELED
            val isPassed = data.reservation.reservedDatetime?.let {
                (System.currentTimeMillis() > it.msec)
            } ?: false
            val canReservation = data.salon?.booking?.available ?: false
            setVisible(conditions = *booleanArrayOf(!isCancel, isPassed, canReservation))

            // With no salon the block returns before a click listener is set; the initializer
            // starts the button hidden.
            val salon = data.salon ?: return@register
            view.setOnClickListener { onReserveClick(data, salon) }
        }.initializer {
            view.gone()
        }
    }

    /**
     * Chooses between reordering the same menus and a fresh reservation flow.
     */
    private fun onReserveClick(item: ReservationHistoryItem, salon: ServicesSalonsRecordSalonRecord) {
        FirebaseManager.Event.ActionTapReserveHistoryReserve.send()
        val orderedMenus = item.reservation.orderedMenus
        // Offer the previous menus again only when every one of them can still be booked
        val reorderable = orderedMenus.isNotEmpty() && orderedMenus.all { menu ->
            menu.current?.let { !Intermediary.ForSalon.isDisable(it) } == true &&
                    menu.current?.let { !it.displayOnly } == true
        }
        if (reorderable) {
            // Only the current menus are passed to the bottom sheet with the salon.
            parent.bottomSheet.show(orderedMenus.mapNotNull { it.current }, salon)
        } else {
            SalonReservationActivity.startActivity(parent.homeActivity, salon.id)
        }
    }

    /**
     * Shared by the image and salon-data taps: records the reservation id, sends the salon-tap
     * event, then opens SalonFragment for salonId.
     */
    private fun replaceSalonFragment(reservation: ServicesReservationRecordReservationRecord) {
        parent.also {
            it.model.putRestoreState(reservation.id)
            FirebaseManager.Event.ActionTapReserveHistorySalon.send()
            it.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(reservation.salonId))
        }
    }

    /**
     * Factory the list uses to create this holder from a parent ViewGroup and inflater.
     */
    companion object : HolderFactory<ReservationHistoryHolder>{
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)=
            ReservationHistoryHolder(viewGroup, inflater)
    }
}
