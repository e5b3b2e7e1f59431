/*
 * A serializable pair of id and name for one tag on a salon record.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
public data class ServicesSalonsRecordBaseBaseSalonRecordTag(
    val id: Int,
    val name: String,
)
