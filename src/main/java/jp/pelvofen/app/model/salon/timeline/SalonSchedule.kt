/*
 * Wraps one simple-calendar record as a Schedule, passing its mark and spots up, and keeps a
 * function returning the parent SalonSchedules.
 */
package jp.pelvofen.app.model.salon.timeline

import jp.pelvofen.app.api.generated.ServicesSalonsScheduleSimpleCalendarItemRecord
import jp.pelvofen.app.model.common.DateModel

class SalonSchedule(val value: ServicesSalonsScheduleSimpleCalendarItemRecord, dateModel: DateModel, displayDate: CharSequence, val parent: () -> SalonSchedules)
    : Schedule(mark = value.mark, dateModel = dateModel, displayDate = displayDate, spots = value.spots)
