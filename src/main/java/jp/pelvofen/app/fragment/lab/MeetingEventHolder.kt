/*
 * Binds a meeting event record to a row that shows a square image or a placeholder, the event
 * title and its next date, and opens the event's page when the row is tapped. Each register call
 * in init pairs one view with a lambda that fills it from the record m. The lambdas are registered
 * in order, and the image lambda reads the size the layoutImage lambda sets. The loading holder is
 * assigned to the included loading layout, and the click handler shows it and hides it around the
 * open call.
 */
package jp.pelvofen.app.fragment.lab

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.CoreModelsMeetingMeetingEventPelvofenLabCategory
import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecord
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.event.displayTitle
import jp.pelvofen.app.model.event.nearestNextDate
import jp.pelvofen.app.model.event.url
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.NBInProgressDelegate
import jp.pelvofen.app.util.NBInProgressEntity
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.RowLabMeetingEventBinding

class MeetingEventHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) :
    NBHolder<ServicesMeetingMeetingEventRecord, RowLabMeetingEventBinding, EventSeminarFragment>(
        RowLabMeetingEventBinding.inflate(inflater, viewGroup, false)
    ), NBInProgressDelegate by NBInProgressEntity() {

    /**
     * Lets callers build holders through HolderFactory without naming the constructor.
     */
    companion object : HolderFactory<MeetingEventHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            MeetingEventHolder(viewGroup, inflater)
    }

    init {
        loadingHolder = NBLoadingHolder(binding.includeLayoutLoading)

        // Makes the image area a square one third of the window wide, so a windowWidth of 1080
        // gives 360 by 360; it changes the existing layoutParams in place.
        register(binding.layoutImage) { b, m ->
            val layoutParams = b.view.layoutParams
            layoutParams.width = (windowWidth / 3f).toInt()
            layoutParams.height = layoutParams.width
        }
        // Both sizes come from the width that layoutImage's lambda sets above: at 360 the URL asks
        // for width 360 and set receives 180.
        register(binding.image) { b, m ->
            val image = m.images.firstOrNull()
            b.view.run {
                set(image, binding.layoutImage.layoutParams.width / 2, this@MeetingEventHolder) {
                    it.`get_w_Url`(width = binding.layoutImage.layoutParams.width)
                }
            }
            b.setVisible(image != null)
        }
        // The placeholder's visibility is always the opposite of the image's, since both test the
        // same first element.
        register(binding.imageNotImage) { b, m ->
            b.setVisible(m.images.firstOrNull() == null)
        }
        register(binding.textName) { b, m -> b.view.text = m.displayTitle() }
        // A regular seminar gets the 次回 prefix and other categories get none; with no upcoming
        // date the text becomes "開催日: -".
        register(binding.textDate) { b, m ->
            val nextDatetime = m.nearestNextDate()
            val nextDateStr = nextDatetime?.let { Dates.format("yyyy/MM/dd", it.date) } ?: "-"
            val isSeminar = m.pelvofenLabCategory ==
                    CoreModelsMeetingMeetingEventPelvofenLabCategory.REGULAR_SEMINAR
            b.view.text = String.format(
                "%s開催日: %s",
                if (isSeminar) "次回" else "",
                nextDateStr
            )
        }
    }

    /**
     * The loading indicator stays up until the callback's finish runs, and the cv_source query is
     * appended to the record's URL.
     */
    override fun onHolderClick(model: ServicesMeetingMeetingEventRecord) {
        showLoading()
        parent.homeActivity.openExternallyWithToken(
            model.url() + "/?cv_source=lab_event_seminar",
            callback = object : ResultCallback<String>(parent) {
                override fun finish() {
                    hideLoading()
                }
            }
        )
    }
}
