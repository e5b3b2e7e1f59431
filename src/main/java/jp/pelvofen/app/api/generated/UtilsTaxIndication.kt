/*
 * Gives each tax indication a string label, "including" or "excluding", and serializes the enum
 * through the shared StringEnum serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(UtilsTaxIndication.Serializer::class)
enum class UtilsTaxIndication :
    StringEnum {
    INCLUDING {
        override val label: String = "including"
    },
    EXCLUDING {
        override val label: String = "excluding"
    };

    companion object Serializer : StringEnum.Companion.Serializer<UtilsTaxIndication>(UtilsTaxIndication::class)
}
