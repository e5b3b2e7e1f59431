/*
 * Groups the request, response and validation types for one endpoint path, and builds both the
 * regular and validation APIs from that path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonByids {
    const val endpoint = "salon/byids"

    @Serializable
    class Request(val ids: Set<Int>) : Requestable

    @Serializable
    class Response(val data: Map<Int, ServicesSalonsRecordSalonRecord?>)

    /**
     * A getter, so each access builds a new instance.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "ids")
        val ids: Set<Int>? = null
    ) : Requestable

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)
}
