/*
 * A calendar cell of salon availability. A click opens TimeSelectionDialog for that cell's salon
 * and date. When the user picks a start time and a practitioner, the reservation screen is started
 * from the home activity. The salon id comes from the schedule's parent.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.dialog.TimeSelectionDialog
import jp.pelvofen.app.model.salon.timeline.SalonSchedule
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.ActivityHomeBinding

/* ************************************************************
 *
 * class SalonCalendarHolder
 *   Salon の空き状況カレンダー ViewHolder
 *
 */
class SalonCalendarHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
  : SimpleCalendarHolder<SalonSchedule, HomeChildFragment<*, *>> (viewGroup, inflater) {

  /**
   * Requires parent to be a DialogParent and, when a time is chosen, a HomeChildFragment whose
   * homeActivity is an AbstractActivity<ActivityHomeBinding>. Any other parent makes the casts
   * throw.
   */
  override fun onHolderClick(model: SalonSchedule) {
    val that = this
    
    TimeSelectionDialog.show(
      model.parent().salonId,
      model.dateModel.date,
      parent as DialogParent,
      model.parent
    )
    .setOnSelectedDatetimeCallback { startTime: Long, practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord ->
      val parentActivity: AbstractActivity<ActivityHomeBinding> = (that.parent as HomeChildFragment<*, *>).homeActivity as AbstractActivity<ActivityHomeBinding>
      // Read again from the model inside the callback rather than captured when the dialog opens.
      val salonId = model.parent().salonId
      
      // Intermediary が無効な場合は施術者を指定しない
      val practitionerId = if (Intermediary.ForSalon.enabled(practitioner)) practitioner.id else 0
      
      // startTime is passed unchanged as the reservation datetime; for example, a practitioner
      // rejected by Intermediary gives practitionerId 0.
      SalonReservationActivity.startActivity(
        parentActivity,
        salonId,
        datetime = startTime,
        practitionerId = practitionerId
      )
    }
  }

  /**
   * Lets list adapters create this holder through HolderFactory.
   */
  companion object: HolderFactory<SalonCalendarHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonCalendarHolder {
      return SalonCalendarHolder(viewGroup, inflater)
    }
  }
}
