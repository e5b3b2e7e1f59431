/*
 * First questionnaire page. The first answer button saves true to the user's manicurist flag on
 * the server before moving on. The second answer moves on without saving, and close logs an
 * analytics event and dismisses the hosting dialog. Model.update does the save: it shows the
 * loading indicator, fetches the logged-in user from the session and sends an update request only
 * when the stored flag differs. It hides the indicator on every finishing path.
 */
package jp.pelvofen.app.fragment.dialog

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.app.api.generated.AccountUpdateProfile
import jp.pelvofen.app.api.generated.ServicesAccountPelvofenUpdateUserProfileRequestTarget
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.FragmentQuestionPage1Binding

class QuestionPage1 : AbstractQuestionPage<FragmentQuestionPage1Binding>() {
    private val model = Model()

    override fun generateViewBinding(inflater: LayoutInflater): FragmentQuestionPage1Binding {
        return FragmentQuestionPage1Binding.inflate(inflater,null,false).also {
            // The loading holder is bound to the included loading layout as soon as the binding is
            // inflated, before any click can reach Model.update.
            loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.run{
            txtTitle.run {
                // OR keeps the existing paint flags and only adds underlining to the title.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            btnClose.setOnClickListener {
                // The cast below assumes this page is a child fragment of QuestionnaireDialog; any
                // other parent fragment throws ClassCastException.
                FirebaseManager.Event.TapUserQuestionClosePage1.send()
                (parentFragment as QuestionnaireDialog).dismiss()
            }
            btnAnswer1.setOnClickListener {
                // Moving on is tied to the save: parent.next() is called only from success, so
                // this page has no handler for failure.
                model.update(true,object: AbstractCallback(this@QuestionPage1){
                    override fun success() {
                        parent.next()
                    }
                })
            }
            btnAnswer2.setOnClickListener {
                parent.next()
            }
        }
    }

    inner class Model{
        fun update(value: Boolean, callback: AbstractCallback){
            showLoading()
            PelvofenSession.instance{ session->
                session.getLoginUser(object : ResultCallback<LoginUser.UserData>(this@QuestionPage1){
                    override fun success(response: LoginUser.UserData) {
                        // Skips the network when nothing would change: with the flag already true
                        // and value true, the request is never sent and the caller just gets
                        // success.
                        if(response.user.value.manicuristFlag == value){
                            hideLoading()
                            callback.notifySuccess()
                        } else {
                            // The target set names only MANICURIST_FLAG; value fills the ninth
                            // positional argument, while the other arguments stay null and the
                            // list is empty.
                            AccountUpdateProfile.api.call(
                                AccountUpdateProfile.Request(
                                    setOf(ServicesAccountPelvofenUpdateUserProfileRequestTarget.MANICURIST_FLAG),
                                    null, null, null, null, null, null, null, value, null,
                                    emptyList()
                                )
                            ).success {
                                callback.notifySuccess()
                            }.error {
                                callback.notifyFailure()
                            }.finished {
                                // Hiding the indicator in finished covers both the success and
                                // error branches of the request.
                                hideLoading()
                            }
                        }
                    }

                    // If the logged-in user can't be fetched, no update is tried and the caller
                    // gets a failure.
                    override fun failure() {
                        hideLoading()
                        callback.notifyFailure()
                    }
                })
            }
        }
    }
}
