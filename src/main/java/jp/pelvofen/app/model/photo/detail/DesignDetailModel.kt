/*
 * Holds the single photo shown on a detail screen and wires it to an analysis model and an
 * assembled timeline for that photo id. set swaps both models: it unregisters the old ones and the
 * observer, fetches the assemble, registers the new ones and forwards every assemble update as
 * this model's own notifyUpdate. release detaches the observer and empties the assemble's lists.
 */
package jp.pelvofen.app.model.photo.detail

import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineState
import jp.pelvofen.app.model.photo.DesignAnalysisModel
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.cache.DesignTimelineAssembleDictionary

class DesignDetailModel: ListModel<Photo>(), RequestCancelable by RequestCancelEntity(), TimelineRestorable {

    lateinit var assembleModel: DesignTimelineAssemble
    lateinit var designAnalysisModel: DesignAnalysisModel
    var detailInfoDisplayed: Boolean = false

    // The stored value is not read back; the state comes from the assembled timelines
    override var restoreState: TimelineState? = null
        get() = if (!::assembleModel.isInitialized) null
            else assembleModel.timelineRestorableList.firstOrNull {
                it.restoreState != null
            }?.restoreState

    private val openIds: MutableSet<Int> = LinkedHashSet()

    override fun removeAt(index: Int): Photo = super.removeAt(index)

    /**
     * Returns the first entry, which set places there right after clearing the list.
     */
    val safePhoto: Photo
        get() = first()

    private val assembleModelObserver: AbstractObserver = AbstractObserver {
        this@DesignDetailModel.notifyUpdate()
    }

    fun release() {
        if (::assembleModel.isInitialized) {
            assembleModel.unregisterObserver(assembleModelObserver)
            assembleModel.release()
        }
    }

    fun set(photo: Photo) = synchronized(this) {
        // Clearing first leaves only the photo added at the end of this call in the list.
        clear()
        if (::designAnalysisModel.isInitialized) unregister(designAnalysisModel)
        if (::assembleModel.isInitialized) {
            assembleModel.unregisterObserver(assembleModelObserver)
            unregister(assembleModel)
        }
        designAnalysisModel = DesignAnalysisModel(photo.value)
        // The assemble comes from a shared dictionary keyed by the photo id rather than being
        // built here.
        assembleModel = DesignTimelineAssembleDictionary.instance().getItem(photo.value.id)
        register(designAnalysisModel)
        register(assembleModel)
        assembleModel.registerObserver(assembleModelObserver)
        add(photo)
        notifyUpdate()
    }

    fun open(photoId: Int) = synchronized(this) {
        openIds.add(photoId)
        notifyUpdate()
    }

    fun openDetailInfo() = synchronized(this) {
        detailInfoDisplayed = true
        notifyUpdate()
    }
}
