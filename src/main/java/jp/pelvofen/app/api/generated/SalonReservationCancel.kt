/*
 * Binds one cancel endpoint to a typed API and a validation API, each with its own serializable
 * request.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonReservationCancel {
    const val endpoint = "salon/reservation/cancel"
    /**
     * Getter re-evaluates this on every access; nothing is cached.
     */
    val api get() = NBApi<Request, Response>(
            endpoint,
            Response.serializer()
        )
    
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
    
    @Serializable
    class Request(
                    val id: Int

        ,        
            val reason: String? = null
        ) :Requestable

    /**
     * Every field defaults to null, so partial input can still be checked.
     */
    @Serializable
    class ValidationRequest(
                
            @CheckItem(filedName = "id")
        val id: Int? = null

        ,        
        @CheckItem(filedName = "reason")
        val reason: String? = null
        ) :Requestable
    
    /**
     * Nothing? admits only null, so data can never hold a value.
     */
    @Serializable
    class Response(
            val data: Nothing?
        )
}
