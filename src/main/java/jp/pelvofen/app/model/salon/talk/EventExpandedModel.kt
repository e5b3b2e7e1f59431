/*
 * Turns each event of an EventListModel into display items: one date header per calendar day, a
 * typed Message for the event, and at most one CounselingSheetLink. Items are grouped into
 * DateSection objects keyed by the formatted date string, and each section works out where its
 * messages go from the ids it holds. When the origin model posts TalkFetchEvent, the expansion
 * state resets and every item is cleared, so all items are rebuilt. setCounselingSheetVisibility
 * has to run before items are expanded, because addExpandedItems reads the flag it sets.
 */
package jp.pelvofen.app.model.salon.talk

import jp.pelvofen.app.api.generated.CoreModelsSalonsReservationsReservationStatus
import jp.pelvofen.app.api.generated.CoreModelsSalonsTalkSalonTalkEventKind
import jp.pelvofen.app.api.generated.ServicesTalksEventsTalkEventRecord
import jp.pelvofen.app.api.generated.ServicesTalksFor_userTalkRecordForUser
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.ExpandedPagingModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.view.salon.talk.CounselingSheetLink

/**
 * Eventリストの要素を展開するModelです。
 */
abstract class EventExpandedModel(
    origin: EventListModel,
    handler: HandlerToAudible
) : ExpandedPagingModel<Wrap<ServicesTalksEventsTalkEventRecord>, EventListModel>(origin, handler) {

    /**
     * DateSectionは同一日付で区切るためのセクションを表します。
     *
     * 挿入位置と挿入されたIDを管理します。
     */
    inner class DateSection(
        private val insertPosition: Int
    ) {

        /**
         * Ids of the messages in this section, kept sorted newest (highest id) first so that list
         * index equals the offset below the header.
         */
        private val eventIds = mutableListOf<Int>()

        /**
         * Sorting is skipped for a single id, since the order cannot change.
         */
        fun addId(id: Int) {
            eventIds.add(id)
            when {
                eventIds.size <= 1 -> Unit
                else -> eventIds.sortByDescending { it }
            }
        }

        /**
         * Position is the header position, plus the id's index, plus one to step past the header.
         * For example, with the header at 4 and ids [12, 10], id 10 gets 4 + 1 + 1 = 6. An id not
         * in the list counts as index 0.
         */
        fun getPosition(eventId: Int): Int =
            insertPosition + eventIds.indexOfFirst { it == eventId }.let { index ->
                when {
                    index >= 0 -> index
                    else -> 0
                }
            } + 1
    }

    /**
     * Keyed by DateModel.date, so all messages that format to the same day share one header;
     * clear() empties it so headers are added again.
     */
    private val insertedDate = mutableMapOf<String, DateSection>()

    init {
        // TalkFetchEvent is posted by EventListModel.fetchLatestEvent after newer events are
        // prepended, so earlier positions are no longer valid.
        originModel.registerObserver(EventObserver().apply {
            eventClass = TalkFetchEvent::class.java
            @Suppress("UNCHECKED_CAST")
            _callback = (EventCallback { _: EventObserver, _: TalkFetchEvent ->
                this@EventExpandedModel.resetStartIndex()
                // Set back to 0 so that the next addExpandedItems captures the new first id of the
                // origin list.
                this@EventExpandedModel.previousPositionForCounselingSheet = 0
                this@EventExpandedModel.clear()
            } as AbstractEventCallback<Any>)
        })
    }

    private fun generateMessage(data: ServicesTalksEventsTalkEventRecord): Message =
        when (data.kind) {
            // MESSAGE and CONTACT events both render as text.
            CoreModelsSalonsTalkSalonTalkEventKind.MESSAGE ->
                TextMessage.generate(data)
            CoreModelsSalonsTalkSalonTalkEventKind.CONTACT ->
                TextMessage.generate(data)
            CoreModelsSalonsTalkSalonTalkEventKind.SYSTEM ->
                SystemMessage.generate(data)
            CoreModelsSalonsTalkSalonTalkEventKind.IMAGE ->
                ImageMessage.generate(data)
            CoreModelsSalonsTalkSalonTalkEventKind.VIDEO ->
                when {
                    // A VIDEO event whose image has no video is shown as a still image; the !!
                    // throws if the record has no image at all.
                    data.image!!.video == null -> ImageMessage.generate(data)
                    else -> VideoMessage.generate(data)
                }
            CoreModelsSalonsTalkSalonTalkEventKind.RESERVATION ->
                ReservationMessage.generate(data)
            CoreModelsSalonsTalkSalonTalkEventKind.THANKS ->
                ThanksMessage.generate(data)
            CoreModelsSalonsTalkSalonTalkEventKind.STAMP ->
                StampMessage.generate(data)
        }

    /**
     * カウンセリングシートを表示するかを決定します。
     */
    fun setCounselingSheetVisibility(talk: ServicesTalksFor_userTalkRecordForUser) {
        var counselingSheetDisplayEnabled = false
        val targetReservationStatus = arrayOf(
            CoreModelsSalonsReservationsReservationStatus.HANDLING,
            CoreModelsSalonsReservationsReservationStatus.RESERVED
        )
        // Counts ongoing reservations that are HANDLING or RESERVED and that
        // Intermediary.ForSalon.isFuture accepts; one match is enough to enable the link.
        val resultListSize = talk.ongoingReservations.iterator().asSequence().filter {
            when {
                targetReservationStatus.contains(
                    it.status.value
                ) == false -> false
                Intermediary.ForSalon.isFuture(it) == false -> false
                else -> true
            }
        }.count()

        when {
            resultListSize <= 0 -> Unit
            else -> counselingSheetDisplayEnabled = true
        }

        this.counselingSheetDisplayEnabled = counselingSheetDisplayEnabled
    }

    /**
     * Turns the link off for items expanded after this call; a link already added stays.
     */
    fun resetCounselingSheetVisibility() {
        counselingSheetDisplayEnabled = false
    }

    /**
     * Read in addExpandedItems to decide whether a CounselingSheetLink may be added.
     */
    private var counselingSheetDisplayEnabled: Boolean = false

    /**
     * Holds an event id rather than a position: the id of the origin list's first event, or 0
     * before it is captured.
     */
    private var previousPositionForCounselingSheet: Int = 0

    override fun addExpandedItems(
        adder: ExpandedItemAdder<Any>,
        position: Int,
        originItem: Wrap<ServicesTalksEventsTalkEventRecord>
    ) {
        // Captured on the first expansion after a reset; it stays 0 while the origin list is
        // empty.
        if (previousPositionForCounselingSheet == 0) {
            previousPositionForCounselingSheet = originModel.firstOrNull()?.value?.id ?: 0
        }

        val message = generateMessage(originItem.value)

        val dateModel = DateModel(
            originItem.value.createDatetime.msec,
            "yyyy年MM月d日(E)"
        )

        // The first message of a day inserts the header at this item's position, and the section
        // remembers that position.
        if (insertedDate.containsKey(dateModel.date) == false) {
            insertedDate[dateModel.date] = DateSection(position)
            adder.add(position, dateModel)
        }

        val dateSection = insertedDate.getValue(dateModel.date)
        dateSection.addId(message.id)
        adder.add(dateSection.getPosition(message.id), message)

        // The link is added once, beneath the header of the day that holds the anchor event, and
        // only when visibility is enabled and no link already exists among the expanded items.
        when {
            counselingSheetDisplayEnabled == false -> Unit
            this.firstOrNull {
                it is CounselingSheetLink
            } != null -> Unit
            previousPositionForCounselingSheet != originItem.value.id -> Unit
            else -> {
                previousPositionForCounselingSheet = originItem.value.id
                // Id + 1 sorts just ahead of the anchor in the descending list. For example, with
                // the header at 0 and anchor 50, the ids become [51, 50] and the link gets
                // position 1.
                dateSection.addId(originItem.value.id + 1)
                adder.add(dateSection.getPosition(originItem.value.id + 1), CounselingSheetLink())
            }
        }
    }

    /**
     * Sections are dropped together with the items so that date headers are added again on the
     * next expansion.
     */
    override fun clear() {
        insertedDate.clear()
        super.clear()
    }
}
