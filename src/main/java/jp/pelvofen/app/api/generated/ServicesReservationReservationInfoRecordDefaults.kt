/*
 * Serializable defaults record mapping snake_case JSON keys onto Kotlin properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing first_visit_flag decodes as null, but question_answers has no default and must be
 * present; its values may be null.
 */
@Serializable
data class ServicesReservationReservationInfoRecordDefaults(
    @SerialName("first_visit_flag")
    val firstVisitFlag: Boolean? = null,
    @SerialName("question_answers")
    val questionAnswers: Map<Int, Int?>,
)
