/*
 * Enum of three review rates paired with Int labels, serialized through its IntEnum companion.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsBasicSalonReviewRate.Serializer::class)
enum class CoreModelsSalonsBasicSalonReviewRate(override val label: Int) : IntEnum {
    /**
     * Labels run opposite to declaration order, so PERFECT has label 1 but ordinal 2.
     */
    GOOD(3),
    GREAT(2),
    PERFECT(1);

    companion object Serializer : IntEnum.Companion.Serializer<CoreModelsSalonsBasicSalonReviewRate>(CoreModelsSalonsBasicSalonReviewRate::class)
}
