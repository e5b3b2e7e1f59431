/*
 * Describes the profile-update endpoint as a request body with snake_case JSON keys, a response
 * whose only field is a null data value, and a validation variant of the request. The api and
 * validationApi getters each build a handle for the same endpoint path, one that decodes Response
 * and one typed to ValidationRequest.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object AccountUpdateProfile {

    /**
     * Both api and validationApi read this path, so changing it moves both calls at once.
     */
    const val endpoint = "account/update_profile"

    /**
     * As a getter, each read constructs a new NBApi; only the response serializer is passed here.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint = endpoint, responseSerializer = Response.serializer())

    /**
     * Because data is typed Nothing?, null is the only value it can hold, so the response carries
     * no payload.
     */
    @Serializable
    class Response(
        val data: Nothing?
    )

    /**
     * targets and preferenceTags have no default and must always be given; every other field
     * defaults to null, and duplicate targets collapse in the Set.
     */
    @Serializable
    class Request(
        val targets: Set<ServicesAccountPelvofenUpdateUserProfileRequestTarget>,
        val icon: String? = null,
        val nickname: String? = null,
        @SerialName("real_name")
        val realName: String? = null,
        @SerialName("real_name_kana")
        val realNameKana: String? = null,
        @SerialName("phone_number")
        val phoneNumber: String? = null,
        @SerialName("self_introduction_text")
        val selfIntroductionText: String? = null,
        @SerialName("mail_magazine_opt_in_flag")
        val mailMagazineOptInFlag: Boolean? = null,
        @SerialName("manicurist_flag")
        val manicuristFlag: Boolean? = null,
        @SerialName("self_manicurist_flag")
        val selfManicuristFlag: Boolean? = null,
        @SerialName("preference_tags")
        val preferenceTags: List<String>,
    ) : Requestable

    /**
     * Mirrors Request field for field, but every field is nullable with a null default, so a
     * partial form can be checked; each CheckItem label equals that field's serialized name.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem("targets")
        val targets: Set<ServicesAccountPelvofenUpdateUserProfileRequestTarget>? = null,
        @CheckItem("icon")
        val icon: String? = null,
        @CheckItem("nickname")
        val nickname: String? = null,
        @CheckItem("real_name")
        @SerialName("real_name")
        val realName: String? = null,
        @CheckItem("real_name_kana")
        @SerialName("real_name_kana")
        val realNameKana: String? = null,
        @CheckItem("phone_number")
        @SerialName("phone_number")
        val phoneNumber: String? = null,
        @CheckItem("self_introduction_text")
        @SerialName("self_introduction_text")
        val selfIntroductionText: String? = null,
        @CheckItem("mail_magazine_opt_in_flag")
        @SerialName("mail_magazine_opt_in_flag")
        val mailMagazineOptInFlag: Boolean? = null,
        @CheckItem("manicurist_flag")
        @SerialName("manicurist_flag")
        val manicuristFlag: Boolean? = null,
        @CheckItem("self_manicurist_flag")
        @SerialName("self_manicurist_flag")
        val selfManicuristFlag: Boolean? = null,
        @CheckItem("preference_tags")
        @SerialName("preference_tags")
        val preferenceTags: List<String>? = null,
    ) : Requestable

    /**
     * Like api, a new instance is built on each read.
     */
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi<ValidationRequest>(endpoint = endpoint)
}
