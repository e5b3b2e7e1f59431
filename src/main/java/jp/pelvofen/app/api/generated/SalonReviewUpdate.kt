/*
 * Describes the wire contract for updating a salon review: one object holds the endpoint path,
 * builds call descriptors from it, and declares the serializable request, response and
 * validation-request shapes. Both request classes implement Requestable and map snake_case JSON
 * keys through SerialName.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonReviewUpdate {
    /**
     * Both api and validationApi use this path, so changing it moves the update call and its
     * validation call together.
     */
    const val endpoint: String = "salon/review/update"

    /**
     * This is a getter, so each read builds a new NBApi, which decodes replies with Response's
     * generated serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint = endpoint, responseSerializer = Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    /**
     * Fields without defaults must be passed when constructing; those defaulting to null are
     * optional. images is required, but its entries may be null.
     */
    @Serializable
    class Request(
        @SerialName("salon_id")
        val salonId: Int,
        val nickname: String,
        @SerialName("real_name")
        val realName: String,
        @SerialName("real_name_kana")
        val realNameKana: String? = null,
        @SerialName("mail_confirmation_code")
        val mailConfirmationCode: String? = null,
        @SerialName("visited_date")
        val visitedDate: String,
        val rate: CoreModelsSalonsBasicSalonReviewRate,
        val comment: String,
        @SerialName("practitioner_id")
        val practitionerId: Int? = null,
        val images: List<String?>,
        val generation: CoreModelsGenerationGeneration? = null,
        val id: Int
    ) : Requestable

    /**
     * The reply payload sits under a single data key.
     */
    @Serializable
    class Response(
        val data: ServicesSalonsReviewEditSalonReviewResponse
    )

    /**
     * Mirrors Request with every field nullable and defaulted to null, so a caller can set only
     * the fields to check; each CheckItem repeats its field's JSON key.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "salon_id")
        @SerialName("salon_id")
        val salonId: Int? = null,
        @CheckItem(filedName = "nickname")
        val nickname: String? = null,
        @CheckItem(filedName = "real_name")
        @SerialName("real_name")
        val realName: String? = null,
        @CheckItem(filedName = "real_name_kana")
        @SerialName("real_name_kana")
        val realNameKana: String? = null,
        @CheckItem(filedName = "mail_confirmation_code")
        @SerialName("mail_confirmation_code")
        val mailConfirmationCode: String? = null,
        @CheckItem(filedName = "visited_date")
        @SerialName("visited_date")
        val visitedDate: String? = null,
        @CheckItem(filedName = "rate")
        val rate: CoreModelsSalonsBasicSalonReviewRate? = null,
        @CheckItem(filedName = "comment")
        val comment: String? = null,
        @CheckItem(filedName = "practitioner_id")
        @SerialName("practitioner_id")
        val practitionerId: Int? = null,
        @CheckItem(filedName = "images")
        val images: List<String?>? = null,
        @CheckItem(filedName = "generation")
        val generation: CoreModelsGenerationGeneration? = null,
        @CheckItem(filedName = "id")
        val id: Int? = null
    ) : Requestable
}
