/*
 * Caches salons by id and loads missing ones through the SalonByids request. Both get overloads
 * answer cached ids without a request. For each returned entry they convert it with
 * Intermediary.ForSalon and store it, or remove the id when the server returns nothing for it, and
 * only then call the callback. A failure goes to the callback alone.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.api.generated.SalonByids
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.util.Intermediary

class SalonCache private constructor() : ItemCache<Int, Salon>() {

    override fun put(item: Salon) {
        put(item.value.id, item)
    }

    fun get(
        // 強制更新フラグが立っていなかったら残ってるキャッシュを読み込む
        refreshEnabled: Boolean = false,
        salonId: Int,
        cancelable: RequestCancelable? = null,
        callback: ResultCallback<Salon?>) {

        (if (!refreshEnabled) this else null)
            ?.get(salonId)
            ?.let {
                // With refresh off, a cached hit ends here and no request is made.
                callback.notifySuccess(it)
                return
            }

        setOf(salonId)
            .let { SalonByids.Request(it) }
            .let { SalonByids.api.call(it, cancelable = cancelable) }
            .success {
                // A missing or null entry for salonId yields null, which drops any stale cached
                // salon and is still reported as a success.
                val salon = it.data[salonId]?.let(Intermediary.ForSalon::convert)
                if (salon == null) {
                    remove(salonId)
                } else {
                    put(salon)
                }

                callback.notifySuccess(salon)

                // キャッシュリフレッシュ用イベントを発行
                if (refreshEnabled && salon != null) {
                    postEvent(salon)
                }
            }.error {
                callback.notifyFailure(it)
            }
    }

    fun get(ids: IntArray, cancelable: RequestCancelable? = null, callback: ResultCallback<Map<Int, Salon?>>) {
        // Starts with every requested id mapped to null; duplicate ids collapse into one key, and
        // an empty array reaches the callback at once as an empty map.
        val salons = mutableMapOf<Int, Salon?>()
        salons.putAll(ids.map { it to null })
        for (key in salons.keys) {
            // キャッシュがとれたら追加
            get(key)?.let { salons[key] = it }
        }

        // キャッシュになかったもの = リクエストが必要なもの
        val requestIds = salons
                .filter { it.value == null }
                .map { it.key }
                .toSet()
        if (requestIds.isEmpty()) {
            callback.notifySuccess(salons)
            return
        }

        // Example: ids [1, 2, 3] with only 2 cached requests {1, 3}; the result holds 2 from the
        // cache and 1 and 3 from the response.
        SalonByids.Request(requestIds)
                .let { SalonByids.api.call(it, cancelable = cancelable) }
                .success {
                    // Every key in the response is written into the result, including any that was
                    // not among ids.
                    it.data.forEach { (key, value) ->
                        val salon = value?.let(Intermediary.ForSalon::convert)
                        salons[key] = salon
                        // サロン情報を受け取ったらキャッシュに追加
                        if (salon == null) {
                            remove(key)
                        } else {
                            put(salon)
                        }
                    }

                    callback.notifySuccess(salons)
                }.error {
                    callback.notifyFailure(it)
                }
    }

    companion object {
        private var instance: SalonCache? = null

        fun instance(): SalonCache {
            return instance ?: let {
                val value = SalonCache()
                instance = value
                value
            }
        }
    }
}
