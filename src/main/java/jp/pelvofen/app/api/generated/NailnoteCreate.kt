/*
 * Describes the "nailnote/create" endpoint: a Request needing gels, visited date and memo, a
 * Response whose data is an integer, and a ValidationRequest for the same fields. The api and
 * validationApi getters build a new NBApi or ValidationApi for this endpoint on each read.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object NailnoteCreate {
  const val endpoint = "nailnote/create"

  val api: NBApi<Request, Response>
    get() = NBApi<Request, Response>(endpoint, Response.serializer())

  val validationApi: ValidationApi<ValidationRequest>
    get() = ValidationApi<ValidationRequest>(endpoint)

  /**
   * Fields with no default must be set; the rest default to null.
   */
  @Serializable
  class Request(
    @SerialName("salon_id") val salonId: Int? = null,
    @SerialName("practitioner_id") val practitionerId: Int? = null,
    val gels: String,
    @SerialName("visited_date") val visitedDate: String,
    val duration: Int? = null,
    val price: Int? = null,
    val memo: String,
    val media: List<NBMedia?>? = null
  ) : Requestable {
  }

  @Serializable
  class Response(

    val data: Int
  )

  /**
   * Unlike Request, every field here is nullable with a null default, so a partly filled form can
   * be sent; each CheckItem name matches the key used in Request.
   */
  @Serializable
  class ValidationRequest(
    @CheckItem("salon_id") @SerialName("salon_id") val salonId: Int? = null,
    @CheckItem("practitioner_id") @SerialName("practitioner_id") val practitionerId: Int? = null,
    @CheckItem("gels") val gels: String? = null,
    @CheckItem("visited_date") @SerialName("visited_date") val visitedDate: String? = null,
    @CheckItem("duration") val duration: Int? = null,
    @CheckItem("price") val price: Int? = null,
    @CheckItem("memo") val memo: String? = null,
    @CheckItem("media") val media: List<NBMedia?>? = null
  ) : Requestable

}
