/*
 * Groups the serializable request, response and validation types for the photo analysis endpoint,
 * and builds clients that pair them with its path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoAnalysis {
    const val endpoint = "photo/analysis"
    
    @Serializable
    class Response(
        val data: ServicesPhotosAnalysisPhotoAnalysisRecord?,
    )
    
    @Serializable
    class Request(
        val id: Int,
    ) : Requestable
    
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null,
    ) : Requestable
    
    /**
     * A getter, so each read constructs a new NBApi instead of reusing one.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    
    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)
}
