/*
 * Turns a tap on a practitioner's calendar day into a time selection dialog. Once a time is
 * chosen, it starts the reservation screen for that salon. Drawing comes from
 * SimpleCalendarHolder; only the tap is handled here.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.dialog.TimeSelectionDialog
import jp.pelvofen.app.model.salon.timeline.PractitionerSchedule
import jp.pelvofen.app.model.salon.timeline.PractitionerSchedules
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.view.common.HolderFactory

class PractitionerCalendarHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SimpleCalendarHolder<PractitionerSchedule, HomeChildFragment<*, *>>(viewGroup, inflater) {

    override fun onHolderClick(model: PractitionerSchedule) {
        // The model's parent must be a PractitionerSchedules, which supplies the salon id; any
        // other parent throws ClassCastException.
        TimeSelectionDialog.show((model.parent() as PractitionerSchedules).salonId, model.dateModel.date, parent, model.parent)
            .setOnSelectedDatetimeCallback { time, practitioner -> SalonReservationActivity.startActivity(parent.homeActivity, (model.parent() as PractitionerSchedules).salonId, practitionerId = practitioner.takeIf { Intermediary.ForSalon.enabled(it) }?.id ?: 0, datetime = time) }
    }

    companion object : HolderFactory<PractitionerCalendarHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerCalendarHolder {
            return PractitionerCalendarHolder(viewGroup, inflater)
        }
    }
}
