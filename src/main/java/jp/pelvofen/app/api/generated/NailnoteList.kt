/*
 * Defines the wire shapes for one endpoint path and exposes two descriptors built from it, one
 * pairing the path with the response serializer and one for validation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * Request and response types for the "nailnote/list" endpoint.
 * Results are paged with a scrolling key.
 */
@Suppress("ClassName", "unused")
public object NailnoteList {
	public const val endpoint: String = "nailnote/list"

	/**
	 * A custom getter, so each read builds a new NBApi rather than caching one.
	 */
	public val api: NBApi<Request, Response>
		get() = NBApi(endpoint, Response.serializer())

	public val validationApi: ValidationApi<ValidationRequest>
		get() = ValidationApi(endpoint)

	@Serializable
	public class Request(
		@SerialName("scrolling_key")
		public val scrollingKey: ServicesNailnoteListNailnotesRequestScrollingKey? = null,
		public val limit: Int? = null,
	) : Requestable

	@Serializable
	public class Response(
		public val `data`: ServicesNailnoteNailnoteRecordForScrolling,
	)

	/**
	 * Mirrors Request field for field, adding CheckItem markers carrying each field's JSON name.
	 */
	@Serializable
	public class ValidationRequest(
		@SerialName("scrolling_key")
		@CheckItem(filedName = "scrolling_key")
		public val scrollingKey: ServicesNailnoteListNailnotesRequestScrollingKey? = null,
		@CheckItem(filedName = "limit")
		public val limit: Int? = null,
	) : Requestable
}
