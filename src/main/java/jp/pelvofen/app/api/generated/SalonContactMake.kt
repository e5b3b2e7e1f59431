/*
 * Describes the "salon/contact/make" call: a request body with snake_case JSON keys, a response
 * wrapper, and an all-optional validation body sent to the same endpoint constant.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

public object SalonContactMake {
	public const val endpoint: String = "salon/contact/make"

	/**
	 * The getter builds a new NBApi on each read, decoding replies with Response.serializer().
	 */
	public val api: NBApi<Request, Response>
		get() = NBApi(
			endpoint,
			Response.serializer()
		)

	public val validationApi: ValidationApi<ValidationRequest>
		get() = ValidationApi(endpoint)

	/**
	 * Only mailConfirmationCode and kind default to null; every other field must be supplied.
	 */
	@Serializable
	public class Request(
		@SerialName("salon_id")
		public val salonId: Int,
		public val name: String,
		@SerialName("name_kana")
		public val nameKana: String,
		public val tel: String,
		@SerialName("mail_confirmation_code")
		public val mailConfirmationCode: String? = null,
		public val kind: CoreModelsSalonsBasicSalonContactKind? = null,
		public val content: String
	): Requestable

	@Serializable
	public class Response(
		public val data: ServicesSalonsContactMakeContactWithSalonResponse
	)

	/**
	 * Each field is nullable with a null default, so partial input can be checked; each CheckItem
	 * name matches that field's serialized key.
	 */
	@Serializable
	public class ValidationRequest(
		@CheckItem(filedName = "salon_id")
		@SerialName("salon_id")
		public val salonId: Int? = null,
		@CheckItem(filedName = "name")
		public val name: String? = null,
		@CheckItem(filedName = "name_kana")
		@SerialName("name_kana")
		public val nameKana: String? = null,
		@CheckItem(filedName = "tel")
		public val tel: String? = null,
		@CheckItem(filedName = "mail_confirmation_code")
		@SerialName("mail_confirmation_code")
		public val mailConfirmationCode: String? = null,
		@CheckItem(filedName = "kind")
		public val kind: CoreModelsSalonsBasicSalonContactKind? = null,
		@CheckItem(filedName = "content")
		public val content: String? = null
	): Requestable
}
