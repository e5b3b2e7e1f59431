/*
 * Loads photo rankings for the selected span, kind and date, and copies the ranked photos into a
 * shared RankingTimeline from DesignTimelineDictionary. callApi() turns each response record into
 * a DesignRanking and adds it. addAll() then loads the non-null photos into the timeline.
 * Emptiness, restore state and clearing are all answered by that shared timeline, so this list and
 * the timeline are changed together.
 */
package jp.pelvofen.app.model.ranking

import jp.pelvofen.app.api.generated.CoreModelsRankingsPhotoRankingKind
import jp.pelvofen.app.api.generated.CoreModelsRankingsRankingSpan
import jp.pelvofen.app.api.generated.RankingPhoto
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineState
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.RankingTimeline

class DesignRankingModel(conditions: RankingConditions):
    RankingTimelineModel<DesignRanking>(RankingModel.Tab.Design, conditions) {

    private var savedRestoreState: TimelineState? = null

    /**
     * Looked up from the dictionary on every access, by the bundle for
     * RankingTimeline.TIMELINE_ID. The cast throws if that entry is not a RankingTimeline.
     */
    val timelineModel: RankingTimeline
        get() = DesignTimelineDictionary.instance().get(
            DesignTimeline.bundle(RankingTimeline.TIMELINE_ID),
            true
        ) as RankingTimeline

    // The restore state is always read from the shared ranking timeline
    override var restoreState
        get() = timelineModel.restoreState
        set(value) { savedRestoreState = value }

    /**
     * Emptiness is judged by the timeline's photos, not by this model's ranking list.
     */
    override fun isEmpty() = timelineModel.isEmpty()
    /**
     * Returns null when the entry has no photo.
     */
    override fun getElementId(element: DesignRanking): Number? = element.item?.value?.id
    override fun addAll(elements: Collection<DesignRanking>): Boolean {
        val success = super.addAll(elements)
        // The timeline is fed only when the superclass reports a change. mapNotNull drops entries
        // without a photo, so three rankings with one null item load two photos.
        if (success) {
            timelineModel.loadFrom(elements.mapNotNull { it.item })
        }
        return success
    }

    override fun <Model> callApi(callback: ResultCallback<Model>) {
        // Span and kind are matched by comparing each enum's label with the selected index. `!!`
        // throws if no label matches. At most 99 records are requested.
        RankingPhoto.api.call(RankingPhoto.Request(
            span = CoreModelsRankingsRankingSpan.values().find { it.label == conditions.selectedSpanIndex }!!,
            kind = CoreModelsRankingsPhotoRankingKind.values().find { it.label == conditions.selectedKindIndex }!!,
            date = conditions.selectedIsoDate,
            limit = 99
        ), cancelable = this).success { response ->
            synchronized(this) {
                // Adding the records and notifying under one lock means observers see the whole
                // batch at once.
                addAll(response.data.map { record ->
                    DesignRanking(Rank(record.rank, record.score),
                        record.item?.let { Photo(it) })
                })
                notifyUpdate()
            }
            // The cast only holds when the caller's Model is this model's type.
            @Suppress("UNCHECKED_CAST")
            callback.notifySuccess(this as Model)
        }.error { error ->
            callback.notifyFailure(error)
        }
    }

    override fun clear() {
        // The shared timeline is cleared before this model's own list.
        timelineModel.clear()
        super.clear()
    }

    override fun resetRestoreState() {
        timelineModel.resetRestoreState()
    }
}
