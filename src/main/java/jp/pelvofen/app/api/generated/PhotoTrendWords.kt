/*
 * Binds one endpoint path to empty serializable request types, a response wrapping a trend-words
 * record, and a validation accessor and a main API accessor.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoTrendWords {
    const val endpoint = "photo/trend_words"

    @Serializable
    class ValidationRequest : Requestable

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request : Requestable

    @Serializable
    class Response(
        val data: ServicesPhotosPopularWeeklyTrendWordsRecord,
    )

    /**
     * Like validationApi, each read builds a new instance from the shared endpoint, here adding
     * the Response serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())
}
