/*
 * Carries the practitioner record, the salon record and the tax settings that HeaderHolder reads
 * to fill the practitioner detail header.
 */
package jp.pelvofen.app.view.practitioner

import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.salon.Tax

class HeaderItem(
    val practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord,
    val salon: ServicesSalonsRecordSalonRecord,
    val tax: Tax
)
