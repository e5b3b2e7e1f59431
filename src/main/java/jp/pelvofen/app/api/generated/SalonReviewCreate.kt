/*
 * Models one call to the "salon/review/create" endpoint: the body sent to create a salon review,
 * the envelope read back, and a second body type whose fields are all optional, paired with
 * ValidationApi on the same endpoint.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonReviewCreate {
    /**
     * Shared by api and validationApi, so both target the same path.
     */
    const val endpoint = "salon/review/create"
    /**
     * A getter, so each read builds a new NBApi bound to Response.serializer(); nothing is cached
     * between reads.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)
    
    /**
     * Snake-case wire keys come from SerialName; fields with a null default may be left out by the
     * caller, the rest must be supplied, and images is required though its entries may be null.
     */
    @Serializable class Request(
        @SerialName("salon_id") val salonId: Int,
        val nickname: String,
        @SerialName("real_name") val realName: String,
        @SerialName("real_name_kana") val realNameKana: String? = null,
        @SerialName("mail_confirmation_code") val mailConfirmationCode: String? = null,
        @SerialName("visited_date") val visitedDate: String,
        val rate: CoreModelsSalonsBasicSalonReviewRate,
        val comment: String,
        @SerialName("practitioner_id") val practitionerId: Int? = null,
        val images: List<String?>,
        val generation: CoreModelsGenerationGeneration? = null,
        @SerialName("thanks_id") val thanksId: Int? = null
    ): Requestable
    /**
     * The created review is read from a top-level data key.
     */
    @Serializable class Response(val data: ServicesSalonsReviewEditSalonReviewResponse)
    /**
     * Mirrors Request with every field nullable and defaulting to null, so a caller can fill only
     * the fields to check; each CheckItem repeats that field's wire key.
     */
    @Serializable class ValidationRequest(
        @CheckItem(filedName="salon_id") @SerialName("salon_id") val salonId: Int? = null,
        @CheckItem(filedName="nickname") val nickname: String? = null,
        @CheckItem(filedName="real_name") @SerialName("real_name") val realName: String? = null,
        @CheckItem(filedName="real_name_kana") @SerialName("real_name_kana") val realNameKana: String? = null,
        @CheckItem(filedName="mail_confirmation_code") @SerialName("mail_confirmation_code") val mailConfirmationCode: String? = null,
        @CheckItem(filedName="visited_date") @SerialName("visited_date") val visitedDate: String? = null,
        @CheckItem(filedName="rate") val rate: CoreModelsSalonsBasicSalonReviewRate? = null,
        @CheckItem(filedName="comment") val comment: String? = null,
        @CheckItem(filedName="practitioner_id") @SerialName("practitioner_id") val practitionerId: Int? = null,
        @CheckItem(filedName="images") val images: List<String?>? = null,
        @CheckItem(filedName="generation") val generation: CoreModelsGenerationGeneration? = null,
        @CheckItem(filedName="thanks_id") @SerialName("thanks_id") val thanksId: Int? = null
    ): Requestable
}
