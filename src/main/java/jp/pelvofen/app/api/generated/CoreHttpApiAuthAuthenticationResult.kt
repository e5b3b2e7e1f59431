/*
 * Holds an authentication result decoded with kotlinx.serialization, reading method and service
 * through their enums' serializers.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CoreHttpApiAuthAuthenticationResult(
    @SerialName("user_id") val userId: Int? = null,
    val method: jp.pelvofen.app.api.generated.CoreHttpApiAuthAuthenticationMethod,
    val service: jp.pelvofen.app.api.generated.CoreHttpApiAuthAuthenticationService,
    val registered: Boolean
)
