/*
 * Models the seo/faqs endpoint: Request sends one photo_tag_master_id, and Response wraps a list
 * of ServicesSeoFaqForDesignSearchRecord.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SeoFaqs {

    @Serializable
    class Request(
        @SerialName("photo_tag_master_id")
        val photoTagMasterId: Int
    ): Requestable

    @Serializable
    class Response(
        val data: List<ServicesSeoFaqForDesignSearchRecord>
    )

    /**
     * Uses the same key as Request, but it is nullable with a null default, so it can be built
     * without an id.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("photo_tag_master_id")
        @CheckItem(filedName = "photo_tag_master_id")
        val photoTagMasterId: Int? = null
    ): Requestable

    const val endpoint = "seo/faqs"
    /**
     * Each access builds a new NBApi that pairs the endpoint with Response's serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)
}
