/*
 * Describes the photo/album/list call: a request of optional filters and paging fields, a response
 * holding one data record, and a validation request mirroring the request. Both api and
 * validationApi are built on the same endpoint path, and only api carries the response serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoAlbumList {
    const val endpoint = "photo/album/list"

    /**
     * The getter builds a new NBApi on every access rather than caching one.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(
            endpoint,
            Response.serializer()
        )

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    /**
     * Every field is optional and defaults to null, and the Set types collapse duplicate ids.
     */
    @Serializable
    class Request(
        @SerialName("owner_id") val ownerId: Int? = null,
        @SerialName("photo_ids") val photoIds: Set<Int>? = null,
        @SerialName("salon_ids") val salonIds: Set<Int>? = null,
        val order: ServicesPhotosAlbumAlbumOrder? = null,
        @SerialName("exclude_default_album") val excludeDefaultAlbum: Boolean? = null,
        @SerialName("scrolling_key") val scrollingKey: String? = null,
        val limit: Int? = null
    ) : Requestable

    /**
     * data has no default, so decoding fails when the payload lacks it.
     */
    @Serializable
    class Response(
        val data: ServicesPhotosAlbumRecordPhotoAlbumRecordForScrolling
    )

    /**
     * Must list the same fields and wire names as Request, each also tagged with CheckItem under
     * that name.
     */
    @Serializable
    class ValidationRequest(
        @field:CheckItem(filedName = "owner_id")
        @SerialName("owner_id") val ownerId: Int? = null,
        @field:CheckItem(filedName = "photo_ids")
        @SerialName("photo_ids") val photoIds: Set<Int>? = null,
        @field:CheckItem(filedName = "salon_ids")
        @SerialName("salon_ids") val salonIds: Set<Int>? = null,
        @field:CheckItem(filedName = "order")
        val order: ServicesPhotosAlbumAlbumOrder? = null,
        @field:CheckItem(filedName = "exclude_default_album")
        @SerialName("exclude_default_album") val excludeDefaultAlbum: Boolean? = null,
        @field:CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key") val scrollingKey: String? = null,
        @field:CheckItem(filedName = "limit")
        val limit: Int? = null
    ) : Requestable
}
