/*
 * Bundles the bulk photo search endpoint path with its serializable request and response shapes,
 * and builds two typed API clients for it: one for the full call and one for validation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object ArticleDataBulkSearchPhotos {
    const val endpoint: String = "article/data/bulk_search_photos"

    @Serializable
    class Response(
        val data: List<ServicesPhotosRecordPhotoRecordForScrollingWithCount>,
    )

    @Serializable
    class Request(
        val conditions: List<ServicesPhotosSearchBulkSearchPhotosRequestCondition>,
    ) : Requestable

    /**
     * Mirrors Request, but conditions is nullable and defaults to null, so a validation payload
     * can leave it out.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "conditions")
        val conditions: List<ServicesPhotosSearchBulkSearchPhotosRequestCondition>? = null,
    ) : Requestable

    /**
     * This is a getter, so each access builds a new NBApi bound to this endpoint and the Response
     * deserializer instead of reusing one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
}
