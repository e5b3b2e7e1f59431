/*
 * Builds a calendar insert Intent for an event and hands it to whichever app can handle it, so the
 * event is saved only if the user confirms it there. The reservation overload turns a salon and a
 * reservation into a title, description, location and start/end range, then passes them to the
 * range overload. The range overload adds optional fields only when they are non-empty, and shows
 * an error toast when no app can take the Intent. Callers get the single shared instance through
 * instance().
 */
package jp.pelvofen.app.util

import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import jp.pelvofen.app.api.generated.ServicesReservationRecordReservationRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord

class CalenderUtils private constructor() {
    // 範囲指定で登録
    fun insert(
        activity: Activity,
        title: String,
        description: String = "",
        location: String = "",
        startMillis: Long,
        endMillis: Long
    ) {
        val intent = Intent(Intent.ACTION_INSERT)
        intent.data = CalendarContract.Events.CONTENT_URI
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
        intent.putExtra(CalendarContract.Events.TITLE, title)
        // An empty description or location is left out of the Intent, so callers pass an empty
        // string to omit it.
        if (description.isNotEmpty()) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, description)
        }
        if (location.isNotEmpty()) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        }
        intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
        // A null here means no installed app accepts the insert, and calling startActivity anyway
        // would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            AppToast.instance().error("Google カレンダー が見つかりません")
        }
    }

    // カレンダーに予約登録
    fun insert(activity: Activity, salon: ServicesSalonsRecordSalonRecord, reservation: ServicesReservationRecordReservationRecord): Boolean {
        // Returns false without opening anything when the reservation has no date; otherwise it
        // returns true, even when the no-handler toast is shown instead.
        val date = reservation.reservedDatetime ?: return false
        val startMillis = date.msec
        // duration は分単位
        val endMillis = startMillis + reservation.duration * 60000
        insert(
            activity,
            salon.name,
            "${NBPrefs.instance().serverUrl}account/talk/${salon.id}",
            if (salon.addressPublic && salon.address.isNotEmpty()) salon.address else "",
            startMillis,
            endMillis
        )
        return true
    }

    companion object {
        private var instance: CalenderUtils? = null

        @JvmStatic
        fun instance(): CalenderUtils {
            if (instance == null) {
                instance = CalenderUtils()
            }
            return instance!!
        }
    }
}
