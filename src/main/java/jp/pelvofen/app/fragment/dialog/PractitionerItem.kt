/*
 * Holds the data for one row: a practitioner, the times offered for them and the schedule whose
 * date those times apply to.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.model.Time
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.timeline.Schedule

class PractitionerItem(
        val practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord,
        val timeList: List<Time>,
        val schedule: Schedule
) : Observable()
