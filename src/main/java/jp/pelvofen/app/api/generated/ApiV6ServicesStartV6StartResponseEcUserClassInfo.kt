/*
 * Pairs a user class value with its base point return rate and free shipping count;
 * kotlinx.serialization reads the last two from snake_case JSON keys.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiV6ServicesStartV6StartResponseEcUserClassInfo(
    val value: CoreModelsCommerceUser_classEcUserClass,
    @SerialName("base_point_return_rate") val basePointReturnRate: Float,
    @SerialName("free_shipping_count") val freeShippingCount: Int,
)
