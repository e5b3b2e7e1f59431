/*
 * Requests the salon ranking for the chosen span, kind, date and prefecture, then appends the
 * results to this list and reports it through the callback.
 */
package jp.pelvofen.app.model.ranking

import jp.pelvofen.app.api.generated.CoreModelsAreaEnumPrefecture
import jp.pelvofen.app.api.generated.CoreModelsRankingsRankingSpan
import jp.pelvofen.app.api.generated.CoreModelsRankingsSalonRankingKind
import jp.pelvofen.app.api.generated.RankingSalon
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon

class SalonRankingModel(conditions: RankingConditions) : RankingTimelineModel<SalonRanking>(RankingModel.Tab.Salon, conditions) {
	override fun getElementId(element: SalonRanking): Number? {
		return element.item?.value?.id
	}

	@Suppress("UNCHECKED_CAST")
	override fun <Model> callApi(callback: ResultCallback<Model>) {
		val api = RankingSalon.api
		// Span and kind use !!, so a label with no matching enum value throws here, while an
		// unmatched prefecture just becomes null.
		val span =
			CoreModelsRankingsRankingSpan.values().find { it.label == conditions.selectedSpanIndex }!!
		val kind =
			CoreModelsRankingsSalonRankingKind.values().find { it.label == conditions.selectedKindIndex }!!
		val date = conditions.selectedIsoDate
		val prefecture =
			CoreModelsAreaEnumPrefecture.values().find { it.label == conditions.prefectureId }
		// Passing this as cancelable ties the request to this model's RequestCancelable.
		api.call(RankingSalon.Request(span, kind, date, 99, prefecture), cancelable = this).success {
			// Items are added and notifyUpdate runs under the lock before the callback receives
			// this list.
			synchronized(this) {
				this.addAll(it.data.map { r ->
					SalonRanking(
						Rank(r.rank, r.score),
						r.item?.let { m -> Salon(m) })
				})
				this.notifyUpdate()
			}
			callback.notifySuccess(this as Model)
		}.error {
			callback.notifyFailure(it)
		}
	}
}
