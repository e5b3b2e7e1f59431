package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * サロンメニュー情報
 *
 * @property duration 所要時間
 * @property name 名称
 * @property price 料金
 */
@Serializable
data class ServicesRecordsSalonsMenusSalonMenuRecordReplacementOption(
    val name: String,
    val price: Int,
    val duration: Int,
)
