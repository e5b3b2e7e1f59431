/*
 * Serializable pairing of a CoreModelsGenerationGeneration value with an integer count.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordSummarySalonReviewGenerationSummaryRecordItem(

	val generation: CoreModelsGenerationGeneration,

	val count: Int

)
