/*
 * Describes the call that fetches a do-not-disturb flag. api pairs the endpoint path with the
 * Response deserializer, and validationApi reuses that same path for a ValidationRequest.
 */
package jp.pelvofen.app.api.generated

object NotificationPreferenceGetDoNotDisturb {
    const val endpoint = "notification/preference/get_do_not_disturb"

    val api: NBApi<Request, Response> get() {
        return NBApi(
            endpoint,
            Response.serializer()
        )
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    @kotlinx.serialization.Serializable
    class Request : Requestable

    @kotlinx.serialization.Serializable
    class Response(
        val data: Boolean
    )

    @kotlinx.serialization.Serializable
    class ValidationRequest : Requestable
}
