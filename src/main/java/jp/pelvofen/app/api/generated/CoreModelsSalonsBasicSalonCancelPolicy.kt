/*
 * Lists three salon cancellation policies, each with a lowercase string label. Serialization uses
 * the companion Serializer, a StringEnum serializer built from this enum class and attached
 * through the Serializable annotation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsBasicSalonCancelPolicy.Serializer::class)
public enum class CoreModelsSalonsBasicSalonCancelPolicy : StringEnum {
    NOTHING {
        override val label: String
            get() = "nothing" },
    MODERATE {
        override val label: String
            get() = "moderate" },
    SEVERE {
        override val label: String
            get() = "severe" };

    public companion object Serializer :
        StringEnum.Companion.Serializer<CoreModelsSalonsBasicSalonCancelPolicy>(CoreModelsSalonsBasicSalonCancelPolicy::class)
}
