/*
 * Enum of four online payment acceptance values, each paired with a lowercase string label,
 * serialized by kotlinx through its companion.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsBasicSalonOnlinePaymentAcceptance.Serializer::class)
enum class CoreModelsSalonsBasicSalonOnlinePaymentAcceptance(override val label: String) : StringEnum {
    UNACCEPTABLE("unacceptable"),
    REQUIRED("required"),
    REQUIRED_FOR_NEW_CUSTOMERS("required_for_new_customers"),
    OPTIONAL("optional");

    /**
     * The companion is the StringEnum serializer, built from this enum's class, that the class
     * annotation names.
     */
    companion object Serializer : StringEnum.Companion.Serializer<CoreModelsSalonsBasicSalonOnlinePaymentAcceptance>(CoreModelsSalonsBasicSalonOnlinePaymentAcceptance::class)
}
