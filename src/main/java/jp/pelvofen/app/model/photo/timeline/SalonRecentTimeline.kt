/*
 * Shows photos for a set of ids supplied through ids, resolved from PhotoCache in a single unpaged
 * load. The salon id comes from the bundle. Setting ids and then calling onPaging clears the
 * timeline and loads the cached photos for those ids.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.cache.PhotoCache
import java.util.LinkedHashSet

class SalonRecentTimeline : DesignTimeline {

    companion object {
        const val TIMELINE_ID = "salon_recent_timeline"
        const val EXTRA_SALON_ID = "salon_id"

        fun id(salonId: Int) = "${TIMELINE_ID}_$salonId"

        fun bundle(salonId: Int, id: String = id(salonId)) : Bundle {
            val bundle = DesignTimeline.bundle(id)
            bundle.putInt(EXTRA_SALON_ID, salonId)
            return bundle
        }
    }

    val salonId: Int
    /**
     * A LinkedHashSet keeps ids in insertion order. The setter empties the previous set before
     * replacing it, so anyone else holding that set sees it cleared.
     */
    var ids: MutableSet<Int> = LinkedHashSet<Int>()
        set(value) {
            field.clear()
            field = value
        }

    constructor(bundle: Bundle) : super(bundle) {
        // Bundle.getInt returns 0 when the key is absent.
        this.salonId = bundle.getInt(EXTRA_SALON_ID)
    }

    override val pagingEnabled: Boolean
        get() = false

    override fun <Model : PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
        // With no ids, success is reported without clearing or loading anything.
        if (ids.isEmpty()) {
            callback.notifySuccess(this as Model)
        } else {
            // Observers are notified of the emptied timeline before the asynchronous cache lookup
            // begins.
            this.clear()
            this.notifyUpdate()
            PhotoCache.instance().get(ids = ids, callback = object : ResultCallback<Map<Int, Photo?>>() {
                override fun success(response: Map<Int, Photo?>) {
                    // Ids the cache maps to null are left out of the loaded photos.
                    this@SalonRecentTimeline.loadFrom(response.values.filterNotNull())
                    callback.notifySuccess(this@SalonRecentTimeline as Model)
                }

                override fun failure(error: ResponseError) {
                    callback.notifyFailure(error)
                }
            })
        }
    }
}
