/*
 * Binds the salon/limited_menus endpoint to a request keyed by salon id, a response listing salon
 * menu records, and a validation request.
 */
package jp.pelvofen.app.api.generated

object SalonLimitedMenus {
    const val endpoint: String = "salon/limited_menus"

    /**
     * Builds a new NBApi on each access, pairing the endpoint with the response serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @kotlinx.serialization.Serializable
    class Request(
        @kotlinx.serialization.SerialName("salon_id")
        val salonId: Int,
    ) : Requestable

    @kotlinx.serialization.Serializable
    class Response(
        val data: List<ServicesRecordsSalonsMenusSalonMenuRecord>,
    )

    /**
     * Unlike Request, salon id here is nullable and defaults to null.
     */
    @kotlinx.serialization.Serializable
    class ValidationRequest(
        @CheckItem(filedName = "salon_id")
        @kotlinx.serialization.SerialName("salon_id")
        val salonId: Int? = null,
    ) : Requestable

}
