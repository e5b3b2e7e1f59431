/*
 * Holds a single booking record taken from a simple salon record.
 */
package jp.pelvofen.app.model.salon.detail

import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking

class BookingLabel(val booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking)
