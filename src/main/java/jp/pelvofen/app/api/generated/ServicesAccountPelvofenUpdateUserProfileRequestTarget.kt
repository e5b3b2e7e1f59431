/*
 * Lists the profile fields an update-profile request can target, each constant carrying the
 * snake_case label used for it in serialized data.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = ServicesAccountPelvofenUpdateUserProfileRequestTarget.Serializer::class)
enum class ServicesAccountPelvofenUpdateUserProfileRequestTarget(override val label: String) : StringEnum {
    ICON("icon"),
    NICKNAME("nickname"),
    REAL_NAME("real_name"),
    REAL_NAME_KANA("real_name_kana"),
    PHONE_NUMBER("phone_number"),
    SELF_INTRODUCTION_TEXT("self_introduction_text"),
    MAIL_MAGAZINE_OPT_IN_FLAG("mail_magazine_opt_in_flag"),
    MANICURIST_FLAG("manicurist_flag"),
    SELF_MANICURIST_FLAG("self_manicurist_flag");

    companion object Serializer : StringEnum.Companion.Serializer<ServicesAccountPelvofenUpdateUserProfileRequestTarget>(ServicesAccountPelvofenUpdateUserProfileRequestTarget::class)
}
