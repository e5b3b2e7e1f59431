/*
 * Extends MenuItem with a salon id, a photo and an isEnd flag. The salonId defaults to the menu
 * record's own salonId unless the caller passes one.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.view.salon.MenuItem

class SalonMenuItem(
    menu: ServicesRecordsSalonsMenusSalonMenuRecord,
    tax: Tax,
    booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking,
    val salonId: Int = menu.salonId,
    val photo: Photo,
    val isEnd: Boolean
) : MenuItem(menu, tax, booking)
