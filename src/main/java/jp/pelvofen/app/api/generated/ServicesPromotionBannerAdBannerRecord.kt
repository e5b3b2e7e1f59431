package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Promotion (広告バナー)
 */
@Serializable
data class ServicesPromotionBannerAdBannerRecord(
    val id: Int,
    val image: NBImage,
    @SerialName("linked_url") val linkedUrl: String,
    @SerialName("pr_flag") val prFlag: Boolean
)
