/*
 * Titled text row of salon details; the address, phone and LINE rows extend it.
 */
package jp.pelvofen.app.model.salon.detail

open class DetailData(val title: String, val data: String) :
    SalonDetail()
