/*
 * Pairs a shop product record with its 1-based ranking position as a Record entry.
 */
package jp.pelvofen.app.model.ranking

import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.model.common.Record

class EcRankingItem(
    val index: Int,
    val v: ServicesCommerceProductEcProductRecord
) : Record()
