/*
 * A base record that pairs a fixed rank with an optional ranked item that can be replaced.
 */
package jp.pelvofen.app.model.ranking

import jp.pelvofen.app.model.common.Record

abstract class AbstractRanking<T: Record>(
    val rank: Rank,
    var item: T?
) : Record()
