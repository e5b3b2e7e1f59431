/*
 * Binds one endpoint path to a typed API client and a validation client, with empty serializable
 * requests and a response holding a list of records.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonSearchDailyReservableSalonIds {
    const val endpoint = "salon/search/daily_reservable_salon_ids"

    /**
     * The getter builds a new client on every access.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request : Requestable
    @Serializable
    class ValidationRequest : Requestable
    @Serializable
    class Response(
        val data: List<ServicesSalonsDailyReservableSalonIdsRecord>
    )
}
