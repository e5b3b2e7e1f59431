/*
 * Binds one endpoint to serializable types: a descriptor that sends a list of conditions and
 * decodes salon menu widget items, and a validation descriptor.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object ArticleDataBulkGetSalonMenus {

    const val endpoint = "article/data/bulk_get_salon_menus"
    /**
     * A getter, so each access constructs a new NBApi.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        val conditions: List<ServicesArticleBulkGetSalonMenusWidgetDataRequestCondition>
    ): Requestable

    @Serializable
    class Response(
        val data: List<ServicesArticleSalonMenusWidgetDataItem>,
    )

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "conditions") val conditions: List<ServicesArticleBulkGetSalonMenusWidgetDataRequestCondition>? = null
    ): Requestable

}
