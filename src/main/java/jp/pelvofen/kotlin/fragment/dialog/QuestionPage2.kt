/*
 * Shows the second questionnaire question; only the middle answer writes to the profile, setting
 * the self-manicurist flag to true, while the top and bottom answers advance without saving. The
 * inner Model shows loading and reads the logged-in user from the session. When selfManicurist
 * already equals the value, it reports success without a request. Otherwise it sends UpdateProfile
 * and passes the result to the callback, whose success() calls parent.next().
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

class QuestionPage2 : AbstractQuestionPage() {

    override val layoutResourceId: Int = R.layout.fragment_question_page2

    private val model = Model()

    @NBClick(R.id.button_top)
    fun onClickAnswer1(v: View) {
        parent.next()
    }

    @NBClick(R.id.button_middle)
    fun onClickAnswer2(v: View) {
        // Only this answer changes the profile, and the page advances only from success(), so a
        // failed lookup or update keeps the user here.
        model.update(true, object : AbstractCallback(this) {
            override fun success() {
                parent.next()
            }
        })
    }

    @NBClick(R.id.button_bottom)
    fun onClickAnswer3(v: View) {
        parent.next()
    }

    private inner class Model {
        fun update(value: Boolean, callback: AbstractCallback) {
            showLoading()
            PelvofenSession.instance { session ->
                session.getLoginUser(object : ResultCallback<LoginUser.UserData>(this@QuestionPage2) {
                    override fun success(response: LoginUser.UserData) {
                        // Reads selfManicurist, the field that the SelfManicuristFrag target below
                        // writes, so answering true again when it is already true makes no
                        // request.
                        val exManicurist = response.user.selfManicurist
                        if (exManicurist == value) {
                            callback.notifySuccess()
                            return
                        }

                        val params = mutableMapOf<UpdateProfile.Target, Any>().apply {
                            this[UpdateProfile.Target.SelfManicuristFrag] = value
                        }
                        UpdateProfile(params).apply {
                            success {
                                callback.notifySuccess()
                            }
                            failure {
                                callback.notifyFailure()
                            }
                            // execute() is called last inside apply, after the success and failure
                            // handlers are registered, so either result reaches the callback.
                            execute()
                        }
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        }
    }
}
