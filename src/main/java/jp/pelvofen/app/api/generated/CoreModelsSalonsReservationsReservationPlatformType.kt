/*
 * Enumerates reservation platform types with integer labels for IntEnum; kotlinx.serialization
 * encodes and decodes them through the companion Serializer, which is constructed from this enum's
 * class.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsReservationsReservationPlatformType.Serializer::class)
public enum class CoreModelsSalonsReservationsReservationPlatformType(
    public override val label: Int,
) : IntEnum {
    /**
     * Labels here run 1 to 5 in declaration order, so each label equals ordinal plus one, e.g. WEB
     * has ordinal 1 and label 2.
     */
    SALONBOOK_IOS(1),
    WEB(2),
    PELVOFEN_IOS(3),
    PELVOFEN_ANDROID(4),
    RESERVE_WITH_GOOGLE(5);

    public companion object Serializer :
        IntEnum.Companion.Serializer<CoreModelsSalonsReservationsReservationPlatformType>(
            CoreModelsSalonsReservationsReservationPlatformType::class,
        )
}
