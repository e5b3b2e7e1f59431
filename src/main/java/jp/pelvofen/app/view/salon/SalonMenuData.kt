/*
 * A menu row model for a salon's menu list. It adds an optional analytics event, which
 * SalonMenuHolder passes on when the menu is toggled.
 */
package jp.pelvofen.app.view.salon

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.util.FirebaseManager

class SalonMenuData(
    menu: ServicesRecordsSalonsMenusSalonMenuRecord,
    tax: Tax,
    booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking,
    val event: FirebaseManager.Event? = null,
): MenuItem(menu, tax, booking)
