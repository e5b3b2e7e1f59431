/*
 * Carries one reservation question: a typed id, its label and a list of answer strings.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesReservationReservationInfoRecordQuestion(
    val id: CoreModelsSalonsReservationsQuestionType,
    val label: String,
    val answers: List<String>,
)
