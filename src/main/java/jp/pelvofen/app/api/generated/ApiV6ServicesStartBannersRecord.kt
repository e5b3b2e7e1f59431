/*
 * Holds two lists of promotion banner records decoded from JSON.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The top field keeps its JSON name, while design_search_condition maps to designSearchCondition.
 */
@Serializable
data class ApiV6ServicesStartBannersRecord(
    val top: List<ServicesPromotionBannerAdBannerRecord>,
    @SerialName("design_search_condition")
    val designSearchCondition: List<ServicesPromotionBannerAdBannerRecord>,
)
