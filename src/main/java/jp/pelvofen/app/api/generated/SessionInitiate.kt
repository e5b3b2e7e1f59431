/*
 * Defines the session initiate call: both API descriptors use the same endpoint string, the
 * request bodies have no fields, and the response wraps the session tokens in a data field.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SessionInitiate {
    const val endpoint: String = "session/initiate"
    
    /**
     * The getter builds a fresh descriptor on every read rather than caching one.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(
            endpoint = endpoint,
            responseSerializer = Response.serializer()
        )
    
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint = endpoint)

    @Serializable
    class Request : Requestable {
        
    
    }
    
    @Serializable
    class Response(
        val data: ServicesSessionAppSessionTokens,
    )

    @Serializable
    class ValidationRequest : Requestable {
        
    
    }
    
}
