/*
 * Fetches up to 99 user rankings for the span, kind and date chosen in the conditions, wraps each
 * record as a rank-and-score entry, and appends them to the timeline before telling the callback.
 * Entries without a user have a null id.
 */
package jp.pelvofen.app.model.ranking

import jp.pelvofen.app.api.generated.CoreModelsRankingsRankingSpan
import jp.pelvofen.app.api.generated.CoreModelsRankingsUserRankingKind
import jp.pelvofen.app.api.generated.RankingUser
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.user.User

class NailistRankingModel(conditions: RankingConditions) :
    RankingTimelineModel<NailistRanking>(RankingModel.Tab.Nailist, conditions) {

    override fun getElementId(element: NailistRanking): Number? = element.item?.value?.id

    override fun <Model> callApi(callback: ResultCallback<Model>) {
        val api = RankingUser.api
        // The span and kind are looked up by comparing each value's label with the stored index;
        // if nothing matches, the !! throws before any request is sent.
        val span = CoreModelsRankingsRankingSpan.values()
            .firstOrNull { it.label == conditions.selectedSpanIndex }!!
        val kind = CoreModelsRankingsUserRankingKind.values()
            .firstOrNull { it.label == conditions.selectedKindIndex }!!
        api.call(
            RankingUser.Request(span, kind, conditions.selectedIsoDate, 99),
            cancelable = this
        ).success {
            synchronized(this) {
                addAll(it.data.map { record ->
                    NailistRanking(Rank(record.rank, record.score), record.item?.let { User(it) })
                })
                notifyUpdate()
            }
            callback.notifySuccess(this as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }
}
