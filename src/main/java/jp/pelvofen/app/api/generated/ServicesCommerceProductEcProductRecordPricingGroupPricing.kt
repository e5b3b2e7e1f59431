/*
 * Holds one pricing record, mapped from snake_case JSON keys, with integer unit prices, float
 * discount rates and a list of additional point entries.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except sampleUnitPrice has no default, so decoding fails when its key is missing;
 * sampleUnitPrice becomes null when its key is left out.
 */
@Serializable
data class ServicesCommerceProductEcProductRecordPricingGroupPricing(
    @SerialName("actual_unit_price") val actualUnitPrice: Int,
    @SerialName("base_unit_price") val baseUnitPrice: Int,
    @SerialName("base_discount_rate") val baseDiscountRate: Float,
    @SerialName("subscription_unit_price") val subscriptionUnitPrice: Int,
    @SerialName("subscription_discount_rate") val subscriptionDiscountRate: Float,
    @SerialName("sample_unit_price") val sampleUnitPrice: Int? = null,
    @SerialName("campaign_discount_rate") val campaignDiscountRate: Float,
    @SerialName("additional_points") val additionalPoints: List<ServicesCommerceProductEcProductRecordPricingGroupPricingAdditionalPoint>,
)
