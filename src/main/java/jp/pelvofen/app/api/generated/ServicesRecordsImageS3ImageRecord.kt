/*
 * Holds image metadata decoded from JSON: pixel size, an optional blurhash, base_url read into
 * baseUrl, and an optional video record.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing blurhash or video keys decode to null; width, height and base_url must be present.
 */
@Serializable
public data class ServicesRecordsImageS3ImageRecord(
    public val width: Int,
    public val height: Int,
    public val blurhash: ServicesRecordsImageBlurHashRecord? = null,
    @SerialName("base_url")
    public val baseUrl: String,
    public val video: ServicesRecordsImageS3VideoRecord? = null,
)
