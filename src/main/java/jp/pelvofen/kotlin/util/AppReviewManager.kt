/*
 * Decides whether to show the app-review prompt after a tracked user action, and shows at most one
 * prompt at a time. request runs its checks under a lock on the shared instance. While a dialog is
 * showing, new requests are blocked until its dismiss callback clears the field under the same
 * lock. Accepting the prompt disables it for good through NBPrefs and opens the store listing.
 */
package jp.pelvofen.kotlin.util

import androidx.fragment.app.FragmentActivity
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.fragment.dialog.SimpleDialog

class AppReviewManager private constructor() {

    /**
     * Each action type carries its own threshold value; request passes the constant to NBPrefs for
     * both the display check and the counter.
     */
    enum class ManagementType(val threshold: Int) {
        UploadDesign(10),
        LikeDesign(10),
        LikeSalon(10),
        ScreenShot(1)
    }

    private var reviewDialog: SimpleDialog? = null

    fun request(ac: FragmentActivity, management: ManagementType) {
        val activity = ac as? AbstractActivity ?: return

        val prefs = NBPrefs.instance()

        synchronized(this) {

            if (reviewDialog != null) {
                return
            }

            val context = activity.applicationContext

            if (prefs.nbReviewDialogDisplayDisabled) {
                return
            }

            // An action that does not yet qualify is counted and skipped, while a paused activity
            // returns without counting.
            if (!prefs.displayableNBReviewDialog(management)) {
                prefs.countUpForNBReviewDialogDisplayCondition(management)
                return
            }

            if (activity.isPauseDone()) {
                return
            }

            // ac must also implement DialogParent, or this hard cast throws.
            reviewDialog = SimpleDialog.show(
                ac as DialogParent,
                context.getString(R.string.txt_app_review_title),
                context.getString(R.string.txt_app_review_message),
                context.getString(R.string.txt_app_review_ok),
                context.getString(R.string.txt_app_review_cancel)
            ).apply {
                setPositiveCallback {
                    prefs.nbReviewDialogDisplayDisabled = true
                    AppUtils.startAppStore(context)
                }
                setDismissCallback {
                    synchronized(this@AppReviewManager) {
                        reviewDialog = null
                    }
                }
            }
        }
    }

    companion object {

        private var instance: AppReviewManager? = null

        @JvmStatic
        fun instance() = instance ?: AppReviewManager().also { instance = it }

    }


}
