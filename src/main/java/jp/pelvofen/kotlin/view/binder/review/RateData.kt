/*
 * Pairs the review form with an ApiValidation, which is handed to the Validation base class.
 */
package jp.pelvofen.kotlin.view.binder.review

import jp.pelvofen.kotlin.fragment.salon.Validation
import jp.pelvofen.kotlin.model.salon.review.ReviewForm
import jp.pelvofen.kotlin.model.vatidation.ApiValidation

class RateData(val form: ReviewForm, model: ApiValidation) : Validation<ApiValidation>(model)
