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
	 * Both APIs below use the same endpoint path; Request has no properties, so it carries no
	 * parameters.
	 */
	fun getApi(): NBApi<Request, Response> = NBApi(endpoint, Response.serializer())
	fun getValidationApi(): ValidationApi<ValidationRequest> = ValidationApi(endpoint)
}
