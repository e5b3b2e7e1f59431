/*
 * Decodes a region's id and name together with its nested list of prefecture records.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsSearchAreaRegionWithPrefecturesRecord(
    val id: Int,
    val name: String,
    val prefectures: List<ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture>,
)
