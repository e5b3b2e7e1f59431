/*
 * Serializable pair of an Int day and a Float rate.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class CoreModelsSalonsBasicSalonCancelPolicyRule(
    val day: Int,
    val rate: Float,
)
