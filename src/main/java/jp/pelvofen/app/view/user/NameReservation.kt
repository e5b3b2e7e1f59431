/*
 * Holds the practitioner and salon lists for the reservation button. A practitioner belongs to a
 * salon when its salonId equals that salon's id.
 */
package jp.pelvofen.app.view.user

import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecord
import jp.pelvofen.app.api.generated.ServicesUsersRecordSalonUserSalonsRecordPractitioner

class NameReservation(
    practitioners: List<ServicesUsersRecordSalonUserSalonsRecordPractitioner>,
    salons: List<ServicesSalonsRecordBaseSimpleSalonRecord>
) {
    val practitioners = practitioners
    val salons = salons
}
