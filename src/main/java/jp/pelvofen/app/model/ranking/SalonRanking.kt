/*
 * Pairs a rank with a salon, which may be null.
 */
package jp.pelvofen.app.model.ranking

import jp.pelvofen.app.model.salon.Salon

class SalonRanking(rank: Rank, item: Salon?) : AbstractRanking<Salon>(rank, item)
