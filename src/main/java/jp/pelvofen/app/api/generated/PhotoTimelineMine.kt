/*
 * Describes the "photo/timeline/mine" endpoint: a request with an optional scrolling key, a
 * response holding one record, and getters that bind both to the shared endpoint string for
 * calling and for validation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoTimelineMine {
    const val endpoint: String = "photo/timeline/mine"
    
    /**
     * Each read builds a new NBApi, passing Response's serializer so replies decode into Response.
     */
    val api: NBApi<Request, Response>
        get() = NBApi<Request, Response>(endpoint = endpoint, responseSerializer = Response.serializer())
    
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi<ValidationRequest>(endpoint = endpoint)
    
    @Serializable
    class Request(
        @SerialName("scrolling_key")
        val scrollingKey: Int? = null
    ) : Requestable
    
    @Serializable
    class Response(
        val data: ServicesPhotosRecordPhotoRecordForScrolling
    )
    
    /**
     * Mirrors Request's single field under the same "scrolling_key" wire name.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: Int? = null
    ) : Requestable
}
