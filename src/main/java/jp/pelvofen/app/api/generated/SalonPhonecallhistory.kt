/*
 * Defines the salon/phonecallhistory endpoint: a request with a salon id, a response holding one
 * string, and a validation request whose id is optional.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonPhonecallhistory {
	const val endpoint: String = "salon/phonecallhistory"

	/**
	 * The getter builds a new NBApi on every access, pairing the endpoint with the Response
	 * serializer.
	 */
	val api: NBApi<Request, Response>
		get() = NBApi(endpoint, Response.serializer())

	val validationApi: ValidationApi<ValidationRequest>
		get() = ValidationApi(endpoint)

	@Serializable
	class Request(@SerialName("salon_id") val salonId: Int) : Requestable

	@Serializable
	class Response(val data: String)

	/**
	 * The id is nullable and defaults to null, so this request can be built without one.
	 */
	@Serializable
	class ValidationRequest(@SerialName("salon_id") @CheckItem(filedName = "salon_id") val salonId: Int? = null) : Requestable
}
