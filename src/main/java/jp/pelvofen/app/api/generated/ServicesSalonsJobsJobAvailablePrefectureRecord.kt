/*
 * Serializable record pairing a prefecture with its job post count, read from the JSON key
 * job_post_count.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsJobsJobAvailablePrefectureRecord(
  val prefecture: ServicesRecordsAreaPrefectureRecord,
  @SerialName("job_post_count") val jobPostCount: Int,
)
