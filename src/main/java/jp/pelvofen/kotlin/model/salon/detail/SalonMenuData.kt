package jp.pelvofen.kotlin.model.salon.detail

import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.model.salon.Tax
import jp.pelvofen.kotlin.model.salon.master.Booking
import jp.pelvofen.kotlin.view.binder.salon.MenuItem

/**
 * Builds a new Menu from the given menu and passes it, with the tax and booking, up to MenuItem;
 * this class declares no members of its own.
 */
class SalonMenuData(menu: Menu, tax: Tax, booking: Booking) : MenuItem(Menu(menu), tax, booking)
