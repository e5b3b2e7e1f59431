/*
 * Describes the photo/album/fetch_default call: an empty request, a response holding one nullable
 * album record, and two API handles built from the same endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

public object PhotoAlbumFetchDefault {

	@Serializable
	public class Response(
		public val data: ServicesPhotosAlbumRecordPhotoAlbumRecord?,
	)

	@Serializable
	public class ValidationRequest() : Requestable

	@Serializable
	public class Request() : Requestable

	public const val endpoint: String = "photo/album/fetch_default"

	/**
	 * A getter, so each read builds a new NBApi.
	 */
	public val api: NBApi<Request, Response>
		get() = NBApi(endpoint, Response.serializer())

	public val validationApi: ValidationApi<ValidationRequest>
		get() = ValidationApi(endpoint)
}
