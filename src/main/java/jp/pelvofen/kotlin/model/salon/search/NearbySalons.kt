/*
 * Keeps one shared list of salons near the device's current location, backed by a SalonNear
 * timeline taken from SalonTimelineModelCache under a fixed key with empty search conditions. A
 * reload first asks NBLocationManager for a location, then, only if the timeline is still empty,
 * stores the coordinates in its conditions and pages in results. Passing refresh clears the
 * timeline first, so the next load fetches again. Callers read at most ten results as SalonCard
 * items through salons.
 */
package jp.pelvofen.kotlin.model.salon.search

import android.location.Location
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.SalonNear
import jp.pelvofen.kotlin.model.salon.SalonSearchModel
import jp.pelvofen.kotlin.model.salon.SalonTimelineModel
import jp.pelvofen.kotlin.util.NBLocationManager
import jp.pelvofen.kotlin.util.NBLocationManagerCallback
import jp.pelvofen.kotlin.util.cache.SalonTimelineModelCache

class NearbySalons private constructor() {

    /**
     * Every reload passes through this wrapper; reload(refresh) resets it before clearing the
     * timeline.
     */
    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            NBLocationManager.instance().get(object : NBLocationManagerCallback() {
                override fun success(response: Location) {
                    // When data is already loaded the call succeeds without paging, so a plain
                    // reload after a refresh-free load makes no request.
                    if (!timeline.isEmpty()) {
                        callback.notifySuccess()
                        return
                    }
                    // Stored as latitude then longitude.
                    timeline.conditions.geoPoint = arrayOf(response.latitude, response.longitude)
                    timeline.paging(object : ResultCallback<SalonSearchModel>() {
                        override fun success() {
                            callback.notifySuccess()
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }
                    })
                }

                override fun invalid() {}

                override fun failure() {
                    callback.notifyFailure()
                }

                override fun requestPermission() {}
            }, true)
        }
    })

    /**
     * Declared after loader, but loader only reads it inside reload, which runs after
     * construction, so it is set by then.
     */
    private val timeline: SalonNear = {
        val bundle = SalonTimelineModel.arguments(
            kind = SalonTimelineModel.SalonTimelineKind.Near,
            key = "salon.search.result.near"
        )
        bundle.putSerializable("salon_conditions", SalonSearchConditions())
        SalonTimelineModelCache.instance().get(bundle) as SalonNear
    }()

    val conditions: SalonSearchConditions
        get() = timeline.conditions

    val timelineIsNotEmpty: Boolean
        get() = !timeline.isEmpty()

    /**
     * A new ListModel is built on every read; a timeline of 25 entries gives 10 cards, one of 4
     * gives 4.
     */
    val salons: ListModel<SalonCard>
        get() = ListModel<SalonCard>().apply {
            addAll(timeline.take(10).map { SalonCard(it) })
        }

    fun reload(refresh: Boolean, callback: AbstractCallback) {
        // The reset and clear are skipped while a load is in flight, so refresh never empties the
        // timeline under a running request.
        if (refresh && !loader.isReloading) {
            loader.reset()
            timeline.clear()
        }
        loader.reload(callback)
    }

    companion object {
        private var instance: NearbySalons? = null

        @JvmStatic
        fun instance(): NearbySalons {
            // Created on the first call and the same object returned afterwards.
            return instance ?: NearbySalons().also { instance = it }
        }
    }
}
