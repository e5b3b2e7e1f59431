/*
 * Enum of three states whose Int labels 0 to 2 match declaration order, serialized through the
 * IntEnum companion.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsBasicSalonState.Serializer::class)
enum class CoreModelsSalonsBasicSalonState(override val label: Int) : IntEnum {
    RELEASED(0),
    PREPARING(1),
    DELETED(2);

    companion object Serializer : IntEnum.Companion.Serializer<CoreModelsSalonsBasicSalonState>(CoreModelsSalonsBasicSalonState::class)
}
