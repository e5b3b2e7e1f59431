/*
 * Describes one endpoint: Request and ValidationRequest carry the same two optional fields, with
 * contentType serialized as content_type, and each read of api or validationApi builds a new
 * object bound to endpoint.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object GenerateTemporaryMediaUploadUrl {
    const val endpoint = "generate_temporary_media_upload_url"

    @Serializable
    class Request(
        val filesize: Int? = null,
        @SerialName("content_type")
        val contentType: String? = null
    ) : Requestable

    @Serializable
    class Response(val data: ServicesFile_uploadTemporaryFileUploadURL)

    /**
     * Each CheckItem name here matches the key that field is serialized under.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "filesize")
        val filesize: Int? = null,
        @CheckItem(filedName = "content_type")
        @SerialName("content_type")
        val contentType: String? = null
    ) : Requestable

    /**
     * The getter runs on every access, so callers get a fresh NBApi each time.
     */
    val api: NBApi<Request, Response>
        get() = NBApi<Request, Response>(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi<ValidationRequest>(endpoint)
}
