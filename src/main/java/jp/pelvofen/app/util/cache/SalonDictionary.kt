/*
 * Caches Salon models by salon id and loads misses through SalonByids. The single-id get answers
 * from the cache unless a refresh is asked for. Otherwise it fetches the salon and updates or
 * evicts its entry, and on a refresh it also posts the new salon as an event. The array get
 * answers with every requested id and fetches only the missing ones, in one request.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.api.generated.SalonByids
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon

class SalonDictionary private constructor() : ItemCache<Int, Salon>() {
    companion object {
        private var instance: SalonDictionary? = null
        fun instance() = instance ?: SalonDictionary().also { instance = it }
    }

    override fun put(item: Salon) {
        super.put(item.value.id, item)
    }

    operator fun get(refreshEnabled: Boolean = false, salonId: Int, cancelable: RequestCancelable? = null, callback: ResultCallback<Salon?>) {
        if (!refreshEnabled) {
            val salon = this[salonId]
            if (salon != null) {
                callback.notifySuccess(salon)
                return
            }
        }

        SalonByids.api.call(SalonByids.Request(setOf(salonId)), cancelable = cancelable)
            .success { response ->
                val salon = response.data[salonId]?.let { Salon(it) }
                if (salon != null) {
                    this@SalonDictionary.put(salon)
                } else {
                    this@SalonDictionary.remove(salonId)
                }
                // The callback runs before postEvent. A null salon, whether removed or missing on
                // the server, is reported as success, not failure.
                callback.notifySuccess(salon)
                if (refreshEnabled && salon != null) {
                    postEvent(salon)
                }
            }
            .error { error ->
                callback.notifyFailure(error)
            }
    }

    operator fun get(ids: IntArray, cancelable: RequestCancelable? = null, callback: ResultCallback<Map<Int, Salon?>>) {
        // Seeding every id with null keeps each id in the answer even when neither the cache nor
        // the response has it. Duplicate ids collapse to one key, and an empty array ends below
        // with an empty map and no request.
        val salons = ids.associateWith { null as Salon? }.toMutableMap()

        ids.forEach {
            val salon = this[it]
            if (salon != null) {
                salons[it] = salon
            }
        }

        val fetchTargetKeys = salons.filter { it.value == null }.keys.toSet()
        if (fetchTargetKeys.isEmpty()) {
            callback.notifySuccess(salons)
            return
        }

        SalonByids.api.call(SalonByids.Request(fetchTargetKeys), cancelable = cancelable)
            .success { response ->
                for ((id, s) in response.data) {
                    val salon = s?.let { Salon(it) }
                    salons[id] = salon

                    if (salon != null) {
                        this@SalonDictionary.put(salon)
                    } else {
                        this@SalonDictionary.remove(id)
                    }
                }
                callback.notifySuccess(salons)
            }
            .error { error ->
                callback.notifyFailure(error)
            }
    }
}
