/*
 * Loads up to 99 ranked shop products for the chosen category into the timeline, numbering them in
 * API order and keying each by its product id. Success and failure are both reported through the
 * given callback.
 */
package jp.pelvofen.app.model.ranking

import jp.pelvofen.app.api.generated.RankingEcProduct
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ResultCallback

class EcRankingModel(conditions: RankingConditions) :
    RankingTimelineModel<EcRankingItem>(RankingModel.Tab.Ec, conditions) {

    override fun getElementId(element: EcRankingItem): Number = element.v.id

    override fun <Model> callApi(callback: ResultCallback<Model>) {
        RankingEcProduct.api.call(
            RankingEcProduct.Request(conditions.ecCategoryId, limit = 99),
            cancelable = this
        ).success {
            // The batch is added and announced while the model's monitor is held.
            synchronized(this) {
                // Ranking positions are 1-based
                addAll(it.data.items.mapIndexed { index, record -> EcRankingItem(index + 1, record) })
                notifyUpdate()
            }
            callback.notifySuccess(this as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }
}
