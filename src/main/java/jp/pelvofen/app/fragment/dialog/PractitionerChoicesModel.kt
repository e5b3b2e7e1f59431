/*
 * Holds one simple salon practitioner record as a Record subclass, exposed read-only as value.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.model.common.Record

class PractitionerChoicesModel(
    val value : ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
) : Record()
