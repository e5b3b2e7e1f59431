/*
 * Caches the reservation's Stripe payment methods, each tagged with whether the booking's accepted
 * card brands allow it. fetch returns the cache, or else joins or starts one shared request and
 * fills the cache from its result. refresh empties the cache and cancels that request. The lock
 * guards the cache and the task, and it is released while awaiting.
 */
package jp.pelvofen.app.model.salon.reservation

import java.util.concurrent.locks.ReentrantLock

import jp.pelvofen.app.api.generated.ServicesPaymentStripePaymentMethod
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.model.common.Result

import kotlin.concurrent.withLock

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async

class PaymentListModel private constructor() {
    private var task: Deferred<Result<List<ServicesPaymentStripePaymentMethod>>>? = null
    private val lock = ReentrantLock()
    private val list: MutableList<PaymentListItem> = mutableListOf()

    fun refresh() {
        lock.withLock {
            list.clear()
            // A caller still awaiting the cancelled task gets a CancellationException from await.
            task?.cancel()
            task = null
        }
    }

    companion object {
        fun instance(): PaymentListModel {
            if (sharedInstance == null) {
                sharedInstance = PaymentListModel()
            }
            return sharedInstance!!
        }

        private var sharedInstance: PaymentListModel? = null
    }

    /**
     * Once the cache is filled it is returned for any booking. Availability stays as computed for
     * the booking whose fetch filled it, until refresh() runs.
     */
    suspend fun fetch(booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking): Result<List<PaymentListItem>> {
        lock.withLock {
            if (list.isNotEmpty()) {
                return Result(list)
            }
        }

        // Reuse a request already in flight so concurrent callers share it
        val deferred = lock.withLock {
            task ?: MainScope().async {
                StripeIntermediary.getPaymentList()
            }.also {
                task = it
            }
        }

        val result = deferred.await()

        // Clearing task lets a later fetch after a failure start a fresh request; a null value
        // leaves the existing list untouched.
        lock.withLock {
            task = null
            result.value?.let {
                val listItem = it.map { paymentMethod ->
                    val payload = paymentMethod.payload
                    val availableThis = StripeIntermediary.available(
                        payload,
                        booking.onlinePaymentCardBrands.map { b -> b.label })
                    PaymentListItem(paymentMethod, availableThis)
                }
                list.clear()
                list.addAll(listItem)
            }
        }

        // An error takes precedence over any value; with neither, the cached list is returned even
        // if it is empty.
        return if (result.error != null) {
            Result(error = result.error!!)
        } else {
            Result(list)
        }
    }
}
