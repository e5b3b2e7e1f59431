/*
 * Binds one awaiting-payment reservation to a row inside AwaitingPaymentDialog. The init block
 * registers a block for each view. That block gets the bound item and sets the view from it, with
 * `view` meaning the registered view. Styling that does not depend on the item, such as corners
 * and left icons, is applied once in init. The salon section either shows a nested
 * SimpleSalonHolder or an error message. The link button opens the payment-information web screen
 * for this row's reservation.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.model.salon.reservation.ReservationHistoryItem
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.salon.SimpleSalonHolder
import jp.pelvofen.app.view.salon.SimpleSalonHolderItem
import jp.pelvofen.databinding.RowAwaitingPaymentBinding
import java.util.Date

class AwaitingPaymentHolder(
    viewGroup: ViewGroup, inflater: LayoutInflater
) : NBHolder<ReservationHistoryItem, RowAwaitingPaymentBinding, AwaitingPaymentDialog>(
    RowAwaitingPaymentBinding.inflate(inflater, viewGroup, false)
) {
    companion object : HolderFactory<AwaitingPaymentHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): AwaitingPaymentHolder {
            return AwaitingPaymentHolder(viewGroup, inflater)
        }
    }

    /**
     * Created only the first time a row has a salon. Clicks inside it are left to this row.
     */
    private val salonHolder by lazy {
        SimpleSalonHolder(binding.includeHolderSimpleSalon).apply {
            doNotManageClickEvent()
        }
    }

    init {
        // Visible exactly when the salon section below is hidden, so one of the two always shows.
        register(binding.txtErrorMessage) {
            visible = it.salon == null
        }
        register(binding.layoutSalon) {
            val salon = it.salon
            if (salon == null)
                binding.includeHolderSimpleSalon.root.gone()
            else {
                binding.includeHolderSimpleSalon.root.visible()
                salonHolder.notifyItemChanged(SimpleSalonHolderItem(salon))
            }
        }
        binding.labelStatus.editAppearance {
            editCorner(4, R.color.red_600)
        }
        // A null reservedDatetime shows "-". Otherwise msec is turned into a Date and formatted as
        // month/day plus weekday.
        register(binding.textDate) { model ->
            val t = view as TextView
            t.text = model.reservation.reservedDatetime?.let { date ->
                Dates.format("MM/dd (E)", Date(date.msec))
            } ?: "-"
        }
        register(binding.textTime) { model ->
            val t = view as TextView
            // The trailing "~" marks a start time, so 14:30 shows as "14:30~".
            t.text = model.reservation.reservedDatetime?.let { date ->
                Dates.format("HH:mm", Date(date.msec)) + "~"
            } ?: "-"
        }
        register(binding.textMenu) {
            val t = view as TextView
            t.text = it.reservation.menus
        }
        binding.textTotalHours.setLeftDrawable(
            R.drawable.icon_time, 12, colorRes = R.color.gray_600
        )
        register(binding.textTotalHours) {
            val t = view as TextView
            // Duration is shown with the minutes unit appended, so 90 becomes "90分".
            t.text = it.reservation.duration.toString() + "分"
        }
        binding.textTotalAmount.setLeftDrawable(
            R.drawable.icon_price, 12, colorRes = R.color.gray_600
        )
        register(binding.textTotalAmount) {
            val t = view as TextView
            // %,d groups thousands with the default locale's separator, so 12000 becomes
            // "¥12,000".
            t.text = "¥%,d".format(it.reservation.expectedCharge)
        }
        binding.textPractitioner.setLeftDrawable(
            R.drawable.ic_person_fill, 12, colorRes = R.color.gray_600
        )
        register(binding.textPractitioner) {
            // Hiding first means a recycled row does not keep an earlier name when this
            // reservation has no practitioner or no name.
            view.gone()
            it.reservation.practitioner?.name?.let { name ->
                view.visible()
                val t = view as TextView
                t.text = name
            }
        }
        register(binding.btnLink) { model ->
            with(view) {
                // The listener is replaced on every bind, so a click always uses the reservation
                // currently bound to the row.
                setOnClickListener {
                    // When the dialog has no activity, the click does nothing.
                    val activity = this@AwaitingPaymentHolder.parent.activity ?: return@setOnClickListener
                    AccountEditActivity.startActivity(
                        activity, AccountEditActivity.intent(
                            activity, WebAppContext.EnterPaymentInformation
                        ).apply {
                            // The reservation id is passed as an extra so the web screen knows
                            // which reservation to take payment details for.
                            putExtra(
                                "reservation_id",
                                model.reservation.id
                            )
                        }
                    )
                }
            }
        }
    }
}
