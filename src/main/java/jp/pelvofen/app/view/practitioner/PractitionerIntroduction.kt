/*
 * Pairs a practitioner record with a list of simple user records to form one introduction entry.
 */
package jp.pelvofen.app.view.practitioner

import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord

class PractitionerIntroduction(
    val practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord,
    val users: List<ServicesRecordsUsersSimpleSimpleUserRecord>
)
