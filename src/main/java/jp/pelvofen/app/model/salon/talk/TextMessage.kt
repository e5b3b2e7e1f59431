/*
 * Models a text talk message. At construction it extracts the http and https URLs in the text as
 * NBShareUrl values and the numeric design ids from links under ServerUrl.url's design path.
 * fetchDesign loads the Photos for those ids through PhotoCache on demand and keeps them in
 * photos. The lock guards photos and job, and job holds one shared Deferred, so concurrent callers
 * wait on the same fetch until its finish callback clears it.
 */
package jp.pelvofen.app.model.salon.talk

import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.ServicesTalksEventsContactRecord
import jp.pelvofen.app.api.generated.ServicesTalksEventsTalkEventRecord
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.cache.PhotoCache
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async

class TextMessage(id: Int, readFlag: Boolean, createDate: Date, bySalon: Boolean, author: ServicesRecordsUsersSimpleSimpleUserRecord, val message: String, val contact: ServicesTalksEventsContactRecord?) : Message(id, readFlag, createDate, bySalon, author) {

    /**
     * This list is filled once in init and exposed read-only through urls.
     */
    private val _urls: MutableList<NBShareUrl> = mutableListOf()
    val urls: List<NBShareUrl> get() = _urls

    init {
        _urls.addAll(httpsPattern.findAll(message).map { NBShareUrl(it.value) })
    }

    companion object {
        fun generate(data: ServicesTalksEventsTalkEventRecord): TextMessage {
            return TextMessage(data.id, data.readFlag, data.createDatetime.date, data.bySalon, data.author, data.content, data.contact)
        }

        /**
         * Word characters and the listed punctuation continue a URL, and any other character ends
         * it.
         */
        private val httpsPattern = """https?://[\w/:%#$&\?\(\)~\.=\+\-]+""".toRegex()
        /**
         * Group 1 captures the digit run, so a message containing ServerUrl.url followed by
         * "design/42" yields id 42.
         */
        private val designPattern = "${ServerUrl.url}design/(\\d+)".toRegex()
    }

    /**
     * Ids too large for Int are dropped by toIntOrNull, and duplicate ids are collapsed later by
     * toSet when fetching.
     */
    private val designIds = designPattern.findAll(message).mapNotNull { it.groups[1]?.value?.toIntOrNull() }.toMutableList()
    val hasDesignIds: Boolean get() = designIds.isNotEmpty()

    internal val photos: MutableList<Photo> = mutableListOf()
    internal val lock = ReentrantLock()
    internal var job: Deferred<List<Photo>?>? = null

    /**
     * Returns the cached photos, an empty list when there are no design ids, or null when the
     * cache reports failure.
     */
    suspend fun fetchDesign(): List<Photo>? {
        lock.withLock {
            // Once any photo has loaded, later calls return it without fetching again.
            if (photos.isNotEmpty()) {
                return photos
            }
        }

        if (lock.withLock { designIds.isEmpty() }) {
            return listOf()
        }

        // Reuse the running fetch if there is one
        val runningJob = lock.withLock {
            // The check and creation happen under one lock so two callers cannot start two
            // fetches.
            job ?: MainScope().async {
                // Bridges the callback-based cache into suspension, resuming once on success or on
                // failure.
                return@async suspendCoroutine<List<Photo>?> { k ->
                    PhotoCache.instance().get(ids = designIds.toSet(), callback = object : ResultCallback<Map<Int, Photo?>>() {
                        override fun success(response: Map<Int, Photo?>) {
                            // Ids the cache maps to null are dropped, so the result can be shorter
                            // than designIds.
                            val result = response.values.filterNotNull()
                            lock.withLock {
                                photos.addAll(result)
                            }
                            k.resume(result)
                        }

                        override fun failure(error: ResponseError) {
                            // On failure photos stay empty, so a later call fetches again.
                            k.resume(null)
                        }

                        override fun finish() {
                            // Clearing job lets a later call start a fresh fetch when photos are
                            // still empty.
                            lock.withLock {
                                job = null
                            }
                        }
                    })
                }
            }.also { job = it }
        }
        // The await happens outside the lock so the cache callback can acquire it.
        return runningJob.await()
    }
}
