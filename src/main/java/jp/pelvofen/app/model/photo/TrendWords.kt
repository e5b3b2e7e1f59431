/*
 * Loads the weekly popular trend words, picks one representative photo for each word, and exposes
 * them as a non-paging list of TrendWordItem plus a sub-list of up to ten words whose rank
 * improved. onPaging chains two SingleRequests: task fetches the words and their date range, then
 * photoByIdsTask resolves one photo id per word through PhotoCache, and the results are appended
 * and announced with notifyUpdate. The words, the claimed photo ids and the built items stay in
 * one shared instance until clear is called. Both requests use this object as their cancelable, so
 * one RequestCancelEntity governs them together.
 */
package jp.pelvofen.app.model.photo

import android.os.Bundle

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.PhotoTrendWords
import jp.pelvofen.app.api.generated.ServicesPhotosPopularWeeklyTrendWordsRecordItem
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelCallback
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.common.TimelineState
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable
import jp.pelvofen.app.util.cache.PhotoCache

class TrendWords private constructor(): PagingListModel<TrendWordItem>(), RequestCancelable {
    companion object {
        @JvmStatic
        fun instance(): TrendWords {
            // Creates the instance on the first call and returns that same object on every later
            // call.
            return instance ?: TrendWords().also {
                instance = it
            }
        }
        private var instance: TrendWords? = null
    }
    /**
     * Holds the rising words; its scroll-restore state is kept by a TimelineRestoreEntity that
     * reads the outer restoreArgument bundle through a lambda.
     */
    inner class SuddenRiseWords: ListModel<TrendWordItem>(), TimelineRestorable {
        private val timelineRestoreEntity = TimelineRestoreEntity({ restoreArgument })
        override var restoreState: TimelineState?
            get() = timelineRestoreEntity.restoreState
            set(state) { timelineRestoreEntity.restoreState = state }
        override fun putRestoreState(position: Int) {
            return timelineRestoreEntity.putRestoreState(position)
        }
        override fun putRestoreState(position: Int, offset: Int) {
            return timelineRestoreEntity.putRestoreState(position, offset)
        }
        override fun putRestoreState(id: Any) {
            return timelineRestoreEntity.putRestoreState(id)
        }
        override fun putRestoreState(id: Any, offset: Int) {
            return timelineRestoreEntity.putRestoreState(id, offset)
        }
        override fun putRestoreState(state: TimelineState) {
            return timelineRestoreEntity.putRestoreState(state)
        }
        override fun resetRestoreState() {
            return timelineRestoreEntity.resetRestoreState()
        }
        override fun restorePosition(state: TimelineState): Int {
            return timelineRestoreEntity.restorePosition(state)
        }
    }
    /**
     * Paging is off because a single load fills the whole list.
     */
    override val pagingEnabled: Boolean
        get() = false
    override val isCancel: Boolean
        get() = requestCancelEntity.isCancel
    override fun onCancel() {
        requestCancelEntity.onCancel()
    }
    override fun register(delegate: CancelDelegate) {
        requestCancelEntity.register(delegate)
    }
    override fun register(delegate: CancelDelegate, callback: RequestCancelCallback) {
        requestCancelEntity.register(delegate, callback)
    }
    override fun registerRequestCancelCallback(callback: RequestCancelCallback) {
        requestCancelEntity.registerRequestCancelCallback(callback)
    }
    override fun resetCancel() {
        requestCancelEntity.resetCancel()
    }
    override fun unregister(delegate: CancelDelegate) {
        requestCancelEntity.unregister(delegate)
    }
    override fun unregisterAll() {
        requestCancelEntity.unregisterAll()
    }
    private val requestCancelEntity = RequestCancelEntity()
    private var begin = ""
    private var end = ""
    private val words = mutableListOf<ServicesPhotosPopularWeeklyTrendWordsRecordItem>()
    /**
     * Photo ids already claimed by a word, so later words prefer ids not yet taken; only clear
     * empties it.
     */
    private val addedPhotoIds = mutableListOf<Int>()
    /**
     * One entry per word, in the same order as words, null where the cache had no photo; onPaging
     * pairs the two lists by index.
     */
    private var wordPhotos = listOf<Photo?>()
    private val restoreArgument = Bundle()
    val suddenRiseWords = SuddenRiseWords()
    /**
     * Evaluated on every read, so it shows the dates of the words loaded last.
     */
    val targetDuration: String
        get() = "$begin ~ $end"
    private val task = SingleRequest(reloadable = object: SingleRequestReloadable<TrendWords> {
        override fun reload(callback: ResultCallback<TrendWords>) {
            synchronized(this@TrendWords) {
                // Once words are loaded, later reloads succeed at once without a network call
                // until clear empties words.
                if (words.any()) {
                    callback.notifySuccess(this@TrendWords)
                    return
                }
            }
            PhotoTrendWords.api.call(PhotoTrendWords.Request(), cancelable = this@TrendWords)
                .success {
                    // Appending is correct here because this path runs only when words was empty.
                    words.addAll(it.data.items)
                    // Both dates are shown with the year first and month and day without zero
                    // padding.
                    begin = Dates.format("yyyy/M/d", Dates.parseIsoDate(it.data.begin))
                    end = Dates.format("yyyy/M/d", Dates.parseIsoDate(it.data.end))
                    callback.notifySuccess(this@TrendWords)
                }
                .error {
                    callback.notifyFailure(it)
                }
        }
    }, cancelable = this)
    private val photoByIdsTask = SingleRequest(reloadable = object: SingleRequestReloadable<List<Photo>> {
        override fun reload(callback: ResultCallback<List<Photo>>) {
            // Every photo id of a word is marked as used; the last one not used before represents the word
            val ids = words.map { trendWordsItem ->
                var id = trendWordsItem.photoIds.first().toInt()
                // Example: word A has ids [5, 7] and word B has [7, 9]. A claims 5 and then 7 and
                // keeps 7; for B, 7 is taken and 9 is new, so B gets 9. If all of a word's ids are
                // already taken, it keeps its first id.
                trendWordsItem.photoIds.forEach {
                    if (!addedPhotoIds.contains(it.toInt())) {
                        addedPhotoIds.add(it.toInt())
                        id = it.toInt()
                    }
                }
                id
            }
            // The set drops duplicate ids for the request, while ids keeps one entry per word so
            // wordPhotos stays aligned with words.
            PhotoCache.instance().get(ids = ids.toSet(), cancelable = this@TrendWords, callback = object: ResultCallback<Map<Int, Photo?>>() {
                override fun success(response: Map<Int, Photo?>) {
                    wordPhotos = ids.map { response[it] }
                    // The callback receives only the photos that were found, not grouped by word;
                    // onPaging ignores this list and reads wordPhotos.
                    callback.notifySuccess(response.values.filterNotNull())
                }

                override fun failure(error: ResponseError) {
                    callback.notifyFailure(error)
                }
            })
        }
    }, cancelable = this)
    override fun <Model : PagingListModel<TrendWordItem>> onPaging(callback: ResultCallback<Model>) {
        synchronized(this) {
            // If the list is already filled, it skips loading, sends notifyUpdate again and
            // returns the same list.
            if (this.any()) {
                notifyUpdate()
                callback.notifySuccess(this as Model)
                return
            }
        }
        task.success {
            photoByIdsTask.success { photos ->
                words.forEachIndexed { index, positionWord ->
                    wordPhotos.getOrNull(index)?.let {
                        // A word with no photo is left out of both lists.
                        this@TrendWords.add(TrendWordItem(it.value, positionWord))
                        if (suddenRiseWords.size < 10) {
                            // A lower rank number than prevRank means the word rose, e.g. prevRank
                            // 12 and rank 3. A word with a null prevRank is never added, and once
                            // ten are held, later risers are ignored.
                            if (positionWord.prevRank != null && positionWord.prevRank!! > positionWord.rank) {
                                suddenRiseWords.add(TrendWordItem(it.value, positionWord))
                            }
                        }
                    }
                }
                notifyUpdate()
                callback.notifySuccess(this as Model)
            }.failure {
                // The ResponseError is not passed on; callers only learn that the request failed.
                callback.notifyFailure()
            }.execute()
        }.failure {
            callback.notifyFailure()
        }.execute()
    }
    /**
     * Emptying words, the claimed ids and the list makes the next onPaging fetch everything again.
     */
    override fun clear() {
        synchronized(this) {
            words.clear()
            addedPhotoIds.clear()
            suddenRiseWords.clear()
            super.clear()
            notifyUpdate()
        }
    }
}
