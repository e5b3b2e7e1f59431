/*
 * Defines the get_regions_with_pref endpoint: empty request classes, a response holding a list of
 * region records, and clients built from the endpoint path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/** エントリポイント名：salon/search/get_regions_with_pref*/
object SalonSearchGetRegionsWithPref {

	const val endpoint = "salon/search/get_regions_with_pref"

	@Serializable
	class Request : Requestable
	@Serializable
	class ValidationRequest : Requestable

	@Serializable
	class Response(val data: List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>)

	/**
	 * As a getter, every read builds a fresh NBApi.
	 */
	val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
	val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)
}
