/*
 * Wraps a Salon and exposes its underlying record as salon, reading value.value on each access.
 */
package jp.pelvofen.app.model.salon.timeline

import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.salon.Salon

class PrioritizedSalon(val value: Salon) {

    val salon: ServicesSalonsRecordSalonRecord
        get() {
            return value.value
        }

}
