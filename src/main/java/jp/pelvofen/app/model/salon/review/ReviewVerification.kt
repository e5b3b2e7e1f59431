/*
 * Validates the fields of a salon review (nickname, real name, comment, visited date, up to 12
 * media items) by sending each value to the server's validation API. A reviewId of 0 selects the
 * create API, and any other value selects the update API with that id. Errors from a submit are
 * routed back to the matching text field by their field key. The class also fills the fields from
 * a review and user, and saves them to or restores them from a Bundle.
 */
package jp.pelvofen.app.model.salon.review

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.SalonReviewCreate
import jp.pelvofen.app.api.generated.SalonReviewUpdate
import jp.pelvofen.app.api.generated.ServicesSalonsReviewSalonReviewRecord
import jp.pelvofen.app.api.generated.ServicesUsersRecordPersonal_infoPersonalInformationRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.EmailVerification
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.TemporaryMediaListModel
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.model.verification.VerificationModel

/**
 * reviewId is read inside each validator every time it runs, so changing it later switches all
 * validators between the create and update APIs.
 */
class ReviewVerification(var reviewId: Int): ThrowVerificationResult.Receivable {

    // ニックネーム
    val nickname = TextInputVerification(VerificationModel { nickname ->
        if (this.reviewId == 0) {
            // Each validation request carries only the field being checked, plus the review id
            // when updating.
            call(SalonReviewCreate.ValidationRequest(
                    nickname = nickname), SalonReviewCreate.validationApi)
        } else {
            call(SalonReviewUpdate.ValidationRequest(
                    nickname = nickname, id = this.reviewId), SalonReviewUpdate.validationApi)
        }
    })


    // 名前
    val realName = TextInputVerification(VerificationModel { realName ->
        if (this.reviewId == 0) {
            call(SalonReviewCreate.ValidationRequest(
                    realName = realName), SalonReviewCreate.validationApi)
        } else {
            call(SalonReviewUpdate.ValidationRequest(
                    realName = realName, id = this.reviewId), SalonReviewUpdate.validationApi)
        }
    })


    // コメント
    val comment = TextInputVerification(VerificationModel { comment ->
        if (this.reviewId == 0) {
            call(SalonReviewCreate.ValidationRequest(
                    comment = comment), SalonReviewCreate.validationApi)
        } else {
            call(SalonReviewUpdate.ValidationRequest(
                    comment = comment, id = this.reviewId), SalonReviewUpdate.validationApi)
        }
    })


    // 訪問日
    val visitedDate = TextInputVerification(VerificationModel { visitedDate ->
        if (this.reviewId == 0) {
            call(SalonReviewCreate.ValidationRequest(
                    visitedDate = visitedDate), SalonReviewCreate.validationApi)
        } else {
            call(SalonReviewUpdate.ValidationRequest(
                    visitedDate = visitedDate, id = this.reviewId), SalonReviewUpdate.validationApi)
        }
    })


    // 添付（最大12件）
    val media = TemporaryMediaListModel(12, { index ->
        VerificationModel { media ->
            if (this.reviewId == 0) {
                call(SalonReviewCreate.ValidationRequest(
                        images = listOf(media.data)), SalonReviewCreate.validationApi)
            } else {
                call(SalonReviewUpdate.ValidationRequest(
                        images = listOf(media.data), id = this.reviewId), SalonReviewUpdate.validationApi)
            }
        }
    })


    // メールアドレス
    val email = EmailVerification()


    /**
     * バリデーションモデルリスト
     */
    val all get() = listOf<Observable>(nickname.model, realName.model, comment.model, visitedDate.model, media)


    // ------------
    // エラー
    // ------------
    override fun receive(error: ResponseError?) {
        // A null error is ignored.
        error ?: return

        // フィールドエラーを表示する
        error.data.field.nested["comment"]?.let {
            comment.model.receive(ResponseError.validationError(error.statusCode, it))
        }
        error.data.field.nested["nickname"]?.let {
            nickname.model.receive(ResponseError.validationError(error.statusCode, it))
        }
        error.data.field.nested["real_name"]?.let {
            realName.model.receive(ResponseError.validationError(error.statusCode, it))
        }
        error.data.field.nested["visited_date"]?.let {
            visitedDate.model.receive(ResponseError.validationError(error.statusCode, it))
        }
    }


    // ------------
    // データ反映
    // ------------
    fun set(review:ServicesSalonsReviewSalonReviewRecord
            , loginUser:ServicesUsersRecordPersonal_infoPersonalInformationRecord)
    {
        // Nickname and real name come from the logged-in user, while the rest comes from the
        // review. Images are added with a null video URL, unlike ReviewForm.set, which passes the
        // video URL.
        nickname.enter(loginUser.nickname)
        realName.enter(loginUser.realName)
        comment.enter(review.comment)
        visitedDate.enter(review.visitedDate)
        review.imageList.forEach {
            media.set(null, it.baseUrl)
        }
    }


    // ------------
    // 状態保存
    // ------------
    fun restore(args: Bundle) {
        // The keys read here must match those written by save. Email and media restore themselves
        // from the same bundle.
        nickname.enter(args.getString(EXTRA_NICKNAME))
        realName.enter(args.getString(EXTRA_REAL_NAME))
        comment.enter(args.getString(EXTRA_COMMENT))
        visitedDate.enter(args.getString(EXTRA_VISITED_DATE))
        email.restore(args)

        media.restore(args)
    }
    fun save(args: Bundle) {
        // Writes the raw input text of each field. Email and media then write their own entries
        // into the same bundle.
        args.putString(EXTRA_NICKNAME, nickname.input)
        args.putString(EXTRA_REAL_NAME, realName.input)
        args.putString(EXTRA_COMMENT, comment.input)
        args.putString(EXTRA_VISITED_DATE, visitedDate.input)
        email.save(args)

        media.save(args)
    }

    companion object {
        private const val EXTRA_NICKNAME = "ex_nickname"
        private const val EXTRA_REAL_NAME = "ex_real_name"
        private const val EXTRA_COMMENT = "ex_comment"
        private const val EXTRA_VISITED_DATE = "ex_visited_date"
    }
}
