/*
 * Row data for the review comment field, keeping the ReviewForm beside a
 * SalonReviewValidation-based Validation.
 */
package jp.pelvofen.kotlin.view.binder.review

import jp.pelvofen.kotlin.fragment.salon.Validation
import jp.pelvofen.kotlin.model.salon.review.ReviewForm
import jp.pelvofen.kotlin.model.vatidation.SalonReviewValidation

class CommentData(val form: ReviewForm, model: SalonReviewValidation) : Validation<SalonReviewValidation>(model)
