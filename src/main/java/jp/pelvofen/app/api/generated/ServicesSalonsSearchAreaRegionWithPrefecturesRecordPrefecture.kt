/*
 * Prefecture entry in a search-area region list: int id and name.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture(
    val id: Int,
    val name: String,
)
