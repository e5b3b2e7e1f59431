/*
 * Enumerates reservation payment methods, each carrying a string label that fulfils StringEnum;
 * the annotation makes kotlinx.serialization use the companion Serializer, built from this enum's
 * class, instead of its default enum handling.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsReservationsReservationPaymentMethod.Serializer::class)
public enum class CoreModelsSalonsReservationsReservationPaymentMethod(
    public override val label: String,
) : StringEnum {
    ONLINE("online"),
    OFFLINE("offline"),
    PARTIAL("partial");

    public companion object Serializer :
        StringEnum.Companion.Serializer<CoreModelsSalonsReservationsReservationPaymentMethod>(
            CoreModelsSalonsReservationsReservationPaymentMethod::class,
        )
}
