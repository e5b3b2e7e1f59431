/*
 * Defines the request and response shapes for one list endpoint, plus API and validation handles
 * that share its path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * サロンメニューお気に入り一覧 API
 */
object SalonMenuBookmarkList {
    const val endpoint = "salon/menu/bookmark/list"
    /**
     * This is a getter, so each access builds a new NBApi instance.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(
        val reservable: Boolean? = null,
        @SerialName("scrolling_key") val scrollingKey: Int? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecordForScrollingWithCount
    )

    /**
     * Mirrors Request field for field, and each CheckItem value matches that field's serialized
     * name.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "reservable")
        val reservable: Boolean? = null,
        @CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key") val scrollingKey: Int? = null
    ) : Requestable
}
