/*
 * Defines the request, response and validation-request shapes for the do-not-disturb preference
 * endpoint, plus API handles sharing one endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object NotificationPreferenceSetDoNotDisturb {
  @Serializable
  class Request(
    @SerialName("do_not_disturb") val doNotDisturb: Boolean,
  ) : Requestable {

  }

  @Serializable
  class Response(
    val data: Nothing?,
  ) {

  }

  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "do_not_disturb")
    @SerialName("do_not_disturb") val doNotDisturb: Boolean? = null,
  ) : Requestable {

  }
  const val endpoint = "notification/preference/set_do_not_disturb"
  /**
   * Each access through this getter builds a new NBApi.
   */
  val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
  val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
}
