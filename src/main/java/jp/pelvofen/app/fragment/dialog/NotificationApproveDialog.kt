/*
 * Base dialog that shows a push-notification permission prompt inside the
 * LayoutNotificationApproveBinding a subclass supplies. A caller builds the arguments with
 * arguments(type), which stores a Type under "type". onAfterCreateView reads that Type back to set
 * the title text and shows the prompt only when notifications are disabled for the app. Subclasses
 * can call moveSetting to open the app's system details screen.
 */
package jp.pelvofen.app.fragment.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.core.app.NotificationManagerCompat
import androidx.viewbinding.ViewBinding

import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.databinding.LayoutNotificationApproveBinding

abstract class NotificationApproveDialog<V: ViewBinding> : NBDialog<V>() {
    enum class Type(val message: String) {
        Review("口コミ公開の連絡を確実に受け取るためにプッシュ通知を許可してください"),
        Reservation("予約確定の連絡を確実に受け取るためにプッシュ通知を許可してください"),
        NotificationTest("プッシュ通知のテストを行うためにプッシュ通知を許可してください"),
        Contact("サロンからの連絡を確実に受け取るためにプッシュ通知を許可してください"),
    }

    protected abstract val layoutNotificationTestApproveBinding: LayoutNotificationApproveBinding

    /**
     * Evaluated once on first access, then cached for the life of this dialog instance.
     */
    protected val approveNotification: Boolean by lazy {
        NotificationManagerCompat.from(safeContext).areNotificationsEnabled()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        layoutNotificationTestApproveBinding.viewNotificationApprove.apply {
            // 通知が未許可のときだけ表示する
            visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(!approveNotification))
            editAppearance {
                editCorner(2, R.color.windowBackground)
            }
        }
        // A missing or non-Type value under "type" makes this cast throw, so set the arguments
        // through arguments().
        layoutNotificationTestApproveBinding.txtTitle1.text =
            (safeArguments.getSerializable("type") as Type).message
    }

    protected fun moveSetting() {
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:jp.pelvofen"),
            )
        )
    }

    companion object {
        fun arguments(type: Type): Bundle =
            Bundle().apply {
                putSerializable("type", type)
            }
    }
}
