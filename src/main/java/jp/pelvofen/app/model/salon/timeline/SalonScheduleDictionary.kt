/*
 * Caches SalonSchedules per salon ID in one shared instance and loads missing ones from the
 * simple-calendar API. fetch(ids) splits the IDs into cached hits and misses and requests all
 * misses in one call. It caches each non-null result and resumes the coroutine with the combined
 * map or with the error. fetch(salonId) narrows that map to one ID.
 */
package jp.pelvofen.app.model.salon.timeline

import jp.pelvofen.app.api.generated.SalonReservationSimpleCalendars
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.Result
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * サロンスケジュール辞書.
 */
class SalonScheduleDictionary private constructor() : ItemCache<Int, SalonSchedules>() {

    companion object {
        private var instance: SalonScheduleDictionary? = null
        /**
         * Created on the first call and reused on later ones.
         */
        fun instance(): SalonScheduleDictionary {
            return SalonScheduleDictionary.instance ?: SalonScheduleDictionary()
                .apply {
                    SalonScheduleDictionary.instance = this
                }
        }
    }

    override fun put(item: SalonSchedules) {
        put(key = item.salonId, item = item)
    }

    /**
     * サロン予約カレンダーを取得する.
     * キャッシュにないサロンのみAPIで取得する.
     */
    suspend fun fetch(ids: Set<Int>): Result<Map<Int, SalonSchedules?>> = suspendCoroutine {
        val salonSchedules: MutableMap<Int, SalonSchedules?> = mutableMapOf()
        val subject: MutableSet<Int> = mutableSetOf()
        // A cached entry goes into the result; any miss is collected for the request.
        for (salonId in ids) {
            get(key = salonId)
                ?.let { salonSchedules[salonId] = it }
                ?: subject.add(element = salonId)
        }

        // When every ID is cached, no request is made.
        if (subject.isEmpty()) {
            return@suspendCoroutine it.resume(value = Result(value = salonSchedules))
        }

        SalonReservationSimpleCalendars
            .api
            .call(request = SalonReservationSimpleCalendars.Request(salonIds = subject.toSet()), false)
            .success({ response ->
                response.data
                    .forEach { (key, value) ->
                        val schedule: SalonSchedules? = if (value != null) SalonSchedules(salonId = key, items = value) else null
                        // Null calendars are kept in the result as null but are not cached, so
                        // those salons are requested again next time.
                        salonSchedules[key] = schedule
                        if (schedule != null) {
                            put(item = schedule)
                        }
                    }
                it.resume(value = Result(value = salonSchedules))
            })
            .error({ errorData ->
                it.resume(value = Result(errorData))
            })
    }

    suspend fun fetch(salonId: Int): Result<SalonSchedules?> {
        val result = fetch(ids = setOf(salonId))
        val error = result.error
        if (error != null) {
            return Result(error)
        }
        val value = result.value ?: throw AssertionError("illegal operation.")
        // The entry is null when the API returned null for this salon or did not include it.
        return Result(value = value[salonId])
    }
}
