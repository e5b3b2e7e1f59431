/*
 * Keeps one shared, paged history of reservations, each paired with its salon. onPaging fetches a
 * page of reservations, then fetches the salons they name, adds the paired items under a lock and
 * notifies observers before reporting success. A failure in either request reports failure and
 * adds nothing. cancelRequest sends a cancellation and hands back this same history without
 * changing its items.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.salon.SalonByIdsRequest
import jp.pelvofen.kotlin.api.salon.reservation.CancelReservation
import jp.pelvofen.kotlin.api.salon.reservation.ListReservations
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.string
import jp.pelvofen.model.core.validation.ValidateErrorHandler
import org.json.JSONObject
import kotlin.jvm.JvmStatic

class ReservationHistory private constructor(): TimelineModel<Int, ReservationHistoryItem>() {
    companion object {
        private var instance: ReservationHistory? = null
        @JvmStatic
        fun instance(): ReservationHistory {
            // Builds the instance on the first call and returns that same object on every later
            // call.
            instance.let { self ->
                if (self != null) {
                    return self
                }
                val self2 = ReservationHistory()
                instance = self2
                return self2
            }
        }
    }

    override fun <Model : PagingListModel<ReservationHistoryItem>> onPaging(callback: ResultCallback<Model>) {
        ListReservations(this)
            .success { apiResponse ->
                val salonIds = apiResponse.map { it.salonId }.toTypedArray()
                // Holds one id per reservation in reservation order, so a salon booked more than
                // once appears more than once.
                SalonByIdsRequest(salonIds)
                    .success { salonsApiResponse ->
                        synchronized(this) {
                            apiResponse.forEach { reservation ->
                                val salon = salonsApiResponse.find { it.id == reservation.salonId }
                                add(ReservationHistoryItem(reservation, salon))
                            }
                            // All items of the page are added before this single notify, so
                            // observers see the page as a whole.
                            notifyUpdate()
                        }
                        // The callback expects the subclass type Model, so this instance is cast
                        // without a check.
                        @Suppress("UNCHECKED_CAST")
                        callback.notifySuccess(this as Model)
                    }
                    .failure {
                        callback.notifyFailure()
                    }
                    .execute()
            }
            .failure {
                callback.notifyFailure()
            }
            .execute()
    }

    override fun getElementId(element: ReservationHistoryItem): Number {
        // Items are identified by their reservation's id.
        return element.value.id
    }

    override fun onLoadFrom(ob: JSONObject) {
        scrollingKey = ob.string("scrolling_key")
    }

    fun cancelRequest(
        reservationId: Int,
        reason: String,
        validationMode: Boolean = false,
        errorHandler: ValidateErrorHandler<ResponseError>? = null,
        callback: ResultCallback<ReservationHistory>
    ) {
        CancelReservation(reservationId, reason, validationMode, errorHandler)
            .success {
                callback.notifySuccess(this)
            }
            .failure {
                callback.notifyFailure(it)
            }
            .execute()
    }
}
