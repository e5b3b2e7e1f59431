/*
 * Kotlinx-serializable page of talk records with an optional scrolling_key string, which decodes
 * to null when the JSON omits it.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesTalksFor_userTalkRecordForUserForScrolling(
    @SerialName("scrolling_key") val scrollingKey: String? = null,
    val items: List<ServicesTalksFor_userTalkRecordForUser>
)
