/*
 * Defines the search-condition master endpoint: empty request classes and a response wrapping one
 * master record, served through clients built from the endpoint path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/** サロン検索に必要なマスタを返します。*/
object SalonSearchGetSearchConditionMaster {

	const val endpoint = "salon/search/get_search_condition_master"

	@Serializable
	class Request : Requestable
	@Serializable
	class ValidationRequest : Requestable

	/**
	 * Here data is a single record, not a list.
	 */
	@Serializable
	class Response(val data: ServicesSalonsSearchMasterSearchConditionMasterRecord)

	val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
	val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)
}
