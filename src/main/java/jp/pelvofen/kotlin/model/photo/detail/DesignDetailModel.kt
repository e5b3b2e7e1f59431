/*
 * Holds the photo shown on a detail screen as a list model and re-broadcasts updates from that
 * photo's DesignTimelineAssemble as its own. set clears the list, builds a fresh
 * DesignAnalysisModel, moves the observer from the old assemble model to the one fetched for the
 * photo's id, then adds the photo and notifies. open and openDetailInfo record display state and
 * notify. release detaches and releases the current assemble model.
 */
package jp.pelvofen.kotlin.model.photo.detail

import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.photo.DesignAnalysisModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.cache.DesignTimelineAssembleDictionary

class DesignDetailModel : ListModel<Photo>() {
    lateinit var assembleModel: DesignTimelineAssemble
    lateinit var designAnalysisModel: DesignAnalysisModel
    /**
     * Ids passed to open; being a set, opening the same id twice keeps one entry.
     */
    val openIds = mutableSetOf<Long>()
    var detailInfoDisplayed = false

    /**
     * Any update from the assemble model becomes an update of this model, so its observers also
     * see timeline changes.
     */
    private val assembleModelObserver = AbstractObserver { this@DesignDetailModel.notifyUpdate() }

    override fun removeAt(index: Int): Photo {
        return super.removeAt(index)
    }

    fun release() {
        // release may run before set ever did; the isInitialized check avoids touching the unset
        // lateinit property.
        if (this::assembleModel.isInitialized) {
            assembleModel.unregisterObserver(assembleModelObserver)
            assembleModel.release()
        }
    }

    fun set(photo: Photo) = synchronized(this) {
        clear()
        designAnalysisModel = DesignAnalysisModel(photo)
        if (this::assembleModel.isInitialized) {
            // Detaches from the previous photo's assemble model so its later updates stop reaching
            // this model's observers.
            assembleModel.unregisterObserver(assembleModelObserver)
        }
        assembleModel = DesignTimelineAssembleDictionary.instance().getItem(photo.id)
        assembleModel.registerObserver(assembleModelObserver)
        add(photo)
        notifyUpdate()
    }

    fun open(photoId: Long) = synchronized(this) {
        openIds.add(photoId)
        notifyUpdate()
    }

    fun openDetailInfo() = synchronized(this) {
        detailInfoDisplayed = true
        notifyUpdate()
    }
}
