/*
 * A MenuItem built from SalonMenu(menu), tax and booking, which also carries the source photo and
 * an isEnd flag.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.photo.SalonMenu
import jp.pelvofen.kotlin.model.salon.Tax
import jp.pelvofen.kotlin.model.salon.master.Booking
import jp.pelvofen.kotlin.view.binder.salon.MenuItem

class SalonMenuItem(menu: SalonMenu, tax: Tax, booking: Booking, val photo: Photo, val isEnd: Boolean) : MenuItem(SalonMenu(menu), tax, booking)
