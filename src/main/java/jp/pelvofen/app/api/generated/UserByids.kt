/*
 * Declares the user/byids endpoint: a request with a set of user ids, a response mapping ids to
 * nullable records, and a validation variant whose ids are optional.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object UserByids {

  const val endpoint = "user/byids"
  /**
   * Being a getter, this builds a new NBApi on every access.
   */
  val api: NBApi<Request, Response> get() = NBApi(
      endpoint,
      Response.serializer()
  )
  val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(
      endpoint
  )

  @Serializable
  class Request(
    val ids: Set<Int>,
  ): Requestable

  @Serializable
  class Response(
    val data: Map<Int, ServicesUsersRecordUserRecord?>,
  )

  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "ids") val ids: Set<Int>? = null,
  ): Requestable

}
