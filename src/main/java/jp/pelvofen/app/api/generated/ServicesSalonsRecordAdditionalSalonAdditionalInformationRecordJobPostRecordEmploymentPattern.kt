/*
 * Pairs a value string with a label string, and kotlinx.serialization requires both when decoding.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordAdditionalSalonAdditionalInformationRecordJobPostRecordEmploymentPattern(
  val value: String,
  val label: String,
)
