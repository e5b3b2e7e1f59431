/*
 * Binds one meeting event record to a list row and handles taps on it. Each register call links a
 * view of the inflated row binding to a lambda that fills it from the record: the first image or a
 * placeholder, the display title, and a state label styled by whether the state is Accepting. A
 * tap saves the record id on the parent fragment's model, shows this row's loading view, and opens
 * the record's url externally with a token. The loading view is hidden again when the callback
 * finishes.
 */
package jp.pelvofen.app.fragment.event

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecord
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.event.MeetingEvents
import jp.pelvofen.app.model.event.displayTitle
import jp.pelvofen.app.model.event.state
import jp.pelvofen.app.model.event.url
import jp.pelvofen.app.util.NBInProgressDelegate
import jp.pelvofen.app.util.NBInProgressEntity
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.RowMeetingEventBinding

class MeetingEventHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ServicesMeetingMeetingEventRecord, RowMeetingEventBinding, AbstractEventListFragment>(
        RowMeetingEventBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ),
    NBInProgressDelegate by NBInProgressEntity() {

    /**
     * The companion is the HolderFactory, so it can be passed wherever holders are built and
     * returns a new holder for each generate call.
     */
    companion object : HolderFactory<MeetingEventHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MeetingEventHolder {
            return MeetingEventHolder(viewGroup, inflater)
        }
    }

    init {
        // Connects the delegated in-progress state to the row's included loading layout, which
        // showLoading and hideLoading in onHolderClick act on.
        loadingHolder = NBLoadingHolder(binding.includeLayoutLoading)

        register(binding.img) { model ->
            val image = model.images.firstOrNull()
            // Clearing the controller drops any image left from a record this row showed before,
            // so only the placeholder remains.
            if (image == null) {
                view.controller = null
                view.hierarchy.setPlaceholderImage(R.drawable.ic_no_image)
            } else {
                val size = NBImage.Size._200
                // Only the first image is loaded, at the _200 size; the lambda picks that size's
                // URL from the image.
                view.set(image, size.width, this@MeetingEventHolder) { it.get_w_Url(size) }
            }
        }

        register(binding.txtTitle) { model ->
            view.text = model.displayTitle()
        }

        register(binding.txtState) { model ->
            view.text = model.state()
                .label
            // Accepting gives light text on a primary_300 corner; every other state gives
            // secondary_500 text on secondary_300.
            view.setTextColor(ViewUtil.getColor(if (model.state() == MeetingEvents.State.Accepting) R.color.light else R.color.secondary_500))
            view.editAppearance {
                editCorner(2, if (model.state() == MeetingEvents.State.Accepting) R.color.primary_300 else R.color.secondary_300)
            }
        }
    }

    override fun onHolderClick(model: ServicesMeetingMeetingEventRecord) {
        // The id is saved on the parent's model before the app opens the external page.
        parent.model.putRestoreState(model.id)
        showLoading()
        parent.homeActivity.openExternallyWithToken(model.url(), callback = object : ResultCallback<String>(parent) {
            // finish runs when the token callback completes and removes the loading view shown for
            // this row.
            override fun finish() {
                this@MeetingEventHolder.hideLoading()
            }
        })
    }

}
