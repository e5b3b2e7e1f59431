/*
 * Runs the screen for registering or changing an email address. EditEmailModel builds the rows: a
 * bottom UI, the email input bound to one shared EditEmailValidation, and a description when the
 * activity has a screen name. registerViewHolder maps each row class to its holder. On send, the
 * validated input goes out through UpdateEmailRequest. A true result clears the session's login
 * user and tells the host activity it completed. firstEmailRegister, read from the host activity,
 * picks the title and prompt wording.
 */
package jp.pelvofen.kotlin.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.api.account.UpdateEmailRequest
import jp.pelvofen.kotlin.fragment.salon.PersonalInfoValidationFragment
import jp.pelvofen.kotlin.fragment.salon.ValidationEvent
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.PersonalInfo
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator

class EditEmailFragment : PersonalInfoValidationFragment() {

    override val layoutResourceId: Int
        get() = R.layout.fragment_edit_email

    inner class OriginModel : PersonalInfoValidationFragment.PersonalInfoModel() {
        override val editEmailActivityModeEnabled = false
    }

    override val originModel by lazy {
        OriginModel()
    }

    inner class EditEmailModel : PersonalInfoValidationFragment.ExpandedPersonalInfoModel(originModel) {
        val editEmailValidation = EditEmailValidation()
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: PersonalInfo) {
            adder.add(BottomUI())
            // The prompt gets the "new" prefix only when an address already exists. The item
            // shares editEmailValidation, so whatever is typed in its holder is what send submits.
            adder.add(EditEmailItem((if (firstEmailRegister) "" else "新しい") + "メールアドレスを入力してください", register(editEmailValidation)))
            // The description row is skipped when screenName is empty.
            editEmailActivity.screenName.takeIf { it.isNotEmpty() }?.let {
                adder.add(Description(it))
            }
        }

        fun send(callback: ResultCallback<Boolean>) {
            // The validator calls the same request with true; here it is sent with false, reusing
            // the validation's input and error handler.
            UpdateEmailRequest(editEmailValidation.input, false, editEmailValidation.errorHandler)
                    .success { result ->
                        result.takeIf { it }?.run {
                            callback.notifySuccess(true)
                        } ?: run {
                            callback.notifyFailure()
                        }
                    }
                    .failure {
                        callback.notifyFailure()
                    }
                    .execute()
        }
    }

    override val model by lazy {
        EditEmailModel()
    }

    /**
     * The host must be EditEmailActivity, or this cast throws.
     */
    val editEmailActivity: EditEmailActivity
        get() = safeActivity as EditEmailActivity

    val firstEmailRegister: Boolean
        get() = editEmailActivity.firstEmailRegister

    override fun receivedValidationEvent(event: ValidationEvent) {
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)
        manager.register(Description::class.java, ReviewDescriptionHolder.Companion)
        manager.register(EditEmailItem::class.java, EditEmailHolder.Companion)
        manager.register(BottomUI::class.java, BottomHolder.Companion)
    }

    override fun onSend() {
        showLoading()
        model.send(object : ResultCallback<Boolean>(this) {
            override fun success(response: Boolean) {
                // The cached login user is cleared inside the session block before the activity is
                // told the edit completed.
                PelvofenSession.instance {
                    it.loginUser.clear()
                    editEmailActivity.completed()
                }
            }

            // Pairs with showLoading in onSend.
            override fun finish() {
                hideLoading()
            }
        })
    }

    override fun onClickNavigation() {
        editEmailActivity.homeUp()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        // The title and rows are prepared before the base class runs its own view setup.
        title = if (firstEmailRegister) "メールアドレス設定" else "メールアドレス変更"
        model.reload()
        super.onAfterCreateView(itemView, savedInstanceState)
    }
}
