/*
 * Pages through recommended salons in slices of up to ten IDs. The first paging call with no
 * cached IDs requests recommendation IDs built from the copied search conditions, caches them and
 * calls onPaging again. Later calls take the IDs after lastSalonId, resolve them through
 * SalonDictionary, fetch their calendars, then load the salons and notify the callback. salonIds
 * and lastSalonId hold the paging state; set copies conditions from a search timeline and clear
 * resets that state.
 */
package jp.pelvofen.app.model.salon.timeline

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.SalonRecommendation
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.launch

/**
 * おすすめサロンTL.
 */
class SalonRecommendedTimeline(bundle: Bundle) : SalonTimeline(bundle.getString("salon_timeline_id") ?: throw AssertionError("illegal operation.")) {

    companion object {
        const val TIMELINE_ID = "salon_recommended_timeline"

        /**
         * 1回のページングで読み込むサロン数.
         */
        private const val threshold = 10

        fun bundle(): Bundle {
            return SalonTimeline.bundle(TIMELINE_ID)
        }
    }

    /**
     * 最後に取得したサロンIDを保存する.
     * - 一番最後のサロンIDと比較をとり同値ではない = 続く
     */
    private var lastSalonId: Int = 0

    /**
     * 検索条件(リクエストパラメータ)
     */
    private val conditions: SalonSearchConditions = SalonSearchConditions()

    /**
     * おすすめサロンID一覧
     */
    private val salonIds: MutableList<Int> = mutableListOf()

    /**
     * True while no IDs are cached, so the first call can fetch them; afterwards it becomes false
     * once lastSalonId equals the last cached ID, that is, once the final slice has loaded.
     */
    override val pagingEnabled: Boolean
        get() = run {
            val last: Int = salonIds.lastOrNull() ?: return@run true
            return@run lastSalonId != last
        }

    override fun <Model : PagingListModel<Salon>> onPaging(callback: ResultCallback<Model>) {
        if (this.emptyData) {
            // When emptyData is set, the callback succeeds at once with no request and no change
            // to the paging state.
            return callback.notifySuccess(this as Model)
        }

        // Only the emptiness check takes the lock; the same monitor guards additions to salonIds
        // and updates of lastSalonId in the callbacks.
        val empty: Boolean = synchronized(
            lock = this@SalonRecommendedTimeline,
            block = {
                salonIds.isEmpty()
            }
        )

        // 候補サロンIDがない場合、検索条件で取得する
        if (empty) {
            // Empty prefecture, city and station key sets and a false reservableOnly are sent as
            // null, so only set conditions go into the request; salon IDs are always sent as a
            // set, even when empty.
            SalonRecommendation
                .api
                .call(request = SalonRecommendation.Request(
                    salonIds = conditions.salonIds.toSet(),
                    prefIds = conditions.prefectureIds.keys.takeIf { 0 < it.size }?.toSet(),
                    cityIds = conditions.cityIds.keys.takeIf { 0 < it.size }?.toSet(),
                    stationIds = conditions.stationIds.keys.takeIf { 0 < it.size }?.toSet(),
                    reservableOnly = if (conditions.reservableOnly) true else null
                ))
                .success({ response ->
                    // 取得したID候補（おすすめサロン）をキャッシュする
                    synchronized(
                        lock = this@SalonRecommendedTimeline,
                        block = {
                            salonIds.addAll(elements = response.data)
                        }
                    )

                    // 追加取得が行えないならここで処理を終了
                    val identifiers: MutableSet<Int> = response.data.toMutableSet()
                    // Without this return, an empty response would leave salonIds empty and the
                    // recursive call would request recommendations again without end.
                    if (identifiers.isEmpty()) {
                        return@success callback.notifySuccess(this as Model)
                    }

                    // The cache now holds IDs, so this second call takes the slicing branch and
                    // loads the first page.
                    onPaging(callback)
                })
                .error({ callback.notifyFailure(it) })
            return
        }

        // Paging resumes right after lastSalonId; if it is not in the list, as after clear, the
        // slice starts at 0. Example: with 25 IDs and lastSalonId at index 9, begin is 10.
        val beginIndex: Int = (salonIds.indexOf(element = lastSalonId).takeIf { 0 <= it }?.plus(other = 1) ?: 0).coerceAtMost(this.salonIds.size)
        // The end is capped at the list size, so with 25 IDs a begin of 20 gives an end of 25 and
        // a last page of five IDs.
        val endIndex: Int = (beginIndex + threshold).coerceAtMost(this.salonIds.size)
        val ids: List<Int> = salonIds.slice(indices = beginIndex until endIndex)
        // An empty slice (lastSalonId is the last ID) ends here, as an empty response does.
        if (ids.isEmpty()) return callback.notifySuccess(this as Model)

        SalonDictionary.instance().get(
            ids = ids.toIntArray(),
            callback = object : ResultCallback<Map<Int, Salon?>>() {
                override fun notifySuccess(response: Map<Int, Salon?>) {
                    // Calendars for the page are fetched before anything is loaded; on error the
                    // callback fails and lastSalonId stays put, so the next call retries the same
                    // slice.
                    launch({ fetchCalendar(salonIds = ids.toSet()) }) {
                        val error: ResponseError? = it.error
                        if (error != null) {
                            return@launch callback.notifyFailure(error)
                        }

                        // 最後に取得したおすすめサロン情報のキャッシュを更新する
                        synchronized(
                            lock = this@SalonRecommendedTimeline,
                            block = {
                                lastSalonId = ids.last()
                            }
                        )

                        // ロードする
                        loadFrom(mutableListOf<Salon>().apply {
                            // Salons keep the slice order, and IDs that the dictionary maps to
                            // null or leaves out are skipped; lastSalonId has already moved past
                            // them, so they are not retried.
                            for (element in ids) {
                                this += (response[element] ?: continue)
                            }
                        })

                        // 変更を通知する
                        callback.notifySuccess(this@SalonRecommendedTimeline as Model)
                    }
                }

                override fun failure(error: ResponseError) {
                    callback.notifyFailure(error)
                }
            }
        )
    }

    /**
     * サロン検索TLの取得条件を設定する.
     * @param model サロン検索タイムライン
     */
    fun set(model: SalonSearchResultTimeline) {
        // Conditions are replaced rather than merged. set leaves salonIds and lastSalonId alone,
        // so new conditions only reach a request once clear has emptied the cached IDs.
        conditions.allReset()

        // 指名サロン検索条件
        conditions.salonIds.clear()

        // 予約可能条件
        conditions.reservableOnly = model.conditions.reservableOnly

        // 指名サロン条件
        conditions.salonIds.addAll(elements = model.map { it.value.id })

        // 都道府県ID条件
        if (0 < model.conditions.prefectureIds.size) {
            conditions.prefectureIds.putAll(from = model.conditions.prefectureIds)
        }

        // 市区町村ID条件
        if (0 < model.conditions.cityIds.size) {
            conditions.cityIds.putAll(from = model.conditions.cityIds)
        }

        // 最寄り駅ID条件
        if (0 < model.conditions.stationIds.size) {
            conditions.stationIds.putAll(from = model.conditions.stationIds)
        }
    }

    override fun clear() {
        // Dropping the cached IDs makes the next paging call request recommendations again.
        // lastSalonId is reset, so paging starts from the first ID of the new list.
        salonIds.clear()
        lastSalonId = 0
        super.clear()
    }
}
