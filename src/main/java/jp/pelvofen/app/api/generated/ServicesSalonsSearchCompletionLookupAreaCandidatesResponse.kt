/*
 * Decodes, via kotlinx.serialization, a response that pairs one matched area candidate with a list
 * of related candidates.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsSearchCompletionLookupAreaCandidatesResponse(
    val matched: ServicesSalonsSearchCompletionCandidateRecord,
    val related: List<ServicesSalonsSearchCompletionCandidateRecord>,
)
