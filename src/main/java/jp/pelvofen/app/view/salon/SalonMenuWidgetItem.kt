/*
 * A widget menu item that carries only the salon's id, not a full salon record, together with the
 * menu, tax and booking info.
 */
package jp.pelvofen.app.view.salon

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.model.salon.Tax

class SalonMenuWidgetItem(
    value: ServicesRecordsSalonsMenusSalonMenuRecord,
    tax: Tax,
    booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking,
    val salonId: Int
): MenuItem(value, tax, booking)
