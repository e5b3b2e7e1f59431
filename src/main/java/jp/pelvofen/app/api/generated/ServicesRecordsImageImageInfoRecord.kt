/*
 * Holds image metadata decoded from JSON: pixel width and height, an optional blurhash that
 * defaults to null, and base_url read into baseUrl.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ServicesRecordsImageImageInfoRecord(
    public val width: Int,
    public val height: Int,
    public val blurhash: ServicesRecordsImageBlurHashRecord? = null,
    @SerialName("base_url")
    public val baseUrl: String,
)
