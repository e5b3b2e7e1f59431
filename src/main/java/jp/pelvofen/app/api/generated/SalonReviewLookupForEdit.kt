/*
 * Describes one salon review lookup endpoint: a Request carrying salon id and visited date goes
 * through NBApi, and the Response decodes the review record, while ValidationRequest shares the
 * same endpoint path for field checks.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * サロンの口コミ情報を取得するapi
 */
object SalonReviewLookupForEdit {
    const val endpoint: String = "salon/review/lookup_for_edit"

    /**
     * A getter, so each access builds a new NBApi.
     */
    val api: NBApi<Request, Response> get() = NBApi(
        endpoint,
        Response.serializer(),
    )

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(
        endpoint,
    )

    @Serializable
    class Request(
        @SerialName("salon_id") val salonId: Int,
        @SerialName("visited_date") val visitedDate: String,
    ) : Requestable

    /**
     * 口コミ情報、データがない場合はnull
     */
    @Serializable
    class Response(
        val data: ServicesSalonsReviewSalonReviewRecord?,
    )

    /**
     * Fields are nullable with null defaults, so partially filled input can still be sent for
     * validation.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("salon_id") @CheckItem(filedName = "salon_id") val salonId: Int? = null,
        @SerialName("visited_date") @CheckItem(filedName = "visited_date") val visitedDate: String? = null,
    ) : Requestable
}
