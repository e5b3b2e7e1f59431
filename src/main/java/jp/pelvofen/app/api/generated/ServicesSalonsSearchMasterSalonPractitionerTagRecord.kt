/*
 * Holds a JSON-decoded practitioner tag.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only icon may be absent, defaulting to null; decoding fails if any other field is missing.
 */
@Serializable
data class ServicesSalonsSearchMasterSalonPractitionerTagRecord (
    val id: Int,
    val name: String,
    val icon: NBImage? = null,
    @SerialName("search_keyword") val searchKeyword: String,
    val description: String,
)
