/*
 * Pages through the salons neighboring one salon: an API call gives a page of neighbor ids and a
 * scrolling key, SalonDictionary turns the ids into salons, fetchCalendar runs for those salons in
 * a coroutine, and only then are they loaded and success reported. A failure at any step goes to
 * notifyFailure.
 */
package jp.pelvofen.app.model.salon.timeline

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.SalonListNeighboringIds
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.launch

/**
 * The timeline id must be in the bundle under "salon_timeline_id"; without it construction fails
 * with AssertionError.
 */
class NeighboringSalonTimeline(bundle: Bundle) : SalonTimeline(bundle.getString("salon_timeline_id") ?: throw AssertionError("illegal operation.")) {

    companion object {
        private const val EXTRA_SALON_ID = "salon_id"

        /**
         * For salonId 42 the timeline id is "neighboring_salon_timeline_42", so each salon gets
         * its own timeline id.
         */
        fun bundle(salonId: Int) = bundle("${TIMELINE_ID}_$salonId").apply {
            putInt(EXTRA_SALON_ID, salonId)
        }

        const val TIMELINE_ID = "neighboring_salon_timeline"
    }

    /**
     * getInt yields 0 when the key is absent, so a missing or non-positive id throws.
     */
    val salonId = bundle.getInt(EXTRA_SALON_ID).takeIf { 0 < it } ?: throw AssertionError("salonId is not found.")

    override fun <Model : PagingListModel<Salon>> onPaging(callback: ResultCallback<Model>) {
        // An empty scrollingKey is sent as null.
        SalonListNeighboringIds.api.call(SalonListNeighboringIds.Request(salonId, scrollingKey.takeIf { 0 < it.length }), cancelable = this)
            .success { neighboringIdsResponse ->
                if (neighboringIdsResponse.data.items.isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    callback.notifySuccess(this@NeighboringSalonTimeline as Model)
                } else {
                    SalonDictionary.instance().get(neighboringIdsResponse.data.items.toIntArray(), this, object : ResultCallback<Map<Int, Salon?>>() {
                        override fun success(response: Map<Int, Salon?>) {
                            // Ids the dictionary could not resolve map to null and are dropped.
                            val salons = response.values.filterNotNull()

                            launch({
                                fetchCalendar(salons.map { _salon -> _salon.value.id }.toSet())
                            }) {
                                it.error?.also {
                                    callback.notifyFailure(it)
                                } ?: run {
                                    loadFrom(neighboringIdsResponse.data.scrollingKey, salons)
                                    @Suppress("UNCHECKED_CAST")
                                    callback.notifySuccess(this@NeighboringSalonTimeline as Model)
                                }
                            }
                        }

                        override fun failure(error: ResponseError) {
                            callback.notifyFailure(error)
                        }
                    })
                }
            }
            .error {
                callback.notifyFailure(it)
            }
    }
}
