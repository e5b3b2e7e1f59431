/*
 * Expands each origin Event into display rows: a date header the first time a calendar day
 * appears, then the event's message, and optionally one counseling sheet link. DateSection records
 * each day's header position and the ids under it, and derives where each row goes. A successful
 * TalkFetchEvent resets the start index and clears all of this state, so the next expansion
 * rebuilds headers from scratch.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.util.ArrayList
import java.util.LinkedHashMap

import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.ExpandedPagingModel
import jp.pelvofen.kotlin.util.HandlerToAudible
import jp.pelvofen.kotlin.view.adapter.binder.CounselingSheetLink

abstract class EventExpandedModel(origin: EventListModel, handler: HandlerToAudible)
    : ExpandedPagingModel<Event, EventListModel>(origin, handler) {

    /**
     * Set by setCounselingSheetVisibility and read only in addExpandedItems.
     */
    private var counselingSheetDisplayEnabled = false
    /**
     * Keyed by the formatted day string, so events on the same day share one header.
     */
    private val insertedDate = LinkedHashMap<String, DateSection>()
    /**
     * Holds the id of the origin list's first item; 0 means it has not been captured yet.
     */
    private var previousPositionForCounselingSheet = 0

    init {
        originModel.registerObserver(EventObserver().apply {
            eventClass = TalkFetchEvent::class.java
            set_callback(EventCallback<Any>(
                    success = { _, _ ->
                        resetStartIndex()
                        clear()
                    }
            ))
        })
    }

    private fun generateMessage(ev: Event): Message {
        // The when is exhaustive over Kind, so no else branch is needed.
        return when (ev.kind ?: Event.Kind.Message) {
            Event.Kind.Message,
            Event.Kind.Contact -> TextMessage.generate(ev)
            Event.Kind.Image -> ImageMessage.generate(ev)
            Event.Kind.Reservation -> ReservationMessage.generate(ev)
            Event.Kind.Thanks -> ThanksMessage.generate(ev)
            Event.Kind.System -> SystemMessage.generate(ev)
            Event.Kind.Stamp -> StampMessage.generate(ev)
        }
    }

    fun setCounselingSheetVisibility(talk: Talk) {
        // Evaluates to true if any ongoing reservation is Handling or Reserved and also isFuture.
        counselingSheetDisplayEnabled = talk.ongoingReservations.filter {
            (it.status.kind == Reservation.Kind.Handling || it.status.kind == Reservation.Kind.Reserved) && it.isFuture()
        }.count() > 0
    }

    fun resetCounselingSheetVisibility() {
        counselingSheetDisplayEnabled = false
    }

    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Event) {
        // Captured lazily on the first expansion. If the origin is empty, it stays 0.
        if (previousPositionForCounselingSheet == 0) {
            previousPositionForCounselingSheet = originModel.firstOrNull()?.id ?: 0
        }
        val message = generateMessage(originItem)
        val dateModel = DateModel(originItem.createDate.time, "yyyy年MM月d日(E)")

        // On the first event of a day, the header is inserted at this position and becomes the
        // section's base.
        if (!insertedDate.containsKey(dateModel.date)) {
            insertedDate[dateModel.date] = DateSection(position)
            adder.add(position, dateModel)
        }
        // Example: a section at insertPosition 4 already holds ids [12, 10]. Adding 11 sorts to
        // [12, 11, 10], so getPosition(11) = 4 + 1 + 1 = 6.
        insertedDate.getValue(dateModel.date).apply {
            addId(message.id)
            adder.add(getPosition(message.id), message)
        }
        // Adds a single counseling sheet link next to the first event of the origin list.
        if (counselingSheetDisplayEnabled && find { it is CounselingSheetLink } == null
                && previousPositionForCounselingSheet == originItem.id) {
            previousPositionForCounselingSheet = originItem.id
            // id + 1 sorts just ahead of the event's id in the descending list, so the link lands
            // directly above that message.
            adder.add(insertedDate.getValue(dateModel.date).apply { addId(originItem.id + 1) }
                    .getPosition(originItem.id + 1), CounselingSheetLink())
        }

    }

    /**
     * Clearing the section map and anchor lets headers and the link be added again.
     */
    override fun clear() {
        insertedDate.clear()
        previousPositionForCounselingSheet = 0
        super.clear()
    }

    inner class DateSection(val insertPosition: Int) {
        private val eventIds = ArrayList<Int>()

        fun addId(eventId: Int) {
            eventIds.add(eventId)
            // Descending order puts higher ids nearer the header.
            if (eventIds.size > 1) {
                eventIds.sortByDescending { it }
            }
        }

        fun getPosition(eventId: Int): Int {
            val index = eventIds.indexOfFirst { it == eventId }
            // The +1 skips the header row. An unknown id maps to the slot just below the header.
            return (if (index < 0) insertPosition else insertPosition + index) + 1
        }
    }


}
