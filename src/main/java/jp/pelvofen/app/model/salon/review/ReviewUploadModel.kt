/*
 * Runs a form for writing a new salon review or editing an existing one, and publishes that single
 * form as the only item of a list model. reload must run first: it restores saved state, looks up
 * the salon and its practitioners, loads personal info, may fetch an existing review, and only
 * then puts the form in the list. upload then sends the media, followed by a create or update
 * request chosen from the review id the form currently holds. Cancellation state lives in one
 * RequestCancelEntity, and upload reads it before reporting any result.
 */
package jp.pelvofen.app.model.salon.review

import android.content.Intent
import android.os.Bundle

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.common.ServerError
import jp.pelvofen.app.api.generated.SalonReviewCreate
import jp.pelvofen.app.api.generated.SalonReviewDelete
import jp.pelvofen.app.api.generated.SalonReviewForEdit
import jp.pelvofen.app.api.generated.SalonReviewLookupForEdit
import jp.pelvofen.app.api.generated.SalonReviewUpdate
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.RequestCancelCallback
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ResultCallbackWithProgress
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.launch

/**
 * A reviewId of 0 starts the model in create mode. fromScreen is compared only with
 * "ReviewRequestDialog" to decide whether a success event is sent. visitedDateReceivedFromScheme
 * is read only when reload starts without saved state.
 */
