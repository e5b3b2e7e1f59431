/*
 * Sends a review form to salon/review/create when there is no form or the form is a first review,
 * and to salon/review/update otherwise. Parameters are added only outside validation mode, so a
 * validation-mode request carries no form data from this class.
 */
package jp.pelvofen.kotlin.api.salon.review

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.account.ValidationRequest
import jp.pelvofen.kotlin.model.salon.ContactForm
import jp.pelvofen.kotlin.model.salon.review.ReviewForm
import jp.pelvofen.model.core.validation.ValidateErrorHandler
import org.json.JSONArray

class PostReviewRequest(val form: ReviewForm? = null, validationMode: Boolean = false, errorHandler: ValidateErrorHandler<ResponseError>? = null) : ValidationRequest("salon/review/" + if (form == null || form.firstReview) "create" else "update", validationMode, errorHandler) {
    init {
        if (!validationMode) {
            form?.let { reviewForm ->
                putParam("salon_id", reviewForm.salonId)
                // id is sent only for updates, which matches the endpoint chosen in the
                // constructor.
                if (!reviewForm.firstReview) {
                    putParam("id", reviewForm.reviewId)
                }
                // These parameter keys come from each validation's validationTarget, so the names
                // sent follow the validation setup.
                putParam(reviewForm.nicknameValidation.validationTarget, reviewForm.nicknameValidation.input)
                putParam(reviewForm.realNameValidation.validationTarget, reviewForm.realNameValidation.input)
                putParam(ReviewForm.Validatable.Rate.key, reviewForm.rate.value)
                putParam(reviewForm.commentValidation.validationTarget, reviewForm.commentValidation.input)
                reviewForm.mailConfirmationCode?.let {
                    putParam(ContactForm.Input.MAIL_CONFIRMATION_CODE.key, it)
                }
                // images holds one entry per ImageIndex value, in enum order. Each entry uses the
                // temporary image's s3Tmp when it is set and otherwise falls back to the imageUrls
                // entry for that index.
                putParam("images", JSONArray().apply {
                    ReviewForm.ImageIndex.values().forEach { imageIndex ->
                        put(reviewForm.temporaryImageModel.images[imageIndex.value].s3Tmp ?: reviewForm.imageUrls[imageIndex])
                    }
                })
                putParam(ReviewForm.Validatable.VisitedDate.key, reviewForm.visitedDate.date)
                reviewForm.practitionerId?.also { practitionerId ->
                    putParam(ReviewForm.Validatable.PractitionerId.key, practitionerId)
                }
                // A thanksId of zero or below sends no thanks_id.
                if (reviewForm.thanksId > 0) {
                    putParam("thanks_id", reviewForm.thanksId)
                }
            }
        }
    }

}
