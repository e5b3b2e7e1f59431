/*
 * Serializable pair of an integer id and a visited date string, serialized as visited_date.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ServicesNailnoteListNailnotesRequestScrollingKey(
    public val id: Int,
    @SerialName("visited_date")
    public val visitedDate: String,
)
