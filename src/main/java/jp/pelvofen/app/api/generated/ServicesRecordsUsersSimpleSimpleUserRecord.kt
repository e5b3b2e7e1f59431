package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ユーザ情報(簡易)
 *
 * @property displayName 表示名
 * @property icon アイコン
 * @property id ユーザID
 * @property manicuristFlag ネイリストかどうか
 * @property preferenceTags 好み
 */
@Serializable
data class ServicesRecordsUsersSimpleSimpleUserRecord(
    val id: Int,
    @SerialName(value = "display_name") val displayName: String,
    val icon: NBImage,
    @SerialName(value = "manicurist_flag") val manicuristFlag: Boolean,
    @SerialName(value = "preference_tags") val preferenceTags: List<String>,
)
