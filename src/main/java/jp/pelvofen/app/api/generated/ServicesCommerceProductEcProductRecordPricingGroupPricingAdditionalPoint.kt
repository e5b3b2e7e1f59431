/*
 * Serializable pairing of an additional-point kind with its Float rate.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesCommerceProductEcProductRecordPricingGroupPricingAdditionalPoint(
    val kind: CoreModelsCommercePointEcAdditionalPointKind,
    val rate: Float,
)
