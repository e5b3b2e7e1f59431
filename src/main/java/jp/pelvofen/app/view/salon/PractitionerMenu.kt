/*
 * Pairs a menu with the practitioner who offers it, passing the menu, tax and booking to MenuItem
 * so it can be used wherever a MenuItem is expected.
 */
package jp.pelvofen.app.view.salon

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.model.salon.Tax

class PractitionerMenu(val practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord, menu: ServicesRecordsSalonsMenusSalonMenuRecord, tax: Tax, booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking) : MenuItem(menu, tax, booking)
