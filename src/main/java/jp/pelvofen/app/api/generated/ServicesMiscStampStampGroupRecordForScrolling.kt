/*
 * Serializable page of stamp group records with an optional scrolling key.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent scrolling_key decodes as null, but items must be present.
 */
@Serializable
public data class ServicesMiscStampStampGroupRecordForScrolling(
    @SerialName("scrolling_key")
    public val scrollingKey: String? = null,
    public val items: List<ServicesMiscStampStampGroupRecord>,
)
