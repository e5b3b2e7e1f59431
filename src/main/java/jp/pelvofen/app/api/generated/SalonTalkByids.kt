/*
 * Defines the request and response shapes for the salon_talk/byids endpoint, where a set of int
 * ids maps each id to a nullable talk record, plus a separate nullable-ids validation request.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonTalkByids {
    @Serializable
    class ValidationRequest(
            @CheckItem(filedName = "ids")
        val ids: Set<Int>? = null,
    ): Requestable

    @Serializable
    class Request(
        val ids: Set<Int>,
    ): Requestable

    @Serializable
    class Response(
        val data: Map<Int, ServicesTalksFor_userTalkRecordForUser?>,
    )

    const val endpoint = "salon_talk/byids"
    /**
     * Custom getter, so each access builds a new NBApi.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
}
