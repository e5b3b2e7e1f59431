/*
 * Enum of seven reservation question types with Int labels, serialized through the IntEnum
 * companion.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsReservationsQuestionType.Serializer::class)
enum class CoreModelsSalonsReservationsQuestionType(override val label: Int) : IntEnum {
    /**
     * Labels 1 to 7 each appear once but not in declaration order, so VISIT_TIMES has ordinal 0
     * and label 4.
     */
    VISIT_TIMES(4),
    NAIL_OFF(1),
    ADD_LENGTH(2),
    REPAIR(3),
    SEX(5),
    PARKING(6),
    GENERATION(7);

    companion object Serializer : IntEnum.Companion.Serializer<CoreModelsSalonsReservationsQuestionType>(CoreModelsSalonsReservationsQuestionType::class)
}
