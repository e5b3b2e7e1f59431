/*
 * Base dialog that asks the user to allow push notifications, with one message for each Type.
 * Subclasses build their arguments with arguments(type), which stores the enum as a Serializable
 * under "type". onAfterCreateView reads that enum back to fill the title text. It also sets the
 * approval view's visibility from the negated notification-enabled state. moveSetting() is
 * available to subclasses to open the system settings screen.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.annotation.ById

/**
 * プッシュ通知が無効の時に利用者に通知を許可してもらう為のダイアログ
 */
abstract class NotificationApproveDialog : AbstractDialog() {
    /**
     * Each constant carries the text shown in txtTitle1. The Bundle holds the enum constant
     * itself, not the text.
     */
    enum class Type(val message: String) {
        Review("口コミ公開の連絡を確実に受け取るためにプッシュ通知を許可してください"),
        Reservation("予約確定の連絡を確実に受け取るためにプッシュ通知を許可してください"),
        NotificationTest("プッシュ通知のテストを行うためにプッシュ通知を許可してください"),
        Contact("サロンからの連絡を確実に受け取るためにプッシュ通知を許可してください");
    }

    companion object {
        fun arguments(type: Type): Bundle {
            return Bundle().apply { putSerializable("type", type) }
        }
    }

    override val layoutResourceId: Int = R.layout.layout_notification_approve

    /**
     * Read once on first access and cached for this dialog instance. A change made in settings
     * while the dialog stays open is therefore not seen by later reads.
     */
    protected val approveNotification: Boolean by lazy {
        NotificationManagerCompat.from(safeContext).areNotificationsEnabled()
    }

    @ById(R.id.txt_title1)
    lateinit var txtTitle1: TextView

    @ById(R.id.view_notification_approve)
    lateinit var viewNotificationApprove: View


    /**
     * Opens the application details settings screen for the package named in the URI. It does not
     * dismiss the dialog.
     */
    protected fun moveSetting() {
        startActivity(
            Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:jp.pelvofen")
            )
        )
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        viewNotificationApprove.visibility = ViewUtil.getVisible(!approveNotification)

        // This requires arguments built by arguments(type). A missing "type" entry makes the cast
        // fail and view creation throw.
        val type = safeArguments.getSerializable("type") as Type

        txtTitle1.text = type.message
    }
}
