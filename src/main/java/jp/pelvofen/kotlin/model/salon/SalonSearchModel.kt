/*
 * Builds a search model from Bundle arguments and registers a delayed reload. The reload runs
 * SalonSearchRequest with the current conditions and passes success or failure to the given
 * callback.
 */
package jp.pelvofen.kotlin.model.salon

import android.os.Bundle

import jp.pelvofen.kotlin.api.salon.SalonSearchRequest
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable

/**
 * 検索条件つきサロンモデル
 */
open class SalonSearchModel(args: Bundle): SalonTimelineModel(
		args.getSerializable("timeline_kind") as SalonTimelineModel.SalonTimelineKind,
		args.getString("timeline_identify") ?: throw AssertionError("timeline_identify is null.")) {

	/**
	 * Declared with var, and the reload reads it each time it runs, so replaced conditions take
	 * effect on the next reload.
	 */
	var conditions: SalonSearchConditions = args.getSerializable("salon_conditions") as SalonSearchConditions

	override fun registerDelayedItems(adder: (Reloadable) -> Unit) {
		adder(object: Reloadable {
			override fun reload(callback: AbstractCallback) {
				SalonSearchRequest(this@SalonSearchModel, conditions)
						.success {
							callback.notifySuccess()
						}
						.failure {
							callback.notifyFailure()
						}
						.execute()
			}
		})
	}
}
