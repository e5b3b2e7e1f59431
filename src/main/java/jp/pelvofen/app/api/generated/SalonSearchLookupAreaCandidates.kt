/*
 * Ties one endpoint path to its serializable request, validation and response types, and builds
 * API clients that send text and decode a Response.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonSearchLookupAreaCandidates {
  const val endpoint = "salon/search/lookup_area_candidates"

  /**
   * A custom getter, so each access builds a new client rather than reusing one.
   */
  val api get() = NBApi<Request, Response>(endpoint, Response.serializer())

  val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

  @Serializable
  class Request(val text: String) : Requestable

  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "text")
    val text: String? = null
  ) : Requestable

  @Serializable
  class Response(
    val data: ServicesSalonsSearchCompletionLookupAreaCandidatesResponse?
  )
}
