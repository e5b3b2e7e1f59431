/*
 * Holds one pricing entry for each of four tiers; only user may be absent and defaults to null,
 * while kotlinx.serialization requires the other three when decoding.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The snake_case JSON keys light_salon and primary_salon map to camelCase properties.
 */
@Serializable
data class ServicesCommerceProductEcProductRecordPricingGroup(
    val user: ServicesCommerceProductEcProductRecordPricingGroupPricing? = null,
    val salon: ServicesCommerceProductEcProductRecordPricingGroupPricing,
    @SerialName("light_salon") val lightSalon: ServicesCommerceProductEcProductRecordPricingGroupPricing,
    @SerialName("primary_salon") val primarySalon: ServicesCommerceProductEcProductRecordPricingGroupPricing
)
