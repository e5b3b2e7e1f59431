/*
 * Fetches the available ranking dates for one tab, sending the tab's key as "type". The dates are
 * loaded into the caller's RankingConditions, which is also the result.
 */
package jp.pelvofen.kotlin.api.ranking

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.ranking.RankingConditions
import jp.pelvofen.kotlin.model.ranking.RankingModel
import org.json.JSONObject

class RankingDatesRequest(tab: RankingModel.Tab, val conditions: RankingConditions) : ResponseIsJsonObject<RankingConditions>("ranking/dates") {
  init {
    putParam("type", tab.key)
  }

  override fun onResponse(ob: JSONObject): RankingConditions =
      conditions.loadDateFrom(ob)
}
