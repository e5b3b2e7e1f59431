/*
 * Describes the photo/album/following call: an empty request, a response carrying a non-null list
 * of album records, and two API handles tied to one endpoint.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

public object PhotoAlbumFollowing {

	@Serializable
	public class Response(
		public val data: List<ServicesPhotosAlbumRecordPhotoAlbumRecord>,)

	@Serializable
	public class ValidationRequest() : Requestable

	@Serializable
	public class Request() : Requestable

	public const val endpoint: String = "photo/album/following"

	/**
	 * Each read constructs a fresh NBApi paired with the Response serializer.
	 */
	public val api: NBApi<Request, Response>
		get() = NBApi(endpoint, Response.serializer())

	public val validationApi: ValidationApi<ValidationRequest>
		get() = ValidationApi(endpoint)
}
