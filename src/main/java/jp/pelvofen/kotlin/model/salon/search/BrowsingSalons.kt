/*
 * Keeps one shared list of salon cards for the salons in the browsing history. Loading goes
 * through a ReloadableWrapper: ids come from BrowsingHistoryStorage, salons come from SalonCache
 * where present, and only the ids the cache lacks are fetched with SalonByIdsRequest before cards
 * are added and listeners notified. Any history change resets the wrapper and empties the list, so
 * the next reload starts again from the current history.
 */
package jp.pelvofen.kotlin.model.salon.search

import jp.pelvofen.kotlin.api.salon.SalonByIdsRequest
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.SalonTimelineItem
import jp.pelvofen.kotlin.model.salon.reservation.Schedules
import jp.pelvofen.kotlin.util.BrowsingHistoryStorage
import jp.pelvofen.kotlin.util.cache.SalonCache

/**
 * The constructor is private, so instances come only from instance(), which creates one on first
 * call and returns that same object afterwards.
 */
class BrowsingSalons private constructor(): ListModel<SalonCard>() {
    companion object {
        private var instance: BrowsingSalons? = null

        @JvmStatic
        fun instance(): BrowsingSalons {
            if (instance == null) {
                instance = BrowsingSalons()
            }
            return instance!!
        }
    }

    // Drops the loaded salons whenever the browsing history changes
    private val browsingHistoryStorageObserver = AbstractObserver {
        // Locks on the model, like addItems does, so clearing cannot interleave with cards being
        // added.
        synchronized(this@BrowsingSalons) {
            loader.reset()
            this@BrowsingSalons.clear()
            this@BrowsingSalons.notifyUpdate()
        }
    }

    private val loader = ReloadableWrapper(object: Reloadable {
        override fun reload(callback: AbstractCallback) {
            val ids = BrowsingHistoryStorage.instance().salon.ids
            // Builds an insertion-ordered map keyed by id, so it follows history order and holds
            // each id once; a null value marks a salon the cache lacks.
            val cached = ids.map { it to SalonCache.instance().get(it) }.toMap().toMutableMap()
            val loadTargetIds = cached.filter { it.value == null }.keys
            // When every salon is cached, no request is made and success is reported straight
            // away.
            if (loadTargetIds.isEmpty()) {
                addItems(cached)
                callback.notifySuccess()
                return
            }
            // Returned salons fill their null slots; an id missing from the response stays null
            // and is skipped. On failure no cards are added.
            SalonByIdsRequest(loadTargetIds.toTypedArray()).success { response ->
                response.forEach { salon -> cached[salon.id] = salon }
                addItems(cached)
                callback.notifySuccess()
            }.failure {
                callback.notifyFailure()
            }.execute()
        }

        private fun addItems(cached: MutableMap<Int, Salon?>) {
            synchronized(this@BrowsingSalons) {
                // Reversed so the last history id comes first: ids [3, 5, 7] with 5 fetched give
                // cards 7, 5, 3, appended to any existing items.
                cached.values.reversed().forEach { salon ->
                    if (salon == null) return@forEach

                    add(
                        SalonCard(SalonTimelineItem(salon, Schedules(salon)))
                    )
                }
                notifyUpdate()
            }
        }
    })

    init {
        BrowsingHistoryStorage.instance().salon.registerObserver(browsingHistoryStorageObserver)
    }

    fun reload(callback: AbstractCallback) {
        loader.reload(callback)
    }

    /**
     * Besides the list listeners, this detaches the history hook, so later history changes no
     * longer clear this list.
     */
    override fun unregisterAllObserver() {
        super.unregisterAllObserver()
        BrowsingHistoryStorage.instance().salon.unregisterObserver(browsingHistoryStorageObserver)
    }
}
