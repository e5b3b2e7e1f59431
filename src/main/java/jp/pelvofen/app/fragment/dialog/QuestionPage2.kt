/*
 * Second questionnaire page. The second answer button saves true to the user's self-manicurist
 * flag before moving on. The first and third answers move on without saving, and close logs this
 * page's close event and dismisses the hosting dialog. Model.update shows the loading indicator
 * and reads the logged-in user from the session. It only calls the profile update API when the
 * stored flag differs from the requested value, and it hides the indicator on each way out.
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
import jp.pelvofen.databinding.FragmentQuestionPage2Binding

class QuestionPage2 : AbstractQuestionPage<FragmentQuestionPage2Binding>() {
    private val model = Model()

    override fun generateViewBinding(inflater: LayoutInflater): FragmentQuestionPage2Binding {
        return FragmentQuestionPage2Binding.inflate(inflater,null,false).also {
            // Attaching the loading holder right after inflation gives showLoading and hideLoading
            // in Model a view to work on.
            loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.run{
            txtTitle.run {
                // Adds underlining to the title while keeping its other paint flags.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            btnClose.setOnClickListener {
                // The cast below needs this page to be hosted inside QuestionnaireDialog;
                // otherwise it throws ClassCastException.
                FirebaseManager.Event.TapUserQuestionClosePage2.send()
                (parentFragment as QuestionnaireDialog).dismiss()
            }
            btnAnswer1.setOnClickListener {
                parent.next()
            }
            btnAnswer2.setOnClickListener {
                // Only this answer writes anything, and the pager advances only once the save or
                // the no-change check reports success.
                model.update(true, object: AbstractCallback(this@QuestionPage2){
                    override fun success() {
                        parent.next()
                    }
                })
            }
            btnAnswer3.setOnClickListener {
                parent.next()
            }
        }
    }

    inner class Model{
        fun update(value: Boolean, callback: AbstractCallback){
            showLoading()
            PelvofenSession.instance{ session->
                session.getLoginUser(object : ResultCallback<LoginUser.UserData>(this@QuestionPage2){
                    override fun success(response: LoginUser.UserData) {
                        // Example: stored selfManicuristFlag true and value true, so loading is
                        // hidden and success is reported with no request.
                        if(response.user.value.selfManicuristFlag == value){
                            hideLoading()
                            callback.notifySuccess()
                        } else {
                            // Only SELF_MANICURIST_FLAG is named as a target; value sits in the
                            // tenth positional argument, one slot after the one page 1 uses for
                            // the manicurist flag.
                            AccountUpdateProfile.api.call(
                                AccountUpdateProfile.Request(
                                    setOf(ServicesAccountPelvofenUpdateUserProfileRequestTarget.SELF_MANICURIST_FLAG),
                                    null, null, null, null, null, null, null, null, value,
                                    emptyList()
                                )
                            ).success {
                                callback.notifySuccess()
                            }.error {
                                callback.notifyFailure()
                            }.finished {
                                // Runs whether the request succeeded or failed, so the indicator
                                // can't be left showing after a response.
                                hideLoading()
                            }
                        }
                    }

                    // A failed user lookup ends the flow here without any update request.
                    override fun failure() {
                        hideLoading()
                        callback.notifyFailure()
                    }
                })
            }
        }
    }
}
