/*
 * Caches practitioner schedules by practitioner id in a lazily created singleton. fetch returns
 * cached entries directly and requests only the missing ids in one API call, caching what comes
 * back; the single-id fetch wraps the map form.
 */
package jp.pelvofen.app.model.salon.timeline

import jp.pelvofen.app.api.generated.SalonReservationSimpleCalendarsForPractitioners
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.Result
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PractitionerScheduleDictionary private constructor() : ItemCache<Int, PractitionerSchedules>() {

    companion object {
        private var instance: PractitionerScheduleDictionary? = null
        fun instance() = instance ?: PractitionerScheduleDictionary().also { instance = it }
    }

    override fun put(item: PractitionerSchedules) {
        put(item.practitionerId, item)
    }

    /**
     * Keys of ids are practitioner ids and values are salon ids. Example: ids {7→3, 9→3} with 7
     * cached requests only {9}; a response {9: null} yields {7: schedule, 9: null}, and 9 is not
     * cached, so it is requested again next time.
     */
    suspend fun fetch(ids: Map<Int, Int>): Result<Map<Int, PractitionerSchedules>> = suspendCoroutine { continuation ->
        val missingIds = mutableSetOf<Int>()
        val foundItems = mutableMapOf<Int, PractitionerSchedules>()
        ids.keys.forEach {
            get(it)?.also { schedule ->
                foundItems[it] = schedule
            } ?: missingIds.add(it)
        }
        if (missingIds.isEmpty()) {
            continuation.resume(Result(foundItems))
        } else {
            SalonReservationSimpleCalendarsForPractitioners.api.call(SalonReservationSimpleCalendarsForPractitioners.Request(missingIds.toSet()), false)
                    .success {
                        // ids.getValue throws if the response names a practitioner not in ids.
                        it.data.forEach { practitionerId, schedule ->
                            val item = schedule?.let { PractitionerSchedules(ids.getValue(practitionerId), practitionerId, it) }
                            // 取得できなかった施術者も null として結果に含める
                            @Suppress("UNCHECKED_CAST")
                            (foundItems as MutableMap<Int, PractitionerSchedules?>)[practitionerId] = item
                            item?.also { put(it) }
                        }
                        continuation.resume(Result(foundItems))
                    }
                    .error {
                        // On error the cached entries already found are dropped and only the error
                        // is returned.
                        continuation.resume(Result(it))
                    }
        }
    }

    suspend fun fetch(salonId: Int, practitionerId: Int): Result<PractitionerSchedules?> = fetch(mutableMapOf(practitionerId to salonId)).let {
        it.error?.run {
            Result(this)
        } ?: run {
            // The entry is null when the response held null for this practitioner or left it out.
            Result((it.value ?: throw AssertionError("illegal operation."))[practitionerId])
        }
    }
}
