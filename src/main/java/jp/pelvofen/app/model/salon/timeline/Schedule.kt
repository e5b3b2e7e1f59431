/*
 * Base class for observable schedule entries that pair a calendar mark with a date model, display
 * text and integer-keyed lists of spots.
 */
package jp.pelvofen.app.model.salon.timeline

import jp.pelvofen.app.api.generated.ServicesSalonsScheduleSimpleCalendarItemRecordMark
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.Observable

abstract class Schedule(val mark: ServicesSalonsScheduleSimpleCalendarItemRecordMark, val dateModel: DateModel, val displayDate: CharSequence, val spots: Map<Int, List<String>>) : Observable()
