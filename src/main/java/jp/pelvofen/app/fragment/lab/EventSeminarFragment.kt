/*
 * Shows lab meetings in four titled sections (campaign, event, special seminar, regular seminar),
 * each paged from the EventList API ten records at a time in open-datetime order. Origin fetches
 * the login user and publishes one OriginItem, which ExModel expands into a header, section
 * titles, event rows, dividers and progress, retry, next-page or empty-state rows. Origin is
 * registered as an observer of every category model, and a LoginEvent while the view exists
 * triggers onRefresh. refreshList resets every category model, clears the expanded list and calls
 * firstLoading on it.
 */
package jp.pelvofen.app.fragment.lab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ApiServicesAccountAccountInfoRecord
import jp.pelvofen.app.api.generated.CoreModelsMeetingMeetingEventPelvofenLabCategory
import jp.pelvofen.app.api.generated.EventList
import jp.pelvofen.app.api.generated.ServicesMeeting_ListMeetingEventsBaseRequestOrder
import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ReloadOnlyOnceForListModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.event.MeetingEvents
import jp.pelvofen.app.model.session.LoginEvent
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.cache.MeetingEventDictionary
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.EmptyStateHolder
import jp.pelvofen.app.view.common.EmptyStateItem
import jp.pelvofen.app.view.common.NextPageButton
import jp.pelvofen.app.view.common.NextPageButtonHolder
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.databinding.FragmentArticleChildListBinding
import kotlinx.coroutines.CoroutineScope

class EventSeminarFragment : AbstractLabFragment<FragmentArticleChildListBinding>() {
    /**
     * Zero here; the spacing in this list comes from the Divider items that addExpandedItems
     * inserts between rows and sections.
     */
    override var dividerSize: Int = 0

    /**
     * Created on first use and registered in onAfterCreateView, unregistered in
     * onBeforeDestroyView, so logins only refresh while a view exists; the unchecked cast stores
     * the LoginEvent-typed callback in the Any-typed slot.
     */
    private val loginObserver: EventObserver by lazy {
        EventObserver().apply {
            eventClass = LoginEvent::class.java
            @Suppress("UNCHECKED_CAST")
            _callback = EventCallback<LoginEvent>(this@EventSeminarFragment) { _, _ ->
                onRefresh()
            } as AbstractEventCallback<Any>
        }
    }

    override val refreshLayout: SwipeRefreshLayout get() {
        return binding.swipeRefreshMain
    }

    override val recyclerView: RecyclerView get() {
        return binding.mainList
    }

    /**
     * Loading Origin yields the single OriginItem that ExModel expands into all sections.
     */
    override fun firstLoading() {
        super.firstLoading()

        exModel.originModel.reload()
    }

    /**
     * The display event is sent before the base reload, once per reload call.
     */
    override fun reload() {
        FirebaseManager.Event.DISPLAY_LAB_EVENT_SEMINAR.send()
        super.reload()
    }

    /**
     * Built on first access by createAdapter, firstLoading or refreshList; its constructor creates
     * one paging model per lab category.
     */
    private val exModel: ExModel by lazy { ExModel() }

