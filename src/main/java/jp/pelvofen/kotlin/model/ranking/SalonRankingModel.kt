/*
 * Salon tab's ranking list, built with the SalonRanking factory; an element's id is its salon's
 * id, or null without one.
 */
package jp.pelvofen.kotlin.model.ranking

import jp.pelvofen.kotlin.model.ranking.RankingModel.Tab

class SalonRankingModel(conditions: RankingConditions) : RankingTimelineModel<SalonRanking>(
        Tab.Salon,
        conditions,
        SalonRanking) {

    override fun getElementId(element: SalonRanking): Number? {
        return element.item?.id
    }

}
