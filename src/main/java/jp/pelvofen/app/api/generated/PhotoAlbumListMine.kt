/*
 * Describes the "photo/album/list_mine" endpoint as a group of types. Request carries optional
 * filters and paging fields, and Response wraps the returned scrolling record. ValidationRequest
 * repeats the Request fields under CheckItem tags. The two getters at the end pair the shared
 * endpoint with NBApi and ValidationApi.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoAlbumListMine {
    const val endpoint: String = "photo/album/list_mine"

    /**
     * Every field defaults to null, so callers set only the filters they need. SerialName maps
     * camelCase properties to snake_case keys.
     */
    @Serializable
    class Request(
        @SerialName("public") val public: Boolean? = null,
        @SerialName("photo_ids") val photoIds: Set<Int>? = null,
        @SerialName("salon_ids") val salonIds: Set<Int>? = null,
        val order: ServicesPhotosAlbumAlbumOrder? = null,
        @SerialName("exclude_default_album") val excludeDefaultAlbum: Boolean? = null,
        @SerialName("scrolling_key") val scrollingKey: String? = null,
        val limit: Int? = null,
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesPhotosAlbumRecordPhotoAlbumRecordForScrolling,
    )

    /**
     * The fields and keys here match Request, and each filedName repeats its wire key. Keep both
     * classes in step when adding a field.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "public")
        @SerialName("public") val public: Boolean? = null,
        @CheckItem(filedName = "photo_ids")
        @SerialName("photo_ids") val photoIds: Set<Int>? = null,
        @CheckItem(filedName = "salon_ids")
        @SerialName("salon_ids") val salonIds: Set<Int>? = null,
        @CheckItem(filedName = "order")
        val order: ServicesPhotosAlbumAlbumOrder? = null,
        @CheckItem(filedName = "exclude_default_album")
        @SerialName("exclude_default_album") val excludeDefaultAlbum: Boolean? = null,
        @CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key") val scrollingKey: String? = null,
        @CheckItem(filedName = "limit")
        val limit: Int? = null,
    ) : Requestable

    /**
     * A custom getter builds a new NBApi on each access rather than caching one.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)
}
