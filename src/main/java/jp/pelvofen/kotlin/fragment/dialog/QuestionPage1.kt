/*
 * Shows the first questionnaire question; only the top answer writes to the profile, setting the
 * manicurist flag to true, while the middle answer moves on without saving. A top-button click
 * goes through the inner Model. The Model shows loading and reads the logged-in user from the
 * session. It sends an UpdateProfile request only when the stored flag differs, and reports the
 * outcome to an AbstractCallback whose success() calls parent.next().
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.api.account.UpdateProfile
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.session.LoginUser
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.view.annotation.NBClick

class QuestionPage1 : AbstractQuestionPage() {

    override val layoutResourceId: Int = R.layout.fragment_question_page1

    private val model = Model()

    @NBClick(R.id.button_top)
    fun onClickAnswer1(v: View) {
        // parent.next() runs only from success(), so a failed user lookup or a failed update
        // leaves this page showing.
        model.update(true, object : AbstractCallback(this) {
            override fun success() {
                parent.next()
            }
        })
    }

    @NBClick(R.id.button_middle)
    fun onClickAnswer2(v: View) {
        // The middle answer saves nothing and advances directly.
        parent.next()
    }

    private inner class Model {
        fun update(value: Boolean, callback: AbstractCallback) {
            showLoading()
            PelvofenSession.instance { session ->
                session.getLoginUser(object : ResultCallback<LoginUser.UserData>(this@QuestionPage1) {
                    override fun success(response: LoginUser.UserData) {
                        val exManicurist = response.user.manicurist
                        // A matching flag skips the request: stored true with value true reports
                        // success with no network call.
                        if (exManicurist == value) {
                            callback.notifySuccess()
                            return
                        }

                        val params = mutableMapOf<UpdateProfile.Target, Any>().apply {
                            this[UpdateProfile.Target.ManicuristFlag] = value
                        }
                        UpdateProfile(params).apply {
                            success {
                                callback.notifySuccess()
                            }
                            failure {
                                callback.notifyFailure()
                            }
                            // finish hides the loading shown at the start of update, after either
                            // the success or the failure handler.
                            finish {
                                hideLoading()
                            }
                            execute()
                        }
                    }

                    // A failed user lookup never reaches UpdateProfile, so loading is hidden here
                    // and the failure is passed on.
                    override fun failure() {
                        hideLoading()
                        callback.notifyFailure()
                    }
                })
            }
        }
    }
}
