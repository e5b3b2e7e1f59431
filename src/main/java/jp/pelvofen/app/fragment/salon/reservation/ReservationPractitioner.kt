/*
 * Pairs a practitioner record with the tax used for that salon reservation.
 */
package jp.pelvofen.app.fragment.salon.reservation

import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.model.salon.Tax

class ReservationPractitioner(
    val value: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord,
    val tax: Tax
)
