package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

// Article/Data/S3image
object ArticleDataS3image {
    const val endpoint = "article/data/s3image"

    /**
     * Getter builds a new NBApi on each access, pairing the shared endpoint with the Response
     * serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    /**
     * Shares the same endpoint string as api, so the two always target one path.
     */
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(val ids: Set<Int>) : Requestable

    @Serializable
    class Response(val data: Map<Int, NBImage>)

    /**
     * The ids field defaults to null, so this request may omit it.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "ids") val ids: Set<Int>? = null,
    ) : Requestable

}
