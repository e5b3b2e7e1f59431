/*
 * Pairs a review form with a validation model so the visited-date row can bind both.
 */
package jp.pelvofen.kotlin.view.binder.review

import jp.pelvofen.kotlin.fragment.salon.Validation
import jp.pelvofen.kotlin.model.salon.review.ReviewForm
import jp.pelvofen.kotlin.model.vatidation.SalonReviewValidation

class VisitedDate(
        val form: ReviewForm,
        model: SalonReviewValidation) : Validation<SalonReviewValidation>(model)
