/*
 * Defines the account/update_personal_information endpoint. It offers a typed update API and a
 * validation API that share one endpoint constant. Both are built anew on each property read.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object AccountUpdatePersonalInformation {
    const val endpoint = "account/update_personal_information"

    val api get() = NBApi<Request, Response>(
        endpoint = endpoint,
        responseSerializer = Response.serializer()
    )

    val validationApi get() = ValidationApi<ValidationRequest>(
        endpoint = endpoint
    )

    // / 顧客情報変更用の入力項目のみバリデーションする
    @Serializable
    data class ValidationRequest(
        @CheckItem(filedName = "name")
        val name: String? = null,
        @CheckItem(filedName = "name_kana")
        @SerialName("name_kana")
        val nameKana: String? = null,
        @CheckItem(filedName = "tel")
        val tel: String? = null,
        @CheckItem(filedName = "email")
        val email: String? = null,
    ): Requestable

    /**
     * Name, tel and email must be given. Only name_kana may be null.
     */
    @Serializable
    data class Request(
        val name: String,
        @SerialName("name_kana")
        val nameKana: String? = null,
        val tel: String,
        val email: String
    ): Requestable

    /**
     * The data field is typed Nothing?, so it can only decode as null and the response carries no
     * payload.
     */
    @Serializable
    data class Response(
        val data: Nothing?
    )
}
