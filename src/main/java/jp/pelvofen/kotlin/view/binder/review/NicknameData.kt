/*
 * Row data for the nickname field, wrapping a SalonReviewValidation in Validation.
 */
package jp.pelvofen.kotlin.view.binder.review

import jp.pelvofen.kotlin.fragment.salon.Validation
import jp.pelvofen.kotlin.model.vatidation.SalonReviewValidation

class NicknameData(model: SalonReviewValidation) : Validation<SalonReviewValidation>(model)
