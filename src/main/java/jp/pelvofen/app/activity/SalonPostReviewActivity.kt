/*
 * Hosts SalonReviewFragment for writing a salon review. startActivity first asks
 * AppUtils.requestLogin with a SalonReview action for the salon. If that returns true it stops;
 * otherwise it packs the ids, visit date, practitioner, images and source screen into an intent
 * and starts the activity for a result with Const.REQUEST_REVIEW. The fragment is created once,
 * from SalonReviewFragment.arguments(intent). Pressing up asks whether to discard the edit;
 * confirming releases the fragment's origin model and finishes the activity.
 */
package jp.pelvofen.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.salon.SalonReviewFragment
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.view.common.NBUnavailableViewDelegate
import jp.pelvofen.app.view.common.NBUnavailableViewEntity
import jp.pelvofen.databinding.LayoutFragmentBinding

/**
 * The NBUnavailableViewDelegate members are delegated to a new NBUnavailableViewEntity created for
 * each activity.
 */
class SalonPostReviewActivity : AbstractFragmentActivity<LayoutFragmentBinding>(),
    NBUnavailableViewDelegate by NBUnavailableViewEntity() {

    companion object {

        const val EXTRA_SALON_ID = "salon_id"
        const val EXTRA_REVIEW_ID = "review_id"
        const val EXTRA_THANKS_ID = "thanks_id"
        const val EXTRA_VISITED_DATE = "visited_date"
        const val EXTRA_PRACTITIONER_ID = "practitioner_id"
        const val EXTRA_IMAGES = "images"
        const val EXTRA_FROM_SCREEN = "from_screen"

        @JvmStatic
        fun startActivity(
            activity: AbstractActivity<*>,
            salonId: Int,
            reviewId: Int = 0,
            thanksId: Int = 0,
            visitedDate: String? = null,
            practitionerId: Int? = null,
            images: List<String>? = null,
            fromScreen: String? = null
        ) {
            val params = Action(Action.Kind.SalonReview, salonId)
            // ログインチェック
            if (AppUtils.requestLogin(parent = activity, action = params)) {
                return
            }

            val i = Intent(activity, SalonPostReviewActivity::class.java)
            i.putExtra(EXTRA_SALON_ID, salonId)
            // The review id is stored as a String while the salon and thanks ids are Ints, so
            // readers must use the matching getter types; a reviewId of 0 becomes "0".
            i.putExtra(EXTRA_REVIEW_ID, reviewId.toString())
            i.putExtra(EXTRA_THANKS_ID, thanksId)
            // The visit date is put even when null, unlike the optional extras below, which are
            // left out when null so hasExtra can tell they are absent.
            i.putExtra(EXTRA_VISITED_DATE, visitedDate)
            practitionerId?.let { i.putExtra(EXTRA_PRACTITIONER_ID, it) }
            // Images travel as a String array extra, not a list.
            images?.let { i.putExtra(EXTRA_IMAGES, it.toTypedArray()) }
            fromScreen?.let { i.putExtra(EXTRA_FROM_SCREEN, it) }

            activity.startActivityForResult(i, Const.REQUEST_REVIEW)
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater): LayoutFragmentBinding {
        return LayoutFragmentBinding.inflate(inflater)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // The fragment is added only on first creation, not when the activity is recreated.
        savedInstanceState ?: run {
            replaceFragment(SalonReviewFragment::class.java, SalonReviewFragment.arguments(intent))
        }
    }

    override fun homeUp(): Boolean {
        ConfirmationDialog.show(
            message = "編集中の内容を破棄しますか？",
            positiveText = "破棄する", negativeText = "キャンセル", parent = this
        ).setPositiveCallback {
            // Only the first fragment is checked; if it is not a SalonReviewFragment, nothing is
            // released before finishing.
            supportFragmentManager.fragments.firstOrNull().let {
                (it as? SalonReviewFragment)?.originModel?.release()
            }
            finish()
        }
        // The activity does not close right away; it finishes only in the positive callback, and
        // cancelling keeps the edit open.
        return false
    }
}
