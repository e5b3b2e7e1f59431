/*
 * Shows one meeting event as a card in the top screen's list. The card width is set from the
 * window width, and one binder per view ID fills the first image, the state badge and the title
 * from a MeetingEvent. A tap logs an analytics event and shows a loading state. It then asks the
 * event for its URL and opens that URL with an ACTION_VIEW intent, and hideLoading runs in finish.
 * The companion acts as the factory that creates these holders.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.TopFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.event.MeetingEvent
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.InProgressDelegate
import jp.pelvofen.kotlin.util.InProgressEntity
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.LoadingHolder
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.ProgressHolder
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

class TopEventHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<MeetingEvent, TopFragment>(inflater.inflate(R.layout.row_top_event, viewGroup, false)), InProgressDelegate by InProgressEntity() {

    companion object : HolderFactory<TopEventHolder> {

        // region constructor
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
                TopEventHolder(viewGroup, inflater)
        // endregion
    }

    init {
        // The width is set before any binding, so the image request below can size itself from it;
        // a 1080px window gives a 771px card.
        itemView.layoutParams.width = (getWindowWidth() / 1.4f).toInt()

        loadingHolder = LoadingHolder(itemView)

        // region image
        put(R.id.img, fun ViewBinder<NBImageDraweeView, MeetingEvent>.(event: MeetingEvent) {
            // Only the first image of the event is ever shown.
            val nbImage = event.images.firstOrNull()

            if (nbImage == null) {
                with(view) {
                    // The null is cast to String? to pick that overload of setImageURI. Clearing
                    // the image keeps a reused holder from still showing the image of an earlier
                    // event.
                    setImageURI(null as String?)
                    hierarchy.setPlaceholderImage(R.drawable.ic_no_image)
                }
            } else {
                // The image URL is requested at the card's own pixel width.
                view.set(nbImage, itemView.layoutParams.width, this@TopEventHolder) { nbImage.get_w_Url(width = itemView.layoutParams.width) }
            }
        })
        // endregion

        // region state
        put(R.id.txt_state, fun ViewBinder<AppCompatTextView, MeetingEvent>.(event: MeetingEvent) {
            view.text = event.state.title
            // Only the Accepting state uses the light text on the primary background. Every other
            // state gets the secondary colors.
            view.setTextColor(ViewUtil.getColor(if (event.state == MeetingEvent.State.Accepting) R.color.light else R.color.secondary_500))
            view.setBackgroundResource(if (event.state == MeetingEvent.State.Accepting) R.drawable.bg_corner_2_primary_300 else R.drawable.bg_corner_2_secondary_300)
        })
        // endregion

        // region title
        put(R.id.txt_title, fun ViewBinder<AppCompatTextView, MeetingEvent>.(event: MeetingEvent) { view.text = event.title })
        // endregion

    }

    // region event
    override fun onHolderClick(model: MeetingEvent) {
        // The loading state starts before the asynchronous URL lookup. It is ended in finish
        // rather than in success.
        showLoading()
        FirebaseManager.Event.ACTION_TAP_TOP_EVENT.send()
        model.getUrl(object : ResultCallback<String>(this) {
            override fun success(response: String) {
                // The resolved URL is opened through the activity of the parent TopFragment.
                parent.homeActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(response)))
            }

            override fun finish() {
                hideLoading()
            }
        })
    }
    // endregion

}
