/*
 * Design timeline filled from ranking entries. Each DesignRanking's item is appended under the
 * model's lock, and entries with no item are skipped.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.ranking.DesignRanking
import jp.pelvofen.kotlin.util.BundleParser

class DesignRankingTimelineModel(parser: BundleParser): DesignTimelineModel(parser) {

    fun add(model: DesignRanking) {
        model.item?.let { item ->
            synchronized(this) { add(item) }
        }
    }

}
