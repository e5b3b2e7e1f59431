/*
 * Lazily created shared holder for the salons near the device's current position. Reloads go
 * through loader, which asks NBLocationManager for a location, stores it as the timeline's geo
 * point, pages the timeline and reports through the caller's callback. The timeline comes from
 * SalonTimelineDictionary under a fixed bundle with a limit of 10, and getSalons turns its first
 * entries into cards. reset and refreshing reloads clear the timeline only when no reload is in
 * progress.
 */
package jp.pelvofen.app.model.salon.search

import android.location.Location
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ReloadableWrapper
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallbackPretend
import jp.pelvofen.app.model.salon.timeline.SalonNearTimeline
import jp.pelvofen.app.model.salon.timeline.SalonSearchTimeline
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary
import jp.pelvofen.app.util.NBLocationManager
import jp.pelvofen.app.util.NBLocationManagerCallback

class NearbySalons private constructor(): RequestCancelable by RequestCancelEntity() {

    companion object {
        @JvmStatic
        fun instance(): NearbySalons {
            if (instance == null) {
                instance = NearbySalons()
            }
            return instance!!
        }

        private var instance: NearbySalons? = null
    }

    private val loader: ReloadableWrapper

    val conditions: SalonSearchConditions
        get() = timeline.conditions

    val timelineIsNotEmpty: Boolean
        get() = !timeline.isEmpty()

    private val timeline: SalonNearTimeline

    init {
        // This Reloadable reads timeline only when a reload runs, which is after init has assigned
        // it below.
        loader = ReloadableWrapper(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                NBLocationManager.instance().get(object : NBLocationManagerCallback() {
                    override fun success(response: Location) {
                        // Loaded results are reused: the location is still fetched, but no new
                        // page is requested.
                        if (!timeline.isEmpty()) {
                            callback.notifySuccess()
                            return
                        }
                        // The position is stored as [latitude, longitude] before paging, so the
                        // request uses the fresh location.
                        timeline.conditions.geoPoint = arrayOf(response.latitude, response.longitude)
                        timeline.paging(ResultCallbackPretend(callback))
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        }, this)

        val dictionary = SalonTimelineDictionary.instance()
        val conditions = SalonSearchConditions()
        conditions.limit = 10
        val b = SalonSearchTimeline.bundle(conditions, "salon_near_timeline")
        timeline = dictionary.get(b) as SalonNearTimeline
        register(timeline)
    }

    fun getSalons(): ListModel<SimpleSalonCard> {
        val timeline = timeline
        val models = ListModel<SimpleSalonCard>()
        val list = timeline.take(10)
                .map { wrap -> SimpleSalonCard(wrap.value, wrap.imageList.take(6), timeline.schedules[wrap.value.id]) }
        models.addAll(list)
        return models
    }

    fun reset() {
        if (loader.isReloading) {
            return
        }
        loader.reset()
        timeline.clear()
    }

    fun reload(refresh: Boolean, callback: AbstractCallback) {
        // While a reload is running, a refresh skips the clear so the page being fetched is not
        // lost, but loader.reload is still called.
        if (refresh && !loader.isReloading) {
            loader.reset()
            timeline.clear()
        }
        loader.reload(callback)
    }
}
