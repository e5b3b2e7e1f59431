/*
 * Plain serializable record with an integer day, a float rate and a description text.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordBaseCancelPolicyRuleRecord(
    val day: Int,
    val rate: Float,
    val description: String,
)
