/*
 * Lists budget brackets as an IntEnum whose constants each carry an integer label, and routes
 * serialization to the companion Serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsBasicSalonBudget.Serializer::class)
enum class CoreModelsSalonsBasicSalonBudget(override val label: Int) : IntEnum {
    /**
     * Labels run from 1 to 9 in declaration order, so each label equals the constant's ordinal
     * plus one, not the amount in its name.
     */
    LTE_3000(1),
    LTE_4000(2),
    LTE_5000(3),
    LTE_6000(4),
    LTE_7000(5),
    LTE_8000(6),
    LTE_9000(7),
    LTE_10000(8),
    GT_10000(9);

    companion object Serializer :
        IntEnum.Companion.Serializer<CoreModelsSalonsBasicSalonBudget>(CoreModelsSalonsBasicSalonBudget::class) {
    }
}
