/*
 * Holds one user's personal information decoded with kotlinx.serialization, mapping snake_case
 * JSON keys onto camelCase properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only generation has a default, so it becomes null when absent, while a missing key for any other
 * property makes decoding fail.
 */
@Serializable
data class ServicesUsersRecordPersonal_infoPersonalInformationRecord(
    val id: Int,
    val name: String,
    @SerialName("real_name")
    val realName: String,
    @SerialName("real_name_kana")
    val realNameKana: String,
    val nickname: String,
    val icon: NBImage,
    val tel: String,
    val email: String,
    @SerialName("mail_confirm_flag")
    val mailConfirmFlag: Boolean,
    val generation: CoreModelsGenerationGeneration? = null,
    val unregistered: Boolean,
)
