/*
 * Chooses which review prompt data to load for the current member. An unread thanks takes
 * priority. If there is none, and the stored preference allows the salon review dialog, thanks and
 * reservation data for a review are fetched instead. Each reload clears both values first, so
 * after it finishes at most one of them is set. Observers hear of the result through notifyUpdate
 * only when the whole chain succeeds.
 */
package jp.pelvofen.kotlin.model.salon.review

import jp.pelvofen.kotlin.api.salon.review.GetLatestUnreadThanksForVisit
import jp.pelvofen.kotlin.api.salon.review.GetThanksAndReservationForReviewRequest
import jp.pelvofen.kotlin.api.salon.review.ThanksAndReservationForReviewValue
import jp.pelvofen.kotlin.api.salon.review.UnreadThanksValue
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable

class SalonReviewForRequestModel : Observable() {
    private val task: SingleRequest<SalonReviewForRequestModel> = SingleRequest(reloadable = object:
        SingleRequestReloadable<SalonReviewForRequestModel> {
        override fun reload(callback: ResultCallback<SalonReviewForRequestModel>) {
            // Clearing both values first means a failed reload cannot leave the previous run's
            // data in place.
            synchronized(this@SalonReviewForRequestModel){
                reviewValue = null
                thanksValue = null
            }
            GetLatestUnreadThanksForVisit()
                .success {
                    synchronized(this@SalonReviewForRequestModel) {
                        thanksValue = it.value
                    }
                    // When a thanks is found, the callback succeeds at once and the review request
                    // is skipped, so reviewValue stays null.
                    if (thanksValue != null){
                        callback.notifySuccess(this@SalonReviewForRequestModel)
                    }else if(NBPrefs.instance().displayableSalonReviewDialog()){
                        GetThanksAndReservationForReviewRequest()
                            .success {
                                synchronized(this@SalonReviewForRequestModel) {
                                    reviewValue = it.value
                                }
                                callback.notifySuccess(this@SalonReviewForRequestModel)
                            }
                            .failure { callback.notifyFailure() }
                            .execute()
                    }else{
                        // With no thanks and the dialog not allowed, the chain reports failure, so
                        // observers are not notified.
                        callback.notifyFailure()
                    }
                }
                .failure { callback.notifyFailure() }
                .execute()
        }
    })
    var reviewValue: ThanksAndReservationForReviewValue? = null
    var thanksValue: UnreadThanksValue? = null

    fun reload() {
        //有効なユーザーでなければ動作しない
        if (!NBPrefs.instance().userIsMember) return
        // Observers are notified only when the reload callback reports success.
        task.success { notifyUpdate() }.execute()
    }
}
