/*
 * Declares the request, response and validation payload types for the "enter_webview" endpoint,
 * and builds API descriptors bound to that endpoint name.
 */
package jp.pelvofen.app.api.generated

object EnterWebview {

    const val endpoint = "enter_webview"

    /**
     * The custom getter builds a new NBApi on every access, pairing the endpoint with the Response
     * serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @kotlinx.serialization.Serializable
    class Request(
        val context: String,
    ) : Requestable

    @kotlinx.serialization.Serializable
    class Response(
        val data: String,
    )

    @kotlinx.serialization.Serializable
    class ValidationRequest(
        @CheckItem(filedName = "context") val context: String? = null,
    ): Requestable

}
