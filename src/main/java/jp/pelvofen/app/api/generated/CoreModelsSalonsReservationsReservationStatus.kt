/*
 * Enumerates reservation statuses with integer labels for IntEnum, serialized by
 * kotlinx.serialization through the companion Serializer built from this class.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsReservationsReservationStatus.Serializer::class)
public enum class CoreModelsSalonsReservationsReservationStatus(
    public override val label: Int,
) : IntEnum {
    /**
     * Declaration order differs from label order, so ordinal cannot stand in for label: HANDLING
     * has ordinal 0 and label 2, NEEDS_PAYMENT ordinal 1 and label 6.
     */
    HANDLING(2),
    NEEDS_PAYMENT(6),
    RESERVED(3),
    CANCELED(4),
    VISITED(5),
    FAILED(7),
    FORCE_CANCELED(8);

    public companion object Serializer :
        IntEnum.Companion.Serializer<CoreModelsSalonsReservationsReservationStatus>(
            CoreModelsSalonsReservationsReservationStatus::class,
        )
}
