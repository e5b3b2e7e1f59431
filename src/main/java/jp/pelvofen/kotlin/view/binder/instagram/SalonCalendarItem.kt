/*
 * Holds one salon, its optional schedule and the photo that SalonCalendarHolder shows.
 */
package jp.pelvofen.kotlin.view.binder.instagram

import android.graphics.Bitmap
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.reservation.Schedules

class SalonCalendarItem(val salon: Salon, val schedule: Schedules?, val imageBitmap: Bitmap)
