/*
 * Groups the serializable empty request types, the response wrapping a master record, and typed
 * API handles that all share one endpoint path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonSearchMaster {
    const val endpoint = "salon/search/master"

    @Serializable
    class Request : Requestable

    @Serializable
    class ValidationRequest : Requestable

    @Serializable
    class Response(
        val data: ServicesSalonsSearchMasterMasterRecord,
    )

    /**
     * A custom getter, so each read builds a new NBApi instead of reusing a stored instance.
     */
    val api: NBApi<Request, Response> get() = NBApi(
        endpoint,
        Response.serializer(),
    )

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(
        endpoint,
    )
}
