/*
 * Binds a meeting event card: its first image or a placeholder, a state label styled by whether
 * the event is accepting, and its display title. Loading state comes from the delegated
 * NBInProgressEntity, using the loading view set up in init. A tap shows loading, sends a tap
 * event, and opens the event URL through the home activity, hiding loading when that callback
 * finishes. The companion object is the factory that creates these holders.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecord
import jp.pelvofen.app.fragment.design.TopFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.event.MeetingEvents
import jp.pelvofen.app.model.event.displayTitle
import jp.pelvofen.app.model.event.state
import jp.pelvofen.app.model.event.url
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBInProgressDelegate
import jp.pelvofen.app.util.NBInProgressEntity
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.RowTopEventBinding

class TopEventHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ServicesMeetingMeetingEventRecord, RowTopEventBinding, TopFragment>(
        RowTopEventBinding.inflate(inflater, viewGroup, false)
    ), NBInProgressDelegate by NBInProgressEntity() {

    companion object : HolderFactory<TopEventHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopEventHolder {
            return TopEventHolder(viewGroup, inflater)
        }

    }

    init {
        // Cards are narrower than the window: at 1080 wide the card is 1080/1.4 = 771.4, truncated
        // to 771.
        itemView.layoutParams.width = (windowWidth.toFloat() / 1.4f).toInt()
        // Assigned before any click, so the loading calls in onHolderClick have a holder to use.
        loadingHolder =
            NBLoadingHolder(
                binding.includeLayoutLoading
            )
        register(binding.img) { model ->
            val image = model.images.firstOrNull()
            if (image == null) {
                // The cast picks the String overload, so the old image is cleared before the
                // placeholder is set.
                view.setImageURI(null as String?)
                view.hierarchy.setPlaceholderImage(R.drawable.ic_no_image)
            } else {
                // The image URL is requested at the card's current width, matching the width set
                // at the top of init.
                view.set(image, itemView.layoutParams.width, this@TopEventHolder) {
                    image.get_w_Url(width = itemView.layoutParams.width)
                }
            }
        }
        register(binding.txtState) { model ->
            view.setText(model.state().label)
            // Accepting events get light text on a primary corner; every other state uses the
            // secondary colors.
            view.setTextColor(
                ViewUtil.getColor(
                    if (model.state() == MeetingEvents.State.Accepting)
                        R.color.light
                    else
                        R.color.secondary_500
                )
            )
            view.editAppearance {
                editCorner(
                    2,
                    if (model.state() == MeetingEvents.State.Accepting)
                        R.color.primary_300
                    else
                        R.color.secondary_300
                )
            }
        }
        register(binding.txtTitle) { model ->
            view.setText(model.displayTitle())
        }
    }

    override fun onHolderClick(model: ServicesMeetingMeetingEventRecord) {
        showLoading()

        FirebaseManager.Event.ACTION_TAP_TOP_EVENT.send()

        parent.homeActivity.openExternallyWithToken(
            model.url(),
            callback = object : ResultCallback<String>(this) {
                // finish clears the loading view started at the top of onHolderClick.
                override fun finish() {
                    hideLoading()
                }
            },
        )
    }

}
