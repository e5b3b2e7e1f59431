/*
 * Describes the photo album creation endpoint: a Request sent with snake_case JSON names, a
 * Response carrying one Int, and a ValidationRequest whose all-nullable fields let partial input
 * be checked. The api and validationApi getters both build their clients from the same endpoint
 * string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoAlbumCreate {
    /**
     * Changing this moves both the request call and its validation call, since both getters read
     * it.
     */
    const val endpoint = "photo/album/create"

    /**
     * Rebuilt on every read; the Response serializer is what decodes the reply.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }

    /**
     * Also rebuilt on every read; each CheckItem name in ValidationRequest matches that field's
     * serial name.
     */
    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    /**
     * Request from Client to Server
     */
    @Serializable
    class Request(
        val title: String,
        val description: String,
        @SerialName("cover_image")
        val coverImage: String? = null,
        // 公開
        val `public`: Boolean,
        @SerialName("photo_ids")
        // 写真IDのリスト
        val photoIds: List<Int>? = null,
        @SerialName("salon_ids")
        val salonIds: Set<Int>? = null // サロンIDのリスト
    ) : Requestable

    /**
     * Response from Server to Client
     */
    @Serializable
    class Response(
        val data: Int,
    )

    /**
     * Request checked by the validation API.
     */
    @Serializable
    class ValidationRequest(
        // Request data to validate
        @CheckItem(filedName = "title")
        val title: String? = null,
        @CheckItem(filedName = "description")
        val description: String? = null,
        @SerialName("cover_image")
        @CheckItem(filedName = "cover_image")
        val coverImage: String? = null,
        // 公開
        @CheckItem(filedName = "public")
        val `public`: Boolean? = null,
        @SerialName("photo_ids")
        @CheckItem(filedName = "photo_ids")
        val photoIds: List<Int>? = null,
        @SerialName("salon_ids")
        @CheckItem(filedName = "salon_ids")
        val salonIds: Set<Int>? = null // サロンIDのリスト
    ) : Requestable
}
