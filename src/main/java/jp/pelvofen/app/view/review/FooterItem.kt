/*
 * Carries a review form together with the callback run when the footer is clicked.
 */
package jp.pelvofen.app.view.review

import jp.pelvofen.app.model.salon.review.ReviewForm

class FooterItem(val form: ReviewForm,
                 val onClick: () -> Unit)
