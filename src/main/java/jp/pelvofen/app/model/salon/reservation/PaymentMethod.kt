/*
 * Holds a salon's payment options for a booking along with the user's chosen kind. It requests a
 * Stripe setup intent and refuses to start a request while another is running.
 */
package jp.pelvofen.app.model.salon.reservation

import java.util.concurrent.locks.ReentrantLock

import jp.pelvofen.app.api.generated.ServicesPaymentStripeSetupIntent
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.common.Result

import kotlin.concurrent.withLock

class PaymentMethod(
    val salon: ServicesSalonsRecordSalonRecord,
    val availablePaymentMethod: List<Kind>,
    val form: BookingForm,
    val pointsEarned: Int
) {

    var kind: Kind? = null
    private var requesting = false
    private val lock = ReentrantLock()

    enum class Kind {
        Local,
        Online,
    }

    /**
     * Returns null without calling Stripe when a request is already running. The finally block
     * clears the flag even if the call throws, so later calls are not blocked.
     */
    suspend fun setupIntent(): Result<ServicesPaymentStripeSetupIntent>? {
        lock.withLock {
            if (requesting) return null
            requesting = true
        }
        try {
            return StripeIntermediary.createSetupIntent()
        } finally {
            lock.withLock {
                requesting = false
            }
        }
    }
}
