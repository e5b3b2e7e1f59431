/*
 * Defines the typed contract for the salon/menu/bookmark/toggle endpoint. api pairs Request with
 * the Response serializer for NBApi, and validationApi pairs ValidationRequest with ValidationApi,
 * both sharing the same endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonMenuBookmarkToggle {
   const val endpoint = "salon/menu/bookmark/toggle"
   /**
    * A getter, so each access builds a fresh NBApi rather than reusing one instance.
    */
   val api: NBApi<Request, Response>
      get() = NBApi(
         endpoint = endpoint,
         responseSerializer = Response.serializer()
      )
   val validationApi: ValidationApi<ValidationRequest>
      get() = ValidationApi(
         endpoint = endpoint,
      )

   @Serializable
   class ValidationRequest(
      @CheckItem(filedName = "menu_id")
      @SerialName("menu_id")
      val menuId: Int? = null,
      @CheckItem(filedName = "bookmarked")
      val bookmarked: Boolean? = null,
      @CheckItem(filedName = "available_only")
      @SerialName("available_only")
      val availableOnly: Boolean? = null
   ) : Requestable

   @Serializable
   class Request(
      /**
       * required
       */
      @SerialName("menu_id")
      val menuId: Int,
      val bookmarked: Boolean? = null,
      @SerialName("available_only")
      val availableOnly: Boolean? = null
   ): Requestable

    @Serializable
    class Response(
        val data: ServicesSalonsMenusBookmarkToggleBookmarkResult,
    )
}
