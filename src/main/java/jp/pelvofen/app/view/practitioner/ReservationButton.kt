/*
 * Holds the salon record that a reservation button item is built for.
 */
package jp.pelvofen.app.view.practitioner

import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord

class ReservationButton(val salon: ServicesSalonsRecordSalonRecord)
