/*
 * Holds a salon menu record together with the tax used to price it and the booking record; the
 * class is open so PractitionerMenu can add a practitioner.
 */
package jp.pelvofen.app.view.salon

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.Tax

open class MenuItem(val value: ServicesRecordsSalonsMenusSalonMenuRecord, val tax: Tax, val booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking) : Observable()
