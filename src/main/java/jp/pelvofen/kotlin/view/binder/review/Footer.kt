/*
 * Footer row model giving the send-enabled state and the submit button label.
 */
package jp.pelvofen.kotlin.view.binder.review

import jp.pelvofen.kotlin.fragment.salon.SalonReviewFragment
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.salon.review.ReviewForm

class Footer(private val model: SalonReviewFragment.SalonReviewExModel, private val form: ReviewForm): Observable() {
    val sendEnabled get() = model.isSuccess
    /**
     * The label asks for mail address verification when the form has no confirmation code and the
     * origin model's flag is false; otherwise it says post for a first review and update for later
     * ones.
     */
    val buttonText get() =  if (form.mailConfirmationCode == null && !model.originModel.value.mailConfirmFlag)
        "メールアドレスの認証を行ってください "
    else
        "ガイドラインに同意して${if (form.firstReview) "投稿する" else "更新する"}"
}
