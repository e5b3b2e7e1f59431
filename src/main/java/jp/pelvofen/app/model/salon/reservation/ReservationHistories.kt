/*
 * Keeps a single shared, paged list of reservation history. Each page of reservations is fetched
 * from SalonReservationList and then joined with salon data from SalonDictionary before it is
 * added. onPaging chains these two asynchronous requests and passes this object as the cancelable
 * for both. The caller's callback hears success only after both have finished. Elements are
 * identified by reservation id.
 */
package jp.pelvofen.app.model.salon.reservation

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.SalonReservationList
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.util.cache.SalonDictionary

/**
 * SalonReservationListのModel
 */
class ReservationHistories private constructor() : TimelineModel<ReservationHistoryItem>(), RequestCancelable by RequestCancelEntity() {

    // --------------------------------------------------------------------------------
    // Public Function
    // 公開関数

    @JvmName("removeIndex")
    fun remove(index: Int): ReservationHistoryItem {
        // The JvmName gives this overload its own JVM name. It hands back the element that
        // removeAt took out of the list.
        return removeAt(index)
    }

    // --------------------------------------------------------------------------------
    // Override Function
    // 上書き関数

    override fun getElementId(element: ReservationHistoryItem): Number {
        // TimelineModel tells elements apart by this value, so two items for the same reservation
        // count as one element.
        return element.reservation.id
    }

    /**
     * The cast is unchecked because this object itself is handed back as whatever Model type the
     * caller asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <Model : PagingListModel<ReservationHistoryItem>> onPaging(callback: ResultCallback<Model>) {
        val histories = this
        // Asks for 15 reservations per page. An empty scrollingKey is sent as null, so the first
        // request carries no key.
        SalonReservationList.api.call(
            SalonReservationList.Request(
                limit = 15,
                scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }
            ),
            cancelable = histories
        ).success {
            // Looks up the salons for every salonId on the page in one call, passing histories as
            // the cancelable.
            SalonDictionary.instance().get(it.data.items.map { reservation -> reservation.salonId }.toIntArray(), histories, object : ResultCallback<Map<Int, Salon?>>() {
                override fun success(response: Map<Int, Salon?>) {
                    // A salon missing from the response gives the item a null salon instead of
                    // dropping the reservation.
                    histories.loadFrom(it.data.scrollingKey, it.data.items.map { reservation ->
                        ReservationHistoryItem(reservation, response[reservation.salonId]?.value)
                    })
                    callback.notifySuccess(histories as Model)
                }

                override fun failure(error: ResponseError) {
                    // If the salon lookup fails, the whole page is dropped and only the error
                    // reaches the caller.
                    callback.notifyFailure(error)
                }
            })
        }.error { callback.notifyFailure(it) }
    }

    // --------------------------------------------------------------------------------
    // Static Variable
    // 静的変数
    // --------------------------------------------------------------------------------

    companion object {
        private var instance: ReservationHistories? = null

        @JvmStatic
        fun instance(): ReservationHistories {
            // The constructor is private, so this is the only way in: the list is created on the
            // first call and the same object is returned after that.
            return instance ?: ReservationHistories().also {
                instance = it
            }
        }
    }
}
