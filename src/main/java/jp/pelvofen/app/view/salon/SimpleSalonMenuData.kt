/*
 * Wraps a salon menu record with its tax and booking data as a serializable menu row item. It can
 * also carry an event, which SimpleSalonMenuHolder passes on when the menu is toggled.
 */
package jp.pelvofen.app.view.salon

import java.io.Serializable

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.util.FirebaseManager

/**
 * event defaults to null and is the only field this subclass adds.
 */
class SimpleSalonMenuData(
        menu: ServicesRecordsSalonsMenusSalonMenuRecord,
        tax: Tax,
        booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking,
        val event: FirebaseManager.Event? = null) : MenuItem(menu, tax, booking), Serializable
