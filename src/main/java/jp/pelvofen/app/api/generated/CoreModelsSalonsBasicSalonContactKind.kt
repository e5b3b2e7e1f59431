/*
 * Enum of two contact kinds, each paired with a lowercase string label; the class annotation hands
 * its kotlinx serialization to the companion.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsBasicSalonContactKind.Serializer::class)
enum class CoreModelsSalonsBasicSalonContactKind(override val label: String) : StringEnum {
    BOOKING_REQUEST("booking_request"),
    GENERAL("general");

    companion object Serializer : StringEnum.Companion.Serializer<CoreModelsSalonsBasicSalonContactKind>(CoreModelsSalonsBasicSalonContactKind::class)
}
