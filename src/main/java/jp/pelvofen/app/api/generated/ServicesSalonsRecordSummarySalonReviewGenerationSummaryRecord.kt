/*
 * Serializable wrapper around a list of generation-and-count items.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordSummarySalonReviewGenerationSummaryRecord(

	val items: List<ServicesSalonsRecordSummarySalonReviewGenerationSummaryRecordItem>

)
