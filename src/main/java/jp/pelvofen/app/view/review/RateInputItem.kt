/*
 * Wraps the ReviewForm whose rate the rating row reads and edits in place.
 */
package jp.pelvofen.app.view.review

import jp.pelvofen.app.model.salon.review.ReviewForm

class RateInputItem(
    val form: ReviewForm
)
