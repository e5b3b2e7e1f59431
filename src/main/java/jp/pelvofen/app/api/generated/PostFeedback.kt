/*
 * Declares the request and response types for the "post_feedback" endpoint and exposes API handles
 * bound to it. Request carries the feedback, with title and body required and the version fields
 * optional. ValidationRequest has the same fields, all nullable, for use with validationApi.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PostFeedback {
  const val endpoint = "post_feedback"

  /**
   * Because data is typed Nothing?, it can only ever hold null.
   */
  @Serializable
  class Response(
    val data: Nothing?,
  )

  @Serializable
  class Request(
    val title: String,
    val body: String,
    @SerialName("app_version")
    val appVersion: String? = null,
    @SerialName("system_version")
    val systemVersion: String? = null,
    @SerialName("device_version")
    val deviceVersion: String? = null,
  ) : Requestable

  /**
   * Every field defaults to null, so any subset can be sent. Each CheckItem name matches the
   * field's serialized key.
   */
  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "title")
    val title: String? = null,
    @CheckItem(filedName = "body")
    val body: String? = null,
    @CheckItem(filedName = "app_version")
    @SerialName("app_version")
    val appVersion: String? = null,
    @CheckItem(filedName = "system_version")
    @SerialName("system_version")
    val systemVersion: String? = null,
    @CheckItem(filedName = "device_version")
    @SerialName("device_version")
    val deviceVersion: String? = null,
  ) : Requestable

  /**
   * The getter builds a new NBApi on every access instead of caching one.
   */
  val api: NBApi<Request, Response>
    get() = NBApi(endpoint, Response.serializer())

  val validationApi: ValidationApi<ValidationRequest>
    get() = ValidationApi(endpoint)
}
