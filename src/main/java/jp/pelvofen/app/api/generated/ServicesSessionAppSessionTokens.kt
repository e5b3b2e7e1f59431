/*
 * Serializable pair of session token strings; both JSON keys are required because neither property
 * has a default.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSessionAppSessionTokens(
    @SerialName(value = "hash_key")
    val hashKey: String,
    @SerialName(value = "refresh_token")
    val refreshToken: String
)
