/*
 * Groups a salon menu with its tax and booking values as one open item with read-only properties.
 */
package jp.pelvofen.kotlin.view.binder.salon

import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.model.salon.Tax
import jp.pelvofen.kotlin.model.salon.master.Booking

open class MenuItem(val value: Menu, val tax: Tax, val booking: Booking) {

}
