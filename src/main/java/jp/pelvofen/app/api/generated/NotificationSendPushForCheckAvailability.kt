/*
 * Describes the notification/send_push_for_check_availability endpoint with bodiless Request and
 * ValidationRequest classes and a Response whose data field can only hold null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

public object NotificationSendPushForCheckAvailability {
    public const val endpoint: String = "notification/send_push_for_check_availability"
    
    /**
     * Both getters construct a fresh object on each access rather than caching one.
     */
    public val api: NBApi<Request, Response> get() = NBApi<Request, Response>(endpoint, Response.serializer())
    public val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)
    
    @Serializable
    public class Request : Requestable
    
    @Serializable
    public class Response(
        public val data: Nothing?,
    )
    
    @Serializable
    public class ValidationRequest : Requestable
}
