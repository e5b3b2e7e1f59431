/*
 * Serializable page of user records with a total count and a scrolling key; the key may be missing
 * from the JSON and then defaults to null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesUsersRecordUserRecordForScrollingWithCount (

    @SerialName("total_count") val totalCount: Int,

    @SerialName("scrolling_key") val scrollingKey: String? = null,
    val items: List<ServicesUsersRecordUserRecord>

)
