package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * API for salon/reservation/simple_calendars_for_practitioners.
 */
public object SalonReservationSimpleCalendarsForPractitioners {
    /**
     * エンドポイント
     */
    public const val endpoint: String = "salon/reservation/simple_calendars_for_practitioners"

    /**
     * APIのインスタンスを取得します
     */
    public val api: NBApi<Request, Response> get() =
        NBApi(endpoint, Response.serializer())

    /**
     * バリデーションチェックのAPIを取得します
     */
    public val validationApi: ValidationApi<ValidationRequest> get() =
        ValidationApi(endpoint)

    /**
     * リクエストに必要な値のデータクラス
     */
    @Serializable
    public class Request(
        @SerialName("practitioner_ids")
        public val practitionerIds: Set<Int>,
    ) : Requestable

    /**
     * レスポンスデータのデータクラス
     */
    @Serializable
    public class Response(
        public val `data`: Map<Int, List<ServicesSalonsScheduleSimpleCalendarItemForPractitionerRecord>?>,
    )

    /**
     * バリデーションリクエストのデータクラス
     */
    @Serializable
    public class ValidationRequest(
        @CheckItem("practitioner_ids")
        @SerialName("practitioner_ids")
        public val practitionerIds: Set<Int>? = null,
    ) : Requestable
}
