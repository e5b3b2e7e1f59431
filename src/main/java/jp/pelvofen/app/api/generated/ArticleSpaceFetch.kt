/*
 * Declares the article/space/fetch call: a request picking a space by optional id or path, a
 * response wrapping one record, and a validation request whose fields carry CheckItem names.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object ArticleSpaceFetch {
    const val endpoint = "article/space/fetch"

    /**
     * A new instance is built on each access, pairing the endpoint with the Response serializer.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }

    @Serializable
    class Request(
        val id: Int? = null,
        val path: CoreModelsArticlesArticleSpacePath? = null,
    ): Requestable

    @Serializable
    class Response(
        val data: ServicesArticleArticleSpaceRecord,
    )

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null,
        @CheckItem(filedName = "path")
        val path: CoreModelsArticlesArticleSpacePath? = null,
    ): Requestable
}
