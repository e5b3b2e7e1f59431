/*
 * Debounced keyword completion for salons: each search cancels the pending query, waits 600 ms,
 * requests candidates for the keyword, then replaces the list contents and notifies listeners. The
 * job field, guarded by lock, marks the current query so only the latest one writes to the list.
 */
package jp.pelvofen.app.model.salon.search

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import jp.pelvofen.app.api.generated.SalonSearchGetCandidates
import jp.pelvofen.app.api.generated.ServicesSalonsSearchCompletionCandidateRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.launch

class KeywordSearchModelForSalon : ListModel<Wrap<ServicesSalonsSearchCompletionCandidateRecord>>() {

    private val lock = ReentrantLock()
    private var job: Deferred<List<ServicesSalonsSearchCompletionCandidateRecord>?>? = null

    fun search(keyword: String) {
        lock.withLock {
            // Cancelling during the delay drops an outdated query before its request is sent.
            job?.cancel()
            job = null
        }
        val job = MainScope().async {
            // Debounce input before querying the candidates
            delay(600)
            yield()
            // Adapts the callback API to the coroutine; an empty keyword or an error resumes with
            // null.
            suspendCoroutine<List<ServicesSalonsSearchCompletionCandidateRecord>?> { continuation ->
                if (keyword.isEmpty()) {
                    continuation.resume(null)
                    return@suspendCoroutine
                }
                val request = SalonSearchGetCandidates.Request(keyword, 30)
                SalonSearchGetCandidates.api.call(request)
                        .success { continuation.resume(it.data) }
                        .error { continuation.resume(null) }
            }
        }
        lock.withLock { this.job = job }
        launch({ job.await() }) { list ->
            lock.withLock {
                // A newer search has replaced this job, so its stale result is dropped: typing
                // "ab" then "abc" lets only "abc" fill the list.
                if (this.job !== job) return@withLock
                this.job = null
                synchronized(this) {
                    clear()
                    // A null result becomes an empty list, so stale candidates are cleared instead
                    // of kept.
                    val wrapped = list?.map { Wrap(it) } ?: emptyList()
                    addAll(wrapped)
                    notifyUpdate()
                }
            }
        }
    }
}
