/*
 * Serializable wrapper carrying the product record list of an EC ranking.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
public data class ServicesRankingsEcProductRankingData(
    public val items: List<ServicesCommerceProductEcProductRecord>,
)
