/*
 * Fetches a ranking list whose endpoint and "type" both follow the model's tab. Kind, span and
 * date come from the current conditions, and the result is loaded into the given model.
 */
package jp.pelvofen.kotlin.api.ranking

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.ranking.RankingConditions
import jp.pelvofen.kotlin.model.ranking.RankingModel
import jp.pelvofen.kotlin.model.ranking.RankingTimelineModel
import org.json.JSONObject

class RankingTimelineRequest<Item : Record> (
    val model: RankingTimelineModel<Item>,
    conditions: RankingConditions
)
  : ResponseIsJsonObject<RankingTimelineModel<*>>(
      "ranking/" + when (model.mode) {
        RankingModel.Tab.Salon -> "salon"
        RankingModel.Tab.Nailist -> "user"
        RankingModel.Tab.Design -> "photo"
      }) {

  init {
    putParam("type", model.mode.key)
    // Kind and span are sent as index strings, e.g. "0", not as numbers.
    putParam("kind", conditions.selectedKindIndex.toString())
    putParam("span", conditions.selectedSpanIndex.toString())
    putParam("date", conditions.selectedIsoDate)
    putParam("limit", 99)
  }

  // The base class is typed with a star projection, so loadFrom's result is cast back to the
  // caller's Item type.
  @Suppress("UNCHECKED_CAST")
  override fun onResponse(ob: JSONObject): RankingTimelineModel<Item> {
    return model.loadFrom(ob) as RankingTimelineModel<Item>
  }
}
