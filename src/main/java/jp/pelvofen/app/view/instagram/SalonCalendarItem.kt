/*
 * Data for SalonCalendarHolder: the salon record, a schedule or null to hide the calendar, and the
 * photo.
 */
package jp.pelvofen.app.view.instagram

import android.graphics.Bitmap
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.salon.timeline.SalonSchedules

class SalonCalendarItem(
        val salon: ServicesSalonsRecordSalonRecord,
        val schedule: SalonSchedules?,
        val imageBitmap: Bitmap
)
