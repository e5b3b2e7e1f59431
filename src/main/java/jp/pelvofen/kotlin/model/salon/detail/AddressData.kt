/*
 * Address row with a fixed title and the address as data, plus location, public flag and salon
 * name.
 */
package jp.pelvofen.kotlin.model.salon.detail

import jp.pelvofen.kotlin.model.Location

class AddressData(val location: Location?, val isPublicAddress: Boolean, val salonName: String, address: String) : DetailData("住所", address)
