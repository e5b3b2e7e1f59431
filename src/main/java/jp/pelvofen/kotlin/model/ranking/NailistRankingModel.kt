/*
 * Ranking list for the nailist tab, identifying each entry by its user's id.
 */
package jp.pelvofen.kotlin.model.ranking

class NailistRankingModel(conditions: RankingConditions)
  : RankingTimelineModel<NailistRanking>(RankingModel.Tab.Nailist, conditions, NailistRanking) {

  override fun getElementId(element: NailistRanking): Number? {
    return element.item?.id
  }
}
