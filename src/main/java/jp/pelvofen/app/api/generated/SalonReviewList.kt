/*
 * Describes the salon/review/list call: a Request whose fields are all optional, a Response that
 * wraps one data object, and a ValidationRequest that mirrors the Request fields. The same
 * endpoint string feeds both the NBApi, built with the Response serializer, and the ValidationApi.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonReviewList {

  /**
   * Both api and validationApi read this value, so changing it changes the endpoint for both.
   */
  const val endpoint = "salon/review/list"

  /**
   * This is a getter, so each access builds a new NBApi rather than reusing one.
   */
  val api: NBApi<Request, Response> get() {
    return NBApi(endpoint, Response.serializer())
  }

  val validationApi: ValidationApi<ValidationRequest> get() {
    return ValidationApi(endpoint)
  }

  @Serializable
  class Request(
    @SerialName("salon_id")
    val salonId: Int? = null,
    @SerialName("user_id")
    val userId: Int? = null,
    @SerialName("practitioner_ids")
    val practitionerIds: Set<Int>? = null,
    @SerialName("pickup_flag")
    val pickupFlag: Boolean? = null,
    @SerialName("pickup_first")
    val pickupFirst: Boolean? = null,
    @SerialName("scrolling_key")
    val scrollingKey: Int? = null,
    val limit: Int? = null
  ) : Requestable

  @Serializable
  class Response(
    val data: ServicesSalonsReviewSalonReviewRecordForScrollingWithCount
  )

  /**
   * Its fields and wire names match Request one for one. Each CheckItem name equals the field's
   * SerialName, and limit, which has no SerialName, is serialized under its property name.
   */
  @Serializable
  class ValidationRequest(
    @field:CheckItem("salon_id")
    @SerialName("salon_id")
    val salonId: Int? = null,
    @field:CheckItem("user_id")
    @SerialName("user_id")
    val userId: Int? = null,
    @field:CheckItem("practitioner_ids")
    @SerialName("practitioner_ids")
    val practitionerIds: Set<Int>? = null,
    @field:CheckItem("pickup_flag")
    @SerialName("pickup_flag")
    val pickupFlag: Boolean? = null,
    @field:CheckItem("pickup_first")
    @SerialName("pickup_first")
    val pickupFirst: Boolean? = null,
    @field:CheckItem("scrolling_key")
    @SerialName("scrolling_key")
    val scrollingKey: Int? = null,
    @field:CheckItem("limit")
    val limit: Int? = null
  ) : Requestable
}
