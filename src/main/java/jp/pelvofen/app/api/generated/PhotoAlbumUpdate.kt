/*
 * Describes the photo album update endpoint as a request holding the album's fields, a response
 * whose data can only be null, and a validation request with every field optional. The api and
 * validationApi getters build a new wrapper around the shared endpoint path on each access.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoAlbumUpdate {
    const val endpoint = "photo/album/update"
    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

    /**
     * coverImage and salonIds default to null and are sent under snake_case keys.
     */
    @Serializable
    class Request(
        val id: Int,
        val title: String,
        val description: String,
        @SerialName("cover_image")
        val coverImage: String? = null,

        val `public`: Boolean,

        @SerialName("salon_ids")
        val salonIds: Set<Int>? = null,
    ): Requestable

    /**
     * Typed Nothing?, so data can only ever hold null.
     */
    @Serializable
    class Response(
        val data: Nothing?,
    )

    /**
     * Every field defaults to null, so any subset of fields can be sent; each CheckItem name
     * matches that field's key on the wire.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem("id")
        val id: Int? = null,
    
        @CheckItem("title")
        val title: String? = null,
    
        @CheckItem("description")
        val description: String? = null,
    
        @CheckItem("cover_image")
        @SerialName("cover_image")
        val coverImage: String? = null,
    
        @CheckItem("public")
        val `public`: Boolean? = null,
    
        @CheckItem("salon_ids")
        @SerialName("salon_ids")
        val salonIds: Set<Int>? = null,
    ): Requestable
}
