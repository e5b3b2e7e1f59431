/*
 * Defines the "account/list_instagram_photos" endpoint: a Request with an optional scrolling key
 * and since/until bounds, a Response wrapping the scrolling media data, and getters that pair the
 * path with these types. ValidationRequest repeats Request's fields and tags each with its wire
 * name.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object AccountListInstagramPhotos {
    const val endpoint = "account/list_instagram_photos"

    /**
     * Every field defaults to null, so an empty Request can be built.
     */
    @Serializable
    class Request(

        @SerialName("scrolling_key")
        val scrollingKey: String? = null,

        val since: NBDatetime? = null,

        val until: NBDatetime? = null,

        ): Requestable

    @Serializable
    class Response(

        val data: ServicesAccountInstagramInstagramMediaForScrolling,

    )

    /**
     * These custom getters build a new NBApi or ValidationApi on each access instead of caching
     * one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    // This class is used in ValidationApi
    @Serializable
    class ValidationRequest(

        @CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,

        @CheckItem(filedName = "since")
        val since: NBDatetime? = null,

        @CheckItem(filedName = "until")
        val until: NBDatetime? = null,

        ): Requestable

}
