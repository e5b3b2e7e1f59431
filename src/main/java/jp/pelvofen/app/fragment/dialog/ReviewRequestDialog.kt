/*
 * Shows a dialog asking the user to review a salon, drawing all of its content from the arguments
 * Bundle. show fills that Bundle from a review-request record, stores the current time in prefs,
 * logs a display event and then shows the dialog. In the dialog, the close button logs an event
 * and dismisses. The open button logs an event, dismisses, and starts SalonPostReviewActivity with
 * the salon id, visit date, thanks id and image URLs.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentManager

import java.util.Date

import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.activity.SalonPostReviewActivity
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesReservationRecordInformationForReviewRequestRecord
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.databinding.DialogReviewRequestBinding

import kotlin.jvm.JvmStatic

class ReviewRequestDialog : NBDialog<DialogReviewRequestBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater) = DialogReviewRequestBinding.inflate(inflater, null, false)
    override val transparentEnabled = true

    private val salonId by lazy { safeArguments.getInt("salon_id") }
    /**
     * Falls back to 0 when show stored no reserved date, and both date uses below treat any value
     * not above 0 as missing.
     */
    private val dateTime by lazy { safeArguments.getLong("reserved_date", 0L) }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.btnClose.setOnClickListener {
            FirebaseManager.Event.ReviewRequestCloseActionTap.send(salonId)
            dismiss()
        }
        binding.btnOpen.setOnClickListener {
            // If the fragment is no longer attached to an activity, the tap does nothing.
            val activity = this.activity ?: return@setOnClickListener
            FirebaseManager.Event.ReviewRequestOpenActionTap.send(salonId)
            dismiss()

            // Bundle.getInt gives 0 when the record had no thanks entry.
            val thanksId = safeArguments.getInt("thanks_id")
            // visitedDate stays null without a date, so the review screen gets no visit date.
            val visitedDate = if (dateTime > 0) Dates.formatIsoDate(Date(dateTime)) else null
            val tmpImages = mutableListOf<String>()
            // An absent array leaves the list empty.
            safeArguments.getStringArray("images")?.let { tmpImages.addAll(it) }

            SalonPostReviewActivity.startActivity(activity as AbstractActivity<*>, salonId, visitedDate = visitedDate, thanksId = thanksId, images = tmpImages, fromScreen = javaClass.simpleName)
        }

        binding.imgSalon.set(safeArguments.getSerializable("salon_image") as NBImage, NBImage.Size._960.width, this@ReviewRequestDialog) {
            it.get_q85_Url(NBImage.Size._960)
        }

        binding.txtName.text = safeArguments.getString("salon_name")

        // For example, 0 yields "-", so the label reads 来店日：-.
        val dateText = if (dateTime > 0) Dates.formatDisplayDate(Date(dateTime)) else "-"

        binding.txtDate.text = "来店日：$dateText"
    }

    companion object {
        @JvmStatic
        fun show(
            value: ServicesReservationRecordInformationForReviewRequestRecord,
            manager: FragmentManager
        ): ReviewRequestDialog {
            return ReviewRequestDialog().apply {
                arguments = Bundle().apply {
                    putInt("salon_id", value.salon.id)
                    putString("salon_name", value.salon.name)
                    putParcelable("salon_image", value.salon.image)
                    // The key is written only when the reservation has a date, stored as epoch
                    // milliseconds.
                    value.reservation.reservedDatetime?.also {
                        putLong("reserved_date", it.date.time)
                    }
                    value.thanks?.also { thanksSettingModel ->
                        putInt("thanks_id", thanksSettingModel.id)
                        // Only the first four thank-you images are passed on
                        val images = thanksSettingModel.images.take(4).map{
                            it.get_w_Url(NBImage.Size._1280)
                        }.toTypedArray()
                        putStringArray("images", images)
                    }
                }

                // This runs inside apply, before the dialog is shown.
                prefs.putCurrentTimeForSalonReviewDialog()
                FirebaseManager.Event.ReviewRequestDialogDisplay.send(value.salon.id)
            }.also {
                it.show(manager, null)
            }
        }
    }

}
