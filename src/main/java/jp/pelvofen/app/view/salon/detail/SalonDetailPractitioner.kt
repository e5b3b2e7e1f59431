/*
 * Holds one salon practitioner record with its salon context, and builds a hashtag line from its
 * users' preference tags.
 */
package jp.pelvofen.app.view.salon.detail

import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.model.salon.Tax

class SalonDetailPractitioner(
    val salonId: Int,
    val value: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord,
    val booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking,
    val users: List<ServicesRecordsUsersSimpleSimpleUserRecord>,
    val tax: Tax,
    val publicManicuristsCount: Int
) {
    /**
     * Built once on first read from every user's tags in user order, with repeats dropped at their
     * first spot and each tag prefixed with "#". For example, tags [a, b] and [b, c] give "#a #b
     * #c", and an empty users list gives "".
     */
    val preferenceTags by lazy {
        ArrayList<String>()
            .apply { users.forEach { addAll(it.preferenceTags.toList()) } }
            .distinct()
            .joinToString(separator = " ") { "#" + it }
    }
}
