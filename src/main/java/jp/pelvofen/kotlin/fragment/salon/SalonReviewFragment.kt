/*
 * Runs the screen for posting a new salon review, or for updating or deleting an existing one,
 * inside SalonPostReviewActivity. The review form lives in the activity's model and is shared with
 * both models here. OriginModel holds the user's personal info and pre-fills the form's names from
 * it. SalonReviewExModel expands that info into the rows of the form list. Sending uploads any
 * pending images, then posts the review; deleting asks for confirmation first. Both paths end in
 * exit(), which drops the salon's cache entry and closes the activity with RESULT_OK.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.SalonPostReviewActivity
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.salon.review.DeleteReviewRequest
import jp.pelvofen.kotlin.api.salon.review.PostReviewRequest
import jp.pelvofen.kotlin.fragment.dialog.ActionFinishedDialog
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.dialog.ReviewRequestDialog
import jp.pelvofen.kotlin.fragment.dialog.SalonReviewCompletedDialog
import jp.pelvofen.kotlin.model.AbstractTemporaryImageModel
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.RequestCancelCallback
import jp.pelvofen.kotlin.model.common.RequestCancelEntity
import jp.pelvofen.kotlin.model.common.RequestCancelable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.ResultCallbackWithProgress
import jp.pelvofen.kotlin.model.profile.PersonalInfo
import jp.pelvofen.kotlin.model.salon.review.ReviewForm
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.model.vatidation.ApiValidation
import jp.pelvofen.kotlin.model.vatidation.TextValidation
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.SalonCache
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.binder.RequiredSection
import jp.pelvofen.kotlin.view.binder.review.CommentData
import jp.pelvofen.kotlin.view.binder.review.CommentHolder
import jp.pelvofen.kotlin.view.binder.review.Footer
import jp.pelvofen.kotlin.view.binder.review.FooterHolder
import jp.pelvofen.kotlin.view.binder.review.NicknameData
import jp.pelvofen.kotlin.view.binder.review.NicknameHolder
import jp.pelvofen.kotlin.view.binder.review.PostImages
import jp.pelvofen.kotlin.view.binder.review.PostImagesHolder
import jp.pelvofen.kotlin.view.binder.review.PractitionerData
import jp.pelvofen.kotlin.view.binder.review.PractitionerHolder
import jp.pelvofen.kotlin.view.binder.review.RateData
import jp.pelvofen.kotlin.view.binder.review.RateHolder
import jp.pelvofen.kotlin.view.binder.review.VisitedDate
import jp.pelvofen.kotlin.view.binder.review.VisitedDateHolder
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class SalonReviewFragment : PersonalInfoValidationFragment() {

    /**
     * Lazy, because OriginModel's init reads form through the host activity, so it can only be
     * built once the fragment has an activity.
     */
    override val originModel by lazy { OriginModel() }

    /**
     * Also lazy, and it takes originModel, so the first access to model builds originModel first.
     */
    override val model by lazy { SalonReviewExModel(originModel) }

    /**
     * The cast throws if the fragment is hosted by any other activity.
     */
    val reviewActivity: SalonPostReviewActivity
        get() = safeActivity as SalonPostReviewActivity

    /**
     * The form is not copied; edits made here go straight to the activity's model, so other
     * screens of that activity see them.
     */
    val form: ReviewForm
        get() = reviewActivity.model.form

    @ById(R.id.btn_delete)
    lateinit var btnDelete: View

    @NBClick(R.id.btn_delete)
    fun onClickDelete(v: View) {
        // The deletion request starts only from the positive button; cancelling the dialog leaves
        // the review untouched.
        ConfirmationDialog.show(
                null, "口コミを削除してもよろしいですか？",
                "キャンセル", "削除する", 0, 0,
                false,
                this@SalonReviewFragment
        ).setPositiveCallback {
            reviewActivity.showLoading()
            model.delete(object : ResultCallback<Boolean>(this) {
                override fun success(response: Boolean) {
                    ActionFinishedDialog.show(
                            "口コミを削除しました",
                            R.drawable.ic_btn_trash,
                            0,
                            this@SalonReviewFragment
                    ).setDismissCallback {
                        // The activity closes only after the user dismisses the "deleted" dialog,
                        // not as soon as the request succeeds.
                        exit()
                    }
                }

                // finish hides the loading view whether the deletion succeeded or failed.
                override fun finish() {
                    reviewActivity.hideLoading()
                }
            })
        }
    }

    private fun exit() {
        // The salon's cache entry is removed because its review data has just changed. RESULT_OK
        // is then set before finish() so the caller receives it.
        SalonCache.instance().remove(reviewActivity.model.salonId)
        with(reviewActivity) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClickNavigation() = reviewActivity.homeUp()

    override fun onSend() {
        // This checks the total image count, not the un-uploaded count, so a form whose images are
        // all uploaded still takes the progress path.
        if (form.temporaryImageModel.size > 0) {
            with(reviewActivity) {
                showProgress()
                // This adds two steps to the un-uploaded images: the first step is set just below,
                // and the last covers the review post. For example, 3 pending images give a
                // maximum of 5, starting at 1; already-uploaded images give 2.
                maxProgress = form.temporaryImageModel.unUploadedTemporarySize + 2
                setProgress(1, "画像をアップロード中…")
            }
        } else reviewActivity.showLoading()

        model.send(object : ResultCallbackWithProgress<SalonReviewExModel>(this) {
            override fun progress(progress: Int, message: String) {
                reviewActivity.setProgress(progress, message)
            }

            override fun success(response: SalonReviewExModel) {
                // The form is destroyed before the completion dialog appears, so nothing from it
                // is reused once the review is sent.
                reviewActivity.model.form.destroy()
                // The analytics event is sent only when the activity was opened from
                // ReviewRequestDialog, matched by its simple class name.
                if (reviewActivity.model.fromScreen == ReviewRequestDialog::class.java.simpleName)
                    FirebaseManager.Event.SalonSendReviewFromReviewRequestDialog.send(reviewActivity.model.salonId)
                SalonReviewCompletedDialog
                        .show(this@SalonReviewFragment)
                        .setDismissCallback { exit() }
            }

            // Both hide calls run because it is not recorded whether the progress view or the
            // loading view was shown.
            override fun finish() {
                reviewActivity.hideProgress()
                reviewActivity.hideLoading()
            }
        })
    }

    /**
     * Only the footer row is refreshed on a validation event. If the list has no Footer, nothing
     * happens.
     */
    override fun receivedValidationEvent(event: ValidationEvent) {
        (model.firstOrNull { it is Footer } as? Footer)?.notifyUpdate()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)
        manager.register(Footer::class.java, FooterHolder)
        manager.register(PostImages::class.java, PostImagesHolder)
        manager.register(Section::class.java, SectionHolder)
        manager.register(RateData::class.java, RateHolder)
        manager.register(CommentData::class.java, CommentHolder)
        manager.register(NicknameData::class.java, NicknameHolder)
        manager.register(VisitedDate::class.java, VisitedDateHolder)
        manager.register(PractitionerData::class.java, PractitionerHolder)
    }

    override fun getLayoutResourceId() = R.layout.fragment_post_review

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // The title, and whether the delete button shows, both depend on firstReview. The button
        // is made visible only when firstReview is false, that is, when an existing review is
        // being updated.
        title = if (form.firstReview) "口コミ投稿" else "口コミ更新"
        ViewUtil.getVisible(!form.firstReview).let { btnDelete.visibility = it }
        // This runs after the title and button are set, so the list is rebuilt with the current
        // form.
        model.reload()
    }

    inner class OriginModel : PersonalInfoModel() {
        init {
            // Every change to the form re-notifies this model, so the expanded rows are bound
            // again with the new form values.
            form.registerObserver(AbstractObserver(this@SalonReviewFragment) {
                this@OriginModel.notifyUpdate()
            })
        }

        override fun setPersonalInfo(value: PersonalInfo) {
            super.setPersonalInfo(value)
            // The stored profile values fill only empty inputs. For example, a nickname the user
            // already typed is kept, and only a blank real name gets value.realName.
            if (form.nicknameValidation.input.isEmpty())
                form.nicknameValidation.input = value.nickName
            if (form.realNameValidation.input.isEmpty())
                form.realNameValidation.input = value.realName
        }
    }

    inner class SalonReviewExModel(val originModel: OriginModel) :
            ExpandedPersonalInfoModel(originModel),
            RequestCancelable by RequestCancelEntity() {
        val validation =
                object : TextValidation("") {
                    // Hands the error to every field validation; the general message is suppressed once any of them takes it.
                    override fun parseErrorMessage(error: ResponseError?): String? {
                        // With no error there is no message, and the field validations are not
                        // consulted.
                        if (error == null) return ""
                        var posted = false
                        // The loop does not stop at the first match, so every field validation can
                        // show its own part of the same error.
                        for (fieldValidation in validations) {
                            if (fieldValidation.errorHandler.postError(error)) posted = true
                        }
                        return if (posted) "このメッセージは表示されない"
                        else super.parseErrorMessage(error)
                    }

                    override fun validator(input: String) {
                    }
                }

        init {
            val confirmationCodeValidation = originModel.emailConfirmationCodeValidation
            confirmationCodeValidation.registerObserver(AbstractObserver(this@SalonReviewFragment) {
                // The code is copied into the form only once its validation succeeds; failed or
                // partial input never reaches the form.
                if (confirmationCodeValidation.isSuccess)
                    form.mailConfirmationCode = confirmationCodeValidation.input
            })
            this.registerRequestCancelCallback(object : RequestCancelCallback() {
                override fun onAfterCancel() {
                    // When this model's requests are cancelled, any image upload still running is
                    // cancelled too.
                    form.temporaryImageModel.cancel()
                }
            })
        }

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: PersonalInfo) {
            adder.add(Footer(this, form))
            // The confirmation-code row appears only while the form has no code and the account's
            // email is unconfirmed.
            if (form.mailConfirmationCode == null && !originItem.mailConfirmFlag) {
                adder.add(
                        ConfirmationCodeValidationItem(
                                "口コミの投稿にはメールアドレスの認証が必要です",
                                register(originModel.emailConfirmationCodeValidation)
                        )
                )
            }
            adder.add(
                    PersonalEmailValidation(
                            register(originModel.emailApiValidation),
                            originItem.mailConfirmFlag
                    )
            )
            adder.add(
                    PersonalRealNameValidation(
                            register(form.realNameValidation),
                            true
                    )
            )
            adder.add(NicknameData(register(form.nicknameValidation)))

            adder.add(RequiredSection("お客様情報"))
            (reviewActivity.model.practitioners.let {
                if (it.isEmpty()) null else it
            })?.let {
                adder.add(PractitionerData(form, it))
            }
            adder.add(VisitedDate(form, register(form.visitedValidation)))
            adder.add(PostImages(form, register(form.imagesValidation)))
            adder.add(Section("写真"))

            adder.add(CommentData(form, register(form.commentValidation)))

            adder.add(RequiredSection("よかったポイント"))
            // Each expansion creates a fresh ApiValidation for the rate, keyed by the form's Rate
            // key, rather than keeping one on the form.
            adder.add(RateData(form, register(ApiValidation(ReviewForm.Validatable.Rate.key, this@SalonReviewFragment))))
            adder.add(RequiredSection("サロンの評価"))
        }

        fun send(callback: ResultCallbackWithProgress<SalonReviewExModel>) {
            val confirmationCode = originModel.emailConfirmationCodeValidation.input
            // Precondition: for an unconfirmed email, the confirmation code must already be filled
            // in. If it is empty, this throws instead of posting.
            if (!originModel.value.mailConfirmFlag) {
                if (confirmationCode.isEmpty()) throw AssertionError("code required.")
                form.mailConfirmationCode = confirmationCode
            }

            with(form.temporaryImageModel) {
                // The upload starts at unUploadedStartIndex, so images uploaded by an earlier
                // attempt are not sent again.
                upload(unUploadedStartIndex,
                        object : ResultCallbackWithProgress<AbstractTemporaryImageModel<*>>() {
                            override fun progress(progress: Int, message: String) {
                                callback.notifyProgress(message)
                            }

                            override fun success(response: AbstractTemporaryImageModel<*>) {
                                synchronized(this) {
                                    // If this model's requests were cancelled while images
                                    // uploaded, the review is not posted and the caller gets
                                    // neither success nor failure.
                                    if (this@SalonReviewExModel.isCancel())
                                        return
                                }
                                callback.notifyProgress("口コミ" + (if (form.firstReview) "新規投稿" else "更新") + "中…")

                                PostReviewRequest(form, false, this@SalonReviewExModel.validation.errorHandler)
                                        .apply {
                                            // The post request is registered so that cancelling
                                            // this model reaches it too. It is unregistered in
                                            // finish, whatever the outcome.
                                            this@SalonReviewExModel.registerApi(this)
                                            success {
                                                AppUtils.clearImageTempFiles()
                                                // Temporary image files are cleared first, then the
                                                // session's login user, and only then is success
                                                // reported.
                                                PelvofenSession.instance {
                                                    it.loginUser.clear()
                                                    callback.notifySuccess(this@SalonReviewExModel)
                                                }
                                            }
                                            failure { callback.notifyFailure() }
                                            finish { this@SalonReviewExModel.unregisterApi(this) }
                                            execute()
                                        }
                            }

                            // A failed image upload reports failure, and the review is never
                            // posted.
                            override fun failure() {
                                callback.notifyFailure()
                            }
                        })
            }
        }

        fun delete(callback: ResultCallback<Boolean>) {
            // This sends only the form's reviewId; the result and the finish step go straight to
            // the caller's callback.
            DeleteReviewRequest(form.reviewId).executeWith(callback)
        }
    }
}
