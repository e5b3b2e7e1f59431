/*
 * Titled text row that the address, LINE and phone rows extend, with a title and a data string.
 */
package jp.pelvofen.kotlin.model.salon.detail

open class DetailData(val title: String, val data: String) : SalonDetail()
