/*
 * Binds the notification/push_test endpoint to empty request types and a response whose data,
 * typed Nothing?, can only be null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

public object NotificationPushTest {
    public const val endpoint: String = "notification/push_test"
    
    /**
     * This getter builds a new NBApi on every access, paired with the response serializer.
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