    override fun refreshList() {
        exModel.refresh()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, exModel)
    }

    /**
     * Every item class that addExpandedItems adds needs a holder here; event rows are added as
     * ServicesMeetingMeetingEventRecord values unwrapped from Wrap.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(Header::class.java, HeaderHolder)
        manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder)
        manager.register(ProgressItem::class.java, ProgressItemHolder)
        manager.register(RetryUI::class.java, RetryUIHolder)
        manager.register(Divider::class.java, DividerHolder)
        manager.register(ServicesMeetingMeetingEventRecord::class.java, MeetingEventHolder)
        manager.register(NextPageButton::class.java, NextPageButtonHolder)
        manager.register(EmptyStateItem::class.java, EmptyStateHolder)
    }

    /**
     * Inflated without a parent and not attached; the base class places the root.
     */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentArticleChildListBinding {
        return FragmentArticleChildListBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        PelvofenSession.instance { sess ->
            sess.loginUser.registerObserver(loginObserver)
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        PelvofenSession.instance { sess ->
            sess.loginUser.unregisterObserver(loginObserver)
        }
    }

    /**
     * Holds the login user record, null when getLoginUser yields none; Origin.reload publishes
     * exactly one per call.
     */
    private inner class OriginItem(val user: ApiServicesAccountAccountInfoRecord?) : Observable()

    private inner class ExModel(val originModel: Origin = Origin()) : ExpandedListModel<Any, OriginItem>(originModel, handlerToAudible) {
        /**
         * One model per enum entry, keyed by category; addExpandedItems reads four of them with
         * getValue.
         */
        private val timelineMap: Map<CoreModelsMeetingMeetingEventPelvofenLabCategory, ReloadOnlyOnceForListModel<MeetingEvents>>

        init {
            val map = mutableMapOf<CoreModelsMeetingMeetingEventPelvofenLabCategory, ReloadOnlyOnceForListModel<MeetingEvents>>()
            // Each category gets a dictionary key built from its label, and the lambda supplies
            // the MeetingEvents used under that key.
            CoreModelsMeetingMeetingEventPelvofenLabCategory.entries.forEach { category ->
                val key = "lab_meeting_event_category_${category.label}"
                map[category] = ReloadOnlyOnceForListModel(
                                    MeetingEventDictionary.instance()
                                        .get(key) {
                                            object : MeetingEvents(key) {
                                                /**
                                                 * Each page asks for at most 10 records of this one
                                                 * category; an empty scrollingKey is sent as null,
                                                 * so the first request carries no key, and
                                                 * cancelable = this ties the call to this model.
                                                 */
                                                override fun <Model : PagingListModel<Wrap<ServicesMeetingMeetingEventRecord>>> onPaging(callback: ResultCallback<Model>) {
                                                    EventList.api
                                                        .call(
                                                            EventList.Request(
                                                                pelvofenLabCategories = setOf(category),
                                                                order = ServicesMeeting_ListMeetingEventsBaseRequestOrder.OPEN_DATETIME,
                                                                scrollingKey = scrollingKey.ifEmpty { null },
                                                                limit = 10
                                                            ),
                                                            cancelable = this
                                                        )
                                                        .success { response ->
                                                            parse(response.data)
                                                            // On success the response is parsed into this model
                                                            // before success is reported with the model itself.
                                                            @Suppress("UNCHECKED_CAST")
                                                            callback.notifySuccess(this as Model)
                                                        }
                                                        .error {
                                                            // API errors are handed to the paging callback
                                                            // unchanged.
                                                            callback.notifyFailure(it)
                                                        }
                                                }
                                            }
                                        }
                )
            }
            // Origin is registered on each category model only after the map is complete.
            this.timelineMap = map
            map.values.forEach {
                it.registerObserver(originModel)
            }
        }

        /**
         * Order is fixed: Header first, then the four sections in linkedMapOf insertion order,
         * then the empty state if nothing has loaded.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            adder.add(Header())

            val map = linkedMapOf<String, ReloadOnlyOnceForListModel<MeetingEvents>>(
                "キャンペーン" to timelineMap.getValue(CoreModelsMeetingMeetingEventPelvofenLabCategory.CAMPAIGN),
                "イベント" to timelineMap.getValue(CoreModelsMeetingMeetingEventPelvofenLabCategory.EVENT),
                "特別セミナー" to timelineMap.getValue(CoreModelsMeetingMeetingEventPelvofenLabCategory.SPECIAL_SEMINAR),
                "定番セミナー" to timelineMap.getValue(CoreModelsMeetingMeetingEventPelvofenLabCategory.REGULAR_SEMINAR)
            )

            map.forEach { (title, timelineItem) ->
                when (timelineItem.reloadState) {
                    // While loading, the section shows its title, the rows loaded so far and a
                    // ProgressItem bound to the model, closed by a 16-high gray separator.
                    ReloadState.Still, ReloadState.Reloading -> {
                        adder.add(DividerDisabledSection(title))
                        adder.add(Divider(1, R.color.divider))
                        timelineItem.model.forEach { item ->
                            adder.add(item.value)
                            adder.add(Divider(1, R.color.divider))
                        }
                        adder.add(ProgressItem(timelineItem))
                        adder.add(Divider(16, R.color.surface_light_gray))
                    }

                    // A successful section with zero rows is left out entirely, title included.
                    ReloadState.Success -> {
                        if (timelineItem.model.isNotEmpty()) {
                            adder.add(DividerDisabledSection(title))
                            adder.add(Divider(1, R.color.divider))
                            timelineItem.model.forEach { item ->
                                adder.add(item.value)
                                adder.add(Divider(1, R.color.divider))
                            }

                            // pagingEnabled comes from MeetingEvents; the button moves the model
                            // back to Still, which the branch above then renders with a progress
                            // row.
                            if ((timelineItem.model as MeetingEvents).pagingEnabled) {
                                adder.add(NextPageButton("もっと見る") {
                                    timelineItem.setStill()
                                })
                            }

                            adder.add(Divider(16, R.color.surface_light_gray))
                        }
                    }

                    // A failed section keeps its loaded rows and adds a RetryUI bound to the
                    // model; unlike the other branches no divider follows the title.
                    ReloadState.Failure -> {
                        adder.add(DividerDisabledSection(title))
                        timelineItem.model.forEach { item ->
                            adder.add(item.value)
                            adder.add(Divider(1, R.color.divider))
                        }
                        adder.add(RetryUI(loader = timelineItem))
                        adder.add(Divider(16, R.color.surface_light_gray))
                    }
                }
            }

            // The empty state is shown unless some section has loaded at least one event
            val hasContent = map.values.fold(false) { hasContent, timelineItem ->
                if (hasContent) return@fold true
                // For example, states Success with no data, Reloading, Failure and Success with
                // two rows give false, false, false, true. If every section is still loading or
                // has failed, hasContent stays false and the empty state is added next to the
                // progress or retry rows.
                timelineItem.reloadState == ReloadState.Success && !(timelineItem.model as MeetingEvents).emptyData
            }
            if (!hasContent)
                // The bundle carries the icon and the message string for EmptyStateHolder.
                adder.add(EmptyStateItem(Bundle().apply {
                    putDefaultEmptyIconProperty(R.drawable.ic_event_not_found, this)
                    putString("empty_state_message", "表示できるイベント・セミナーはありません")
                }))
        }

        /**
         * Category models are reset before the expanded list is cleared, so the reload starts from
         * reset models.
         */
        fun refresh() {
            timelineMap.values.forEach {
                it.reset()
            }
            clear()
            firstLoading()
        }
    }

    private inner class Origin : ListModel<OriginItem>() {
        fun reload() {
            // Runs inside the coroutine and yields the current login user's record, or null.
            val loader: suspend CoroutineScope.() -> ApiServicesAccountAccountInfoRecord? = {
                PelvofenSession.getLoginUser()?.value
            }
            // The result callback hides the pull-to-refresh indicator before replacing the list
            // contents.
            launch(loader, this@EventSeminarFragment) { record ->
                    hideRefreshUI()

                    // The clear, add and notify run under this Origin's lock, so code that also
                    // locks it sees the list either before or after all three.
                    synchronized(this@Origin) {
                        clear()
                        add(OriginItem(record))
                        notifyUpdate()
                    }
                }
        }
    }
}
