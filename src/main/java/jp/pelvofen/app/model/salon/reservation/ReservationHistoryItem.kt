package jp.pelvofen.app.model.salon.reservation

import jp.pelvofen.app.api.generated.ServicesReservationRecordReservationRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.common.Observable

/**
 * ReservationHistoryItem
 */
class ReservationHistoryItem(
    val reservation: ServicesReservationRecordReservationRecord,
    val salon: ServicesSalonsRecordSalonRecord?
) : Observable()
