/*
 * Binds the endpoint path to serializable types: a request carrying a set of URLs, a response of
 * possibly null records keyed by string, and a validation request whose URLs are optional.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object ArticleDataShare {
    const val endpoint = "article/data/share"

    /**
     * Declared with a getter, so every access builds a new NBApi rather than reusing one.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        val urls: Set<String>,
    ): Requestable

    @Serializable
    class Response(
        val data: Map<String, ServicesArticleOGPDataRecord?>,
    )

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "urls") val urls: Set<String>? = null,
    ): Requestable
}
