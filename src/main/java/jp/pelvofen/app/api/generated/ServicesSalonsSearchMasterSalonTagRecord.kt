/*
 * Holds a JSON-decoded salon tag; every field is required, and search_keyword is read into
 * searchKeyword.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsSearchMasterSalonTagRecord (
    val id: Int,
    val name: String,
    @SerialName("search_keyword") val searchKeyword: String,
    val description: String,
)
