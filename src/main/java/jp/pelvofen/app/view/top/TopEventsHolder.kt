/*
 * Builds the event section of the top screen: a fixed title, an empty message, and items keyed by
 * event id. Event records and progress placeholders are each mapped to their own item holder.
 * Tapping more logs an analytics event and swaps the parent fragment to the full event information
 * screen. The companion lets generic code create this holder through HolderFactory.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.design.TopFragment
import jp.pelvofen.app.fragment.event.EventInformationFragment
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.WrapSnapItemsHolder

class TopEventsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    WrapSnapItemsHolder<ServicesMeetingMeetingEventRecord, TopFragment>(viewGroup, inflater) {

    override val title: String
        get() = "イベント情報"

    override fun getMessage() : String {
        return ""
    }

    override fun getElementId(element: Wrap<ServicesMeetingMeetingEventRecord>): Number {
        return element.value.id
    }

    /**
     * Each item class is paired with the factory that builds its holder, covering both event rows
     * and the loading placeholder.
     */
    override fun registerHolder(generator: RecyclerItemHolderGenerator<TopFragment>) {
        generator.register(ServicesMeetingMeetingEventRecord::class.java, TopEventHolder.Companion)
        generator.register(ProgressItem::class.java, ProgressItemHolder.Companion)
    }

    /**
     * The parent must be a HomeChildFragment or the cast throws; the model argument is not used.
     */
    override fun onClickMore(model: TimelineModel<Wrap<ServicesMeetingMeetingEventRecord>>) {
        FirebaseManager.Event.ACTION_TAP_TOP_EVENT_TOP.send()
        (parent as HomeChildFragment<*, *>).replaceFragment(EventInformationFragment::class.java, EventInformationFragment.Companion.arguments())
    }

    companion object : HolderFactory<TopEventsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) :
                TopEventsHolder {
            return TopEventsHolder(viewGroup, inflater)
        }
    }
}
