/*
 * Defines the salon/reservation/record_rwg_token call: Request sends a token and salon id,
 * Response holds only null data, and each getter builds a new API object from the shared endpoint.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonReservationRecordRwgToken {
    const val endpoint: String = "salon/reservation/record_rwg_token"
    
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }
    
    val validationApi: ValidationApi<SalonReservationRecordRwgToken.ValidationRequest> get() {
        return ValidationApi(endpoint)
    }
    
    @kotlinx.serialization.Serializable
    class Request(
        val token: String,
        @SerialName("salon_id")
        val salonId: Int,
    ) : Requestable
    
    // レスポンスクラス
    @kotlinx.serialization.Serializable
    class Response (
        // 常に null
        val data : Nothing?
    )
        
    /**
     * Fields default to null so incomplete input can still be sent for checking, with salon_id
     * matching the Request's wire name.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "token")
        val token: String? = null,
        @CheckItem(filedName = "salon_id")
        @SerialName("salon_id")
        val salonId: Int? = null
    ) : Requestable
}
