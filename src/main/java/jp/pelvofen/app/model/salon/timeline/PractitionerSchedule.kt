/*
 * Wraps one practitioner's calendar record as a Schedule, taking its mark and keying its spots by
 * the practitioner id read from parent() at construction.
 */
package jp.pelvofen.app.model.salon.timeline

import jp.pelvofen.app.api.generated.ServicesSalonsScheduleSimpleCalendarItemForPractitionerRecord
import jp.pelvofen.app.model.common.DateModel

class PractitionerSchedule(
        val value: ServicesSalonsScheduleSimpleCalendarItemForPractitionerRecord,
        dateModel: DateModel,
        displayDate: CharSequence,
        @Suppress("MemberVisibilityCanPrivate") val parent: () -> PractitionerSchedules
) : Schedule(value.mark, dateModel, displayDate, mutableMapOf(parent().practitionerId to value.spots))
