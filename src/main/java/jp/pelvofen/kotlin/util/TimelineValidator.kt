/*
 * Collects timeline items and rejects duplicates: add keeps an item only when no held item of the
 * same model type has the same id. Salons are compared by their salon id and rankings by their
 * inner item's id. Photos that carry ad info are always kept, as are items of any other type.
 * Every public method is synchronized on the instance.
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.ranking.DesignRanking
import jp.pelvofen.kotlin.model.ranking.NailistRanking
import jp.pelvofen.kotlin.model.ranking.SalonRanking
import jp.pelvofen.kotlin.model.salon.SalonTimelineItem
import jp.pelvofen.kotlin.model.salon.review.Review

class TimelineValidator<Item> {
    private val items = mutableListOf<Item>()

    /**
     * If two rankings both have a null inner item id, the ids compare equal, so the second ranking
     * is rejected.
     */
    private fun validation(item: Item): Boolean {
        return when (item) {
            is SalonTimelineItem -> !items.any { (it as? SalonTimelineItem)?.salon?.id == item.salon.id }
            is Photo -> {
                when {
                    item.adInfo != null -> true
                    else -> !items.any { (it as? Photo)?.id == item.id }
                }
            }
            is DesignRanking -> !items.any { (it as? DesignRanking)?.item?.id == item.item?.id }
            is SalonRanking -> !items.any { (it as? SalonRanking)?.item?.id == item.item?.id }
            is NailistRanking -> !items.any { (it as? NailistRanking)?.item?.id == item.item?.id }
            is Review -> !items.any { (it as? Review)?.id == item.id }
            is Article -> !items.any { (it as? Article)?.id == item.id }
            else -> true
        }
    }

    @Synchronized
    fun add(item: Item) {
        if (validation(item)) {
            items.add(item)
        }
    }

    @Synchronized
    fun remove(pos: Int) {
        // pos must be a valid index, or removeAt throws IndexOutOfBoundsException.
        items.removeAt(pos)
    }

    @Synchronized
    fun remove(item: Item) {
        items.remove(item)
    }

    @Synchronized
    fun clear() {
        items.clear()
    }
}
