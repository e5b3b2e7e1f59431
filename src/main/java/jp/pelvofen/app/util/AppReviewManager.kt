/*
 * Decides whether to show the Play in-app review prompt after a user action, and keeps showing it
 * only until one review flow completes. request drops activities that are not an AbstractActivity
 * and drops members who own salons. onRequest then consults NBPrefs: the disabled flag stops
 * everything, an unmet condition only bumps that type's counter, and a paused activity is skipped.
 * The review flow runs asynchronously, and its completion logs an event and sets the disabled
 * flag.
 */
package jp.pelvofen.app.util

import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewManagerFactory
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession

class AppReviewManager private constructor() {

    companion object {
        private var instance: AppReviewManager? = null
        @JvmStatic
        fun instance(): AppReviewManager = instance ?: AppReviewManager().also { instance = it }
    }

    /**
     * Each constant carries its own Int threshold and is passed to NBPrefs as the key for both the
     * check and the counter in onRequest.
     */
    enum class ManagementType(val threshold: Int) {
        UploadDesign(4),
        LikeDesign(7),
        LikeSalon(4),
    }

    fun request(ac: FragmentActivity, management: ManagementType) {
        val activity = ac as? AbstractActivity<*> ?: return
        val prefs = NBPrefs.instance()
        if (prefs.userIsMember.not()) {
            onRequest(activity, prefs, management)
            return
        }
        PelvofenSession.instance { session ->
            session.loginUser.getUser(session, object : ResultCallback<LoginUser.UserData>(activity) {
                override fun success(response: LoginUser.UserData) {
                    // Members who own at least one salon never get the prompt; only members with
                    // an empty salon list continue.
                    if (response.salons.isNotEmpty()) {
                        return
                    }
                    onRequest(activity, prefs, management)
                }
            })
        }
    }

    private fun onRequest(activity: AbstractActivity<*>, prefs: NBPrefs, management: ManagementType) {
        synchronized(this) {
            if (prefs.nbReviewDialogDisplayDisabled) {
                return
            }

            if (prefs.displayableNBReviewDialog(management).not()) {
                prefs.countUpForNBReviewDialogDisplayCondition(management)
                return
            }

            // Reached only when the prompt is due; a paused activity just returns, leaving the
            // disabled flag unset so a later request can try again.
            if (activity.isPauseDone) {
                return
            }

            val manager = ReviewManagerFactory.create(Pelvofen.context)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener {
                        FirebaseManager.Event.RequestReview.send(management.name)
                        prefs.nbReviewDialogDisplayDisabled = true
                    }
                } else {
                    task.exception?.let {
                        Logger.exception(it)
                    }
                }
            }
        }
    }
}
