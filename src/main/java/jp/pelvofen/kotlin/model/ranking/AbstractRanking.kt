/*
 * Pairs a fixed rank with an optional, mutable ranked item.
 */
package jp.pelvofen.kotlin.model.ranking

import jp.pelvofen.kotlin.model.common.Record

abstract class AbstractRanking<T : Record>(val rank: Rank, var item: T?) : Record()
