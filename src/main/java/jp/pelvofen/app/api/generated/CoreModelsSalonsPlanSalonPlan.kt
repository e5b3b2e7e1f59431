/*
 * Enum of six plan values, each paired with a lowercase string label, serialized through the
 * StringEnum companion named in the class annotation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsPlanSalonPlan.Serializer::class)
enum class CoreModelsSalonsPlanSalonPlan(override val label: String) : StringEnum {
    BASIC("basic"),
    LIGHT("light"),
    PREMIUM("premium"),
    PLATINUM("platinum"),
    BUSINESS("business"),
    MONITOR("monitor");

    companion object Serializer : StringEnum.Companion.Serializer<CoreModelsSalonsPlanSalonPlan>(CoreModelsSalonsPlanSalonPlan::class)
}
