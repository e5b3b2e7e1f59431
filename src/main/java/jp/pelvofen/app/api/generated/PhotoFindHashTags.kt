/*
 * Describes the "photo/find_hash_tags" endpoint: a request with a required prefix and optional
 * filters, a response holding hash tag records, and an all-optional validation request.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoFindHashTags {
    const val endpoint = "photo/find_hash_tags"

    /**
     * Each read builds a new NBApi pairing the endpoint with the response serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        val prefix: String,
        val exclude: Set<String>? = null,
        val order: String? = null,
        val limit: Int? = null,
        val specialize: Boolean? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: List<ServicesPhotosHashTagRecord>
    )

    /**
     * Every field is nullable, so any subset can be sent for checking.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "prefix")
        val prefix: String? = null,
        @CheckItem(filedName = "exclude")
        val exclude: Set<String>? = null,
        @CheckItem(filedName = "order")
        val order: String? = null,
        @CheckItem(filedName = "limit")
        val limit: Int? = null,
        @CheckItem(filedName = "specialize")
        val specialize: Boolean? = null
    ) : Requestable
}
