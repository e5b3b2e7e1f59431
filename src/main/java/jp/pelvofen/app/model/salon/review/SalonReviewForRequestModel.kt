/*
 * Loads, for a logged-in member, either the latest unread thanks notice or a review request, and
 * tells observers when something is ready. reload() runs the shared SingleRequest. Its reload step
 * first clears both values. It then asks for unread thanks, passing the stored last-read thanks
 * id. A found thanks wins, and the review request is not fetched. After a successful load, at most
 * one of thanksValue and reviewValue is set.
 */
package jp.pelvofen.app.model.salon.review

import jp.pelvofen.app.api.generated.SalonReservationForReviewRequest
import jp.pelvofen.app.api.generated.SalonReservationGetLatestUnreadThanks
import jp.pelvofen.app.api.generated.ServicesReservationRecordInformationForReviewRequestRecord
import jp.pelvofen.app.api.generated.ServicesReservationRecordSalonAndThanksForVisitRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable

class SalonReviewForRequestModel : Observable() {
    /**
     * Each execution runs the reload below, and the success or failure it reports decides what
     * reload() does.
     */
    private val task: SingleRequest<SalonReviewForRequestModel> = SingleRequest(reloadable = object : SingleRequestReloadable<SalonReviewForRequestModel> {
        override fun reload(callback: ResultCallback<SalonReviewForRequestModel>) {
            // 読み込み前はクリアする
            synchronized(this@SalonReviewForRequestModel) {
                // Clearing under the model's lock before any request means a failed or empty load
                // leaves no thanks or review from an earlier run.
                reviewValue = null
                thanksValue = null
            }

            // リクエスト
            SalonReservationGetLatestUnreadThanks.api.call(
                request = SalonReservationGetLatestUnreadThanks.Request(NBPrefs.instance().latestReadThanksId.takeIf { it > 0 }),
                false
            ).success {
                synchronized(this@SalonReviewForRequestModel) {
                    thanksValue = it.data
                }

                if (thanksValue != null) {
                    // サンクスがある場合は、サンクスを優先的に表示するよう指示する
                    callback.notifySuccess(this@SalonReviewForRequestModel)
                } else if (NBPrefs.instance().displayableSalonReviewDialog()) {
                    // This is reached only when there is no thanks and the stored preference
                    // allows the review dialog; success is reported with whatever data came back.
                    SalonReservationForReviewRequest.api.call(request = SalonReservationForReviewRequest.Request())
                        .success {
                            synchronized(this@SalonReviewForRequestModel) {
                                reviewValue = it.data
                            }
                            callback.notifySuccess(this@SalonReviewForRequestModel)
                        }
                        .error { error -> callback.notifyFailure(error = error) }
                } else {
                    // 表示させるべきものがない場合は通信を失敗扱いにして受け取った側で解釈を任せる
                    callback.notifyFailure()
                }
            }.error { error ->
                callback.notifyFailure(error = error)
            }
        }
    })

    // お礼通知
    var thanksValue: ServicesReservationRecordSalonAndThanksForVisitRecord? = null

    // 口コミ要求通知
    var reviewValue: ServicesReservationRecordInformationForReviewRequestRecord? = null

    /**
     * リロードする
     */
    fun reload() {
        // ログイン前時点では実行しない
        if (!NBPrefs.instance().userIsMember) {
            // Non-members return before the task runs, so the current values are neither cleared
            // nor reloaded.
            return
        }

        // Observers are notified only on success. Any failure, including the nothing-to-show case,
        // triggers no notifyUpdate.
        task.success {
            notifyUpdate()
        }.execute()
    }
}
