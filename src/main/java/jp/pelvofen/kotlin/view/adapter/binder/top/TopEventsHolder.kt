/*
 * Builds the top-screen row that lists meeting events in a snap list, with a fixed title and an
 * empty message. The companion factory creates the row. registerHolder maps MeetingEvent items to
 * TopEventHolder cells for the inner list. onReload hands reloading to the TopEvents model.
 * onClickMore logs an analytics event and opens EventInformationFragment through the parent
 * TopFragment.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.TopFragment
import jp.pelvofen.kotlin.fragment.event.EventInformationFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.event.MeetingEvent
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.DividerDelegate
import jp.pelvofen.kotlin.view.DividerEntity
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.SnapItemsHolder

class TopEventsHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) : SnapItemsHolder<TopEvents, TopFragment>(inflater.inflate(R.layout.row_top_articles, viewGroup, false)),
        DividerDelegate by DividerEntity()
{
    init {
        // These binders ignore the model, so every TopEvents row shows the same title and a blank
        // message.
        put(R.id.txt_title) {
            view.text = "イベント情報"
        }
        put(R.id.txt_message) {
            view.text = ""
        }
    }

    override fun registerHolder(generator: RecyclerItemHolderGenerator<TopFragment>) {
        generator.register(MeetingEvent::class.java, TopEventHolder)
    }

    override fun onReload(model: TopEvents, callback: ResultCallback<TopEvents>) {
        // The base step runs first, and then the model reloads and reports its TopEvents result
        // through the same callback.
        super.onReload(model, callback)
        model.reload(callback)
    }

    override fun notifyItemChanged(model: TopEvents) {
        addDivider(itemView, R.id.recyclerview)

        super.notifyItemChanged(model)
    }

    override fun onClickMore(model: TopEvents) {
        FirebaseManager.Event.ACTION_TAP_TOP_EVENT_TOP.send()
        parent.replaceFragment(EventInformationFragment::class.java, EventInformationFragment.arguments())
    }

    companion object : HolderFactory<TopEventsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopEventsHolder = TopEventsHolder(viewGroup, inflater)
    }
}
