/*
 * Defines the request, validation-request and response shapes for the tax-rate endpoint, plus
 * getters that build API objects bound to that path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonReservationGetTaxRate {
    const val endpoint = "salon/reservation/get_tax_rate"

    /*
         has at item?
        true

        at
        str
    */

    @Serializable
    class Request(
        val at: String?=null
    ):Requestable

    /**
     * Same optional at field as Request, but tagged with CheckItem under the name "at".
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "at")
        val at: String?=null
    ):Requestable


    @Serializable
    class Response(
        val data: Float
    )

    /**
     * Builds a new NBApi on every access, with Response's serializer, so the reply decodes as a
     * Float in data.
     */
    val api: NBApi<SalonReservationGetTaxRate.Request, Response> get() {
        return NBApi(SalonReservationGetTaxRate.endpoint, Response.serializer())
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(SalonReservationGetTaxRate.endpoint)
    }
}
