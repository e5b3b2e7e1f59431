/*
 * Keeps one shared list of trend words and pairs each word with a representative photo as a
 * TrendWordItem. reload first runs task, which starts PhotoTrendWordsRequest with this instance
 * only when words is empty. Once task succeeds, reload picks one photo ID per word, fetches those
 * photos with PhotoByIds, and appends the items. Words that moved up in rank are also copied into
 * suddenRiseWords. Items that are already present are returned without any request, and clear
 * resets all of this state so the next reload fetches again.
 */
package jp.pelvofen.kotlin.model.photo

import java.util.Random
import jp.pelvofen.kotlin.api.design.PhotoByIds
import jp.pelvofen.kotlin.api.design.PhotoTrendWordsRequest
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.PreviousPosition
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable
import jp.pelvofen.kotlin.util.string
import jp.pelvofen.util.Dates
import org.json.JSONObject

/**
 * The private constructor makes instance() the only way to get this list, so every caller shares
 * the same words and items.
 */
class TrendWords private constructor() : ListModel<TrendWordItem>() {
    private var begin: String = ""
    private var end: String = ""
    val words: MutableList<TrendWord> = mutableListOf()
    private val r = Random()
    /**
     * Holds IDs already chosen as representatives; it is emptied only by clear, so IDs stay marked
     * as used across reloads.
     */
    private val addedPhotoIds = mutableListOf<Long>()

    // 急上昇用
    val suddenRiseWords: ListModel<TrendWordItem> = ListModel()

    // 位置復帰用
    val wordItemRestorePosition = PreviousPosition()
    val suddenRiseRestorePosition = PreviousPosition()

    /**
     * Computed once, on first access; a later loadFrom that changes begin or end does not change
     * this value.
     */
    val targetDuration: String by lazy {
        begin + " ~ " + end
    }

    companion object {
        private var instance: TrendWords? = null

        @JvmStatic
        fun instance(): TrendWords {
            // The first call creates the instance and stores it; later calls return that same
            // object.
            return instance ?: let {
                TrendWords().apply { instance = this }
            }
        }
    }

    override fun clear() {
        synchronized(this) {
            words.clear()
            addedPhotoIds.clear()
            suddenRiseWords.clear()
            wordItemRestorePosition.reset()
            suddenRiseRestorePosition.reset()
            super.clear()
            notifyUpdate()
        }
    }

    fun loadFrom(data: JSONObject): TrendWords {
        synchronized(this) {
            begin = Dates.format("yyyy/M/d", Dates.parseIsoDate(data.string("begin")))
            end = Dates.format("yyyy/M/d", Dates.parseIsoDate(data.string("end")))
            JsonUtils.parseArray(words, data.optJSONArray("items"), TrendWord.Companion)
            return this
        }
    }

    fun reload(callback: ResultCallback<TrendWords>) {
        synchronized(this) {
            // Cached items answer the callback at once, so no network work is done.
            if (!isEmpty()) {
                notifyUpdate()
                callback.notifySuccess(this)
                return
            }
        }

        task.success tw@{

            // 各ワードにつき、まだ使われていない写真IDを代表として選ぶ
            val ids: MutableList<Long> = ArrayList(words.size)
            words.forEach { trendWord ->
                var photoId = trendWord.photoIds.first()
                // The loop does not stop at the first unused ID: each unused ID is recorded, and
                // the last one wins, e.g. [3,4] with neither used records both and picks 4.
                trendWord.photoIds.forEach {
                    if (!addedPhotoIds.contains(it)) {
                        addedPhotoIds.add(it)
                        photoId = it
                    }
                }
                ids.add(photoId)
            }

            PhotoByIds(ids.toTypedArray()).success p@{ photos ->
                words.forEachIndexed { i, trendWord ->
                    photos.getOrNull(i)?.let {
                        add(TrendWordItem(it, trendWord))

                        // A smaller rank number is better, so prevRank 8 with rank 3 counts as a
                        // rise; at most 10 such items are kept.
                        if (suddenRiseWords.size < 10 && trendWord.prevRank != null && trendWord.prevRank!! > trendWord.rank) {
                            suddenRiseWords.add(TrendWordItem(it, trendWord))
                        }
                    }
                }

                notifyUpdate()
                callback.notifySuccess(this)
            }.failure {
                callback.notifyFailure()
            }.execute()
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    private val task = SingleRequest(object : SingleRequestReloadable<TrendWords> {
        override fun reload(callback: ResultCallback<TrendWords>) {
            synchronized(this@TrendWords) {
                // Words that are already loaded skip the trend-word request, and reload goes
                // straight to picking photos.
                if (!words.isEmpty()) {
                    callback.notifySuccess(this@TrendWords)
                    return
                }
            }
            PhotoTrendWordsRequest(this@TrendWords).success {
                callback.notifySuccess(this@TrendWords)
            }.failure {
                callback.notifyFailure()
            }.execute()
        }
    })
}
