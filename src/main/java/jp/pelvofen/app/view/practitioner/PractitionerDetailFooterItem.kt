/*
 * Carries the salon and practitioner records that the footer holder reads when it binds.
 */
package jp.pelvofen.app.view.practitioner

import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord

class PractitionerDetailFooterItem(
    val salon: ServicesSalonsRecordSalonRecord,
    val practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
)
