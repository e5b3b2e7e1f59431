/*
 * Dialog that shows a salon's thank-you message, built from a Bundle that show fills in. show
 * copies ids, names, image and message from the record into the arguments, stores the thanks id as
 * read in NBPrefs, logs a display event and shows the dialog. onAfterCreateView reads the same
 * keys back to fill the views. The close button logs and dismisses; the open button logs,
 * dismisses and passes the salon id to the callback given to setOnOpenCallback.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentManager

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesReservationRecordSalonAndThanksForVisitRecord
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.databinding.DialogLatestUnreadThanksBinding

/**
 * サロンからの未読のお礼を表示するダイアログ
 */
class LatestUnreadThanksDialog : NBDialog<DialogLatestUnreadThanksBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater) = DialogLatestUnreadThanksBinding.inflate(inflater, null, false)
    override val transparentEnabled = true

    /**
     * Lazy, so it is read from arguments on first click; getInt gives 0 if the key is absent.
     */
    private val thanksId by lazy { safeArguments.getInt("thanks_id") }

    /**
     * Defaults to a no-op. It is read at click time, so setting it on the dialog that show returns
     * still takes effect.
     */
    private var onOpenCallback: (topicId: Int) -> Unit = {}

    /**
     * The talk with the salon is opened by the salon id.
     */
    fun setOnOpenCallback(callback: (topicId: Int) -> Unit) {
        onOpenCallback = callback
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.btnClose.setOnClickListener {
            FirebaseManager.Event.LatestUnreadThanksCloseTap.send(thanksId)
            dismiss()
        }
        binding.btnOpen.setOnClickListener {
            FirebaseManager.Event.LatestUnreadThanksOpenTap.send(thanksId)
            dismiss()
            // Dismiss runs first, then the callback receives salon_id rather than thanks_id.
            onOpenCallback(safeArguments.getInt("salon_id"))
        }

        // Loads the salon image at the 960 size's width, using its q85 URL for that size.
        binding.imgSalon.set(safeArguments.getParcelable("salon_image"), NBImage.Size._960.width, this) {
            it.get_q85_Url(NBImage.Size._960)
        }
        binding.txtName.text = safeArguments.getString("salon_name")
        // Appends 様 after the customer name; a missing name formats as "null様".
        binding.txtTitle.text = "%s様".format(safeArguments.getString("customer_name"))
        binding.txtMessage.text = safeArguments.getString("message")
    }

    companion object {
        @JvmStatic
        fun show(
            value: ServicesReservationRecordSalonAndThanksForVisitRecord,
            manager: FragmentManager
        ): LatestUnreadThanksDialog {
            return LatestUnreadThanksDialog().apply {
                arguments = Bundle().apply {
                    putInt("thanks_id", value.thanks.id)
                    putInt("salon_id", value.salon.id)
                    putString("salon_name", value.salon.name)
                    putParcelable("salon_image", value.salon.image)
                    putString("customer_name", value.thanks.customerName)
                    putString("message", value.thanks.message)
                }

                // The shown thanks counts as read, so the next request asks only for newer ones.
                NBPrefs.instance().latestReadThanksId = value.thanks.id
                // Both the read mark and this event happen in show itself, before the dialog is on
                // screen.
                FirebaseManager.Event.LatestUnreadThanksDisplay.send(value.thanks.id)
            }.also {
                // Shown with no fragment tag.
                it.show(manager, null)
            }
        }
    }

}
