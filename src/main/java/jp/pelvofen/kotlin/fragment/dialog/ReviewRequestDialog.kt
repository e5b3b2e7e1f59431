/*
 * Shows a prompt asking the user to review a salon visit, using a
 * ThanksAndReservationForReviewValue that show copies into the fragment arguments. Before showing
 * the dialog, show records the current time through prefs and logs a display event. The open
 * button logs a tap, dismisses, and starts SalonPostReviewActivity with the salon, thanks id,
 * visit date and image URLs. The close button only logs and dismisses.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import java.util.Date
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.activity.SalonPostReviewActivity
import jp.pelvofen.kotlin.api.salon.review.ThanksAndReservationForReviewValue
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.util.Dates
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class ReviewRequestDialog: AbstractDialog() {
    override val layoutResourceId: Int get() { return R.layout.dialog_review_request }
    override val transparentEnabled: Boolean get() { return true }

    @ById(R.id.img_salon)
    lateinit var imgSalon: NBImageDraweeView
    @ById(R.id.txt_name)
    lateinit var txtName: TextView
    @ById(R.id.txt_date)
    lateinit var txtDate: TextView
    @NBClick(R.id.btn_action1)
    fun onClickOpen(v: View) {
        // Returns silently when the fragment is detached; the cast assumes the host is an
        // AbstractActivity.
        val activity = this.activity ?: return
        FirebaseManager.Event.ReviewRequestOpenActionTap.send(salonId)
        dismiss()
        // getInt yields 0 when the value had no thanks entry.
        val id = safeArguments.getInt("thanks_id")
        SalonPostReviewActivity.startActivity(
            activity = activity as AbstractActivity,
            salonId = salonId,
            thanksId = id,
            reservedDate = if (dateTime > 0) Dates.formatIsoDate(Date(dateTime)) else null,
            images = ArrayList<String>().apply { addAll(safeArguments.getStringArray("images") ?: arrayOf()) },
            from = javaClass.simpleName)
    }
    @NBClick(R.id.btn_action2)
    fun onClickClose(v: View) {
        FirebaseManager.Event.ReviewRequestCloseActionTap.send(salonId)
        dismiss()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // The salon image is shown at the 960 size width, loaded from its q85 URL for that size.
        imgSalon.set(
            safeArguments.getSerializable("salon_image") as NBImage,
            NBImage.Size._960.width,
            this,
            { it.get_q85_Url(NBImage.Size._960) }
        )
        txtName.text = safeArguments.getString("salon_name")
        // A dateTime of 0 means no reserved date was supplied, so a dash is shown in place of the
        // date.
        txtDate.text = "来店日：" + (if (dateTime > 0) Dates.formatDisplayDate(Date(dateTime)) else "-")
    }

    private val salonId: Int by lazy { safeArguments.getInt(EXTRA_SALON_ID) }
    /**
     * Falls back to 0 when show found no reservedDate; both handlers treat 0 as no visit date.
     */
    private val dateTime: Long by lazy { safeArguments.getLong(EXTRA_RESERVED_DATE, 0) }

    companion object {
        private const val EXTRA_SALON_ID = "salon_id"
        private const val EXTRA_SALON_NAME = "salon_name"
        private const val EXTRA_SALON_IMAGE = "salon_image"
        private const val EXTRA_RESERVED_DATE = "reserved_date"
        private const val EXTRA_THANKS_ID = "thanks_id"
        private const val EXTRA_IMAGES = "images"

        @JvmStatic fun show(value: ThanksAndReservationForReviewValue, manager: FragmentManager): ReviewRequestDialog {
            return ReviewRequestDialog().apply {
                val bundle = Bundle().apply {
                    putInt(EXTRA_SALON_ID, value.salon.id)
                    putString(EXTRA_SALON_NAME, value.salon.name)
                    putParcelable(EXTRA_SALON_IMAGE, value.salon.image)
                    value.reservation.reservedDate?.let {
                        putLong(EXTRA_RESERVED_DATE, it.time)
                    }
                    value.thanks?.let { tks ->
                        putInt(EXTRA_THANKS_ID, tks.id)
                        // At most four thanks images are passed on, each as its 1280-size URL.
                        val list = tks.images.take(4).map {  it.get_w_Url(NBImage.Size._1280) }
                        putStringArray(EXTRA_IMAGES, list.toTypedArray())
                    }
                }
                arguments = bundle
                // Stores the current time through the prefs helper before the dialog is shown.
                prefs.putCurrentTimeForSalonReviewDialog()
                FirebaseManager.Event.ReviewRequestDialogDisplay.send(value.salon.id)
                show(manager, null)
            }
        }
    }
}