class ReviewUploadModel(
    salonId: Int,
    reviewId: Int,
    thanksId: Int,
    practitionerId: Int?,
    val fromScreen: String,
    val visitedDateReceivedFromScheme: String?
) : ListModel<ReviewForm>(), RequestCancelable {

    /**
     * Built once from the constructor ids and never replaced, so every list refresh adds this same
     * form object.
     */
    val form = ReviewForm(salonId = salonId, reviewId = reviewId, thanksId = thanksId, practitionerId = practitionerId)
    /**
     * Holds the salon's practitioners; it is cleared and refilled each time reload receives a
     * salon.
     */
    private val _practitioners = mutableListOf<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord>()

    val practitioners: List<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord>
        get() = _practitioners

    /**
     * Fixed when the model is built. It selects the reload path and the progress label, while
     * upload chooses create or update from form.verification.reviewId, which the date lookup in
     * reload can change.
     */
    val createMode = reviewId == 0

    /**
     * Frees the form's media while holding the same lock as the list updates and notifies
     * observers, then clears temporary image files outside the lock. Upload calls this after a
     * successful request.
     */
    fun release() {
        synchronized(this) {
            form.verification.media.release()
            notifyUpdate()
        }
        AppUtils.clearImageTempFiles()
    }

    /**
     * Feeds image paths into the form's media but keeps only the first maxSize of them; for
     * example, with maxSize 3 and five paths, only indexes 0 to 2 are passed on. A null array does
     * nothing.
     */
    fun set(images: Array<String>?) {
        if (images != null) {
            images.filterIndexed { index, _ ->
                index < form.verification.media.maxSize
            }.forEach {
                form.verification.media.set(null, it)
            }
        }
    }

    fun set(imageIntent: Intent?) {
        form.verification.media.set(imageIntent)
    }

    /**
     * Reloads personal info into the form and calls callback only when a non-null response
     * arrives; a null response drops the callback silently.
     */
    fun refreshPersonalInfo(callback: () -> Unit = {}) {
        launch({
            PelvofenSession.getPersonalInfo(true)
        }, contextMainBlock = { response ->
            if (response != null) {
                form.set(response)
                callback()
            }
        })
    }

    fun reload(savedInstanceState: Bundle?, callback: ResultCallback<ReviewUploadModel>) {
        // Restores saved form values before the salon lookup, so the restored form is what gets
        // published when saved state exists.
        form.onRestore(savedInstanceState)

        // The first argument is true only on a fresh start (no saved state).
        SalonDictionary.instance().get(savedInstanceState == null, form.salonId, callback = object : ResultCallback<Salon?>() {
            override fun success(response: Salon?) {
                // A null salon ends the reload with salonNotFound, and the form is never
                // published.
                if (response == null) {
                    callback.notifyFailure(ResponseError.salonNotFound())
                } else {
                    SalonDictionary.instance().put(response)
                    _practitioners.clear()
                    _practitioners.addAll(response.value.practitioners)
                    // On restore, the personal info and review requests are skipped and the
                    // restored form is published as is.
                    if (savedInstanceState != null) {
                        synchronized(this@ReviewUploadModel) {
                            // clear, add and notifyUpdate run under the model's lock so observers
                            // always see a list holding exactly the one form.
                            clear()
                            add(form)
                            notifyUpdate()
                        }
                        callback.notifySuccess(this@ReviewUploadModel)
                    } else {
                        launch({
                            PelvofenSession.getPersonalInfo()
                        }, contextMainBlock = { response ->
                            if (response != null) {
                                form.set(response)
                                val visitedDate = visitedDateReceivedFromScheme

                                if (!visitedDate.isNullOrEmpty()) {
                                    // The scheme date must use the yyyy-MM-dd pattern.
                                    val dateModel = DateModel(visitedDate, "yyyy-MM-dd")

                                    // Only a past date is entered into the form. A future date
                                    // such as tomorrow is not entered, but it is still used in the
                                    // lookup below.
                                    if (System.currentTimeMillis() > dateModel.time) {
                                        form.verification.visitedDate.enter(dateModel.date)
                                    }

                                    // A non-zero thanksId skips the lookup and publishes the form
                                    // straight away.
                                    if (form.thanksId != 0) {
                                        synchronized(this@ReviewUploadModel) {
                                            clear()
                                            add(form)
                                            notifyUpdate()
                                        }
                                        callback.notifySuccess(this@ReviewUploadModel)
                                    } else {
                                        // Looks up this user's review for the salon on that date.
                                        // If one exists, its id goes into the form, so a later
                                        // upload sends an update instead of a create.
                                        SalonReviewLookupForEdit.api.call(SalonReviewLookupForEdit.Request(form.salonId, dateModel.date)).success {
                                            if (it.data != null) {
                                                form.verification.reviewId = it.data.id
                                                form.set(it.data)
                                            }
                                            synchronized(this@ReviewUploadModel) {
                                                clear()
                                                add(form)
                                                notifyUpdate()
                                            }
                                            callback.notifySuccess(this@ReviewUploadModel)
                                        }.error {
                                            callback.notifyFailure(it)
                                        }
                                    }
                                } else {
                                    // In edit mode the existing review is fetched by id before the
                                    // form is published.
                                    if (!createMode) {
                                        SalonReviewForEdit.api.call(SalonReviewForEdit.Request(form.verification.reviewId)).success {
                                            form.set(it.data)
                                            synchronized(this@ReviewUploadModel) {
                                                clear()
                                                add(form)
                                                notifyUpdate()
                                            }
                                            callback.notifySuccess(this@ReviewUploadModel)
                                        }.error {
                                            // An AUTHORIZATION_FAILED item in the error is
                                            // reported as reviewNotFound; any other error is
                                            // passed on unchanged.
                                            if (it.items.any { item -> item.code == ServerError.AUTHORIZATION_FAILED.code }) {
                                                callback.notifyFailure(ResponseError.reviewNotFound())
                                            } else {
                                                callback.notifyFailure(it)
                                            }
                                        }
                                    } else {
                                        synchronized(this@ReviewUploadModel) {
                                            clear()
                                            add(form)
                                            notifyUpdate()
                                        }
                                        callback.notifySuccess(this@ReviewUploadModel)
                                    }
                                }
                            } else {
                                // Without personal info the reload fails with reloadRequired.
                                callback.notifyFailure(ResponseError.reloadRequired())
                            }
                        })
                    }
                }
            }

            override fun failure(error: ResponseError) {
                callback.notifyFailure(error)
            }
        })
    }

    /**
     * Reports progress step 0 while media uploads and step 1 while the review request runs.
     */
    fun upload(callback: ResultCallbackWithProgress<ReviewUploadModel>) {
        callback.notifyProgress(0, "メディアファイルをアップロード中…")

        launch({
            form.verification.media.upload()
        }, contextMainBlock = {
            if (!isCancel) {
                if (it) {
                    callback.notifyProgress(1, "口コミ${if (createMode) "新規作成" else "更新"}中…")

                    // A review id of 0 means create; any other id updates that review.
                    val request = if (form.verification.reviewId == 0) {
                        SalonReviewCreate.api.call(SalonReviewCreate.Request(
                            salonId = form.salonId,
                            nickname = form.verification.nickname.input ?: "",
                            realName = form.verification.realName.input ?: "",
                            mailConfirmationCode = form.verification.email.confirmationCode,
                            visitedDate = form.verification.visitedDate.input ?: "",
                            rate = form.rate,
                            comment = form.verification.comment.input ?: "",
                            practitionerId = form.practitionerId,
                            images = form.verification.media.convert().map {
                                it.data
                            },
                            generation = form.generation,
                            thanksId = form.thanksId
                        ), false)
                    } else {
                        SalonReviewUpdate.api.call(SalonReviewUpdate.Request(
                            salonId = form.salonId,
                            nickname = form.verification.nickname.input ?: "",
                            realName = form.verification.realName.input ?: "",
                            mailConfirmationCode = form.verification.email.confirmationCode,
                            visitedDate = form.verification.visitedDate.input ?: "",
                            rate = form.rate,
                            comment = form.verification.comment.input ?: "",
                            practitionerId = form.practitionerId,
                            images = form.verification.media.convert().map {
                                it.data
                            },
                            generation = form.generation,
                            id = form.verification.reviewId
                        ), false)
                    }
                    // On success the review-request-dialog event is sent only for that screen, the
                    // session's loginUser is cleared, and the media and temp files are released
                    // before the caller is notified.
                    request.success {
                        if (fromScreen == "ReviewRequestDialog") {
                            FirebaseManager.Event.SalonSendReviewFromReviewRequestDialog.send(form.salonId)
                        }
                        PelvofenSession.instance {
                            it.loginUser.clear()
                        }
                        release()
                        callback.notifySuccess(this@ReviewUploadModel)
                    }.error {
                        // Server errors are given to the form's verification first, so it can take
                        // them in before the caller hears of the failure.
                        form.verification.receive(it)
                        callback.notifyFailure(it)
                    }
                } else {
                    // A failed media upload stops here, and no review request is sent.
                    callback.notifyFailure(ResponseError.mediaUploadError())
                }
            }
        })
    }

    /**
     * Deletes the review whose id the form currently holds; the model's own list is left
     * untouched.
     */
    fun delete(callback: ResultCallback<ReviewUploadModel>) {
        SalonReviewDelete.api.call(SalonReviewDelete.Request(form.verification.reviewId)).success {
            callback.notifySuccess(this)
        }.error {
            callback.notifyFailure(it)
        }
    }

    fun emailUpdated(callback: () -> Unit) {
        // The old confirmation code is cleared so it is not sent with the changed address;
        // personal info is then reloaded and callback runs only if it arrives.
        form.verification.email.confirmationCode = null
        refreshPersonalInfo(callback)
    }

    fun emailConfirmationCodeUpdated(code: String) {
        // Stores the new code, which upload sends as mailConfirmationCode, then reloads personal
        // info without a callback.
        form.verification.email.confirmationCode = code
        refreshPersonalInfo()
    }

    /**
     * Pairs with form.onRestore in reload: whatever the form writes here is what a restored reload
     * publishes.
     */
    fun save(outState: Bundle) {
        form.onSave(outState)
    }

    /**
     * The members below delegate every cancel operation to this entity.
     */
    private val requestCancelEntity = RequestCancelEntity()

    override val isCancel get() = requestCancelEntity.isCancel
    override fun onCancel() = requestCancelEntity.onCancel()
    override fun register(delegate: CancelDelegate) = requestCancelEntity.register(delegate)
    override fun register(delegate: CancelDelegate, callback: RequestCancelCallback) = requestCancelEntity.register(delegate, callback)
    override fun registerRequestCancelCallback(callback: RequestCancelCallback) = requestCancelEntity.registerRequestCancelCallback(callback)
    override fun resetCancel() = requestCancelEntity.resetCancel()
    override fun unregister(delegate: CancelDelegate) = requestCancelEntity.unregister(delegate)
    override fun unregisterAll() = requestCancelEntity.unregisterAll()
}
