/*
 * Address row of salon details, titled 住所, with an optional location, a public flag and the salon
 * name.
 */
package jp.pelvofen.app.model.salon.detail

import jp.pelvofen.app.api.generated.ServicesRecordsAreaGeoLocationRecord

class AddressData(
    val location: ServicesRecordsAreaGeoLocationRecord?,
    val isPublicAddress: Boolean,
    val salonName: String,
    address: String
) : DetailData("住所", address)
