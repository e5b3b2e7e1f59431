package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * Special payment conditions sent in payment_method_ids beside the master's ids; the labels are
 * negative so they never equal a master id.
 */
@Serializable(with = ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag.Serializer::class)
enum class ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag(override val label: Int) : IntEnum {
    CASH(-1),
    CARD(-2);

    companion object Serializer :
        IntEnum.Companion.Serializer<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag>(ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag::class) {
    }
}
