/*
 * Enum of payment method types whose serialization goes through a StringEnum serializer built from
 * this enum's class.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = ServicesPaymentStripePaymentMethodType.Serializer::class)
enum class ServicesPaymentStripePaymentMethodType : StringEnum {
    CARD {
        override val label = "card"
    };

    companion object Serializer : StringEnum.Companion.Serializer<ServicesPaymentStripePaymentMethodType>(ServicesPaymentStripePaymentMethodType::class)
}
