/*
 * Collects items of mixed types while rejecting duplicates. validation looks for an earlier item
 * of the same class with an equal id, and add appends only when none exists. Items of different
 * classes never clash, even with equal ids. Photos carrying adInfo and any type not listed are
 * always accepted. Each public method locks on the instance, so the check and insert in add happen
 * as one step.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.api.generated.ServicesSalonsReviewSalonReviewRecord
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.ranking.DesignRanking
import jp.pelvofen.app.model.ranking.NailistRanking
import jp.pelvofen.app.model.ranking.SalonRanking
import jp.pelvofen.app.model.salon.Salon

class TimelineValidator<Item> {
    private val items = mutableListOf<Item>()

    /**
     * Returns true when item may be added; each listed branch scans the whole list, so one check
     * costs one pass over items.
     */
    private fun validation(item: Item): Boolean = when (item) {
        is Salon -> {
            items
                .find {
                    if (it is Salon) {
                        it.value?.id == item.value.id
                    } else {
                        false
                    }
                } == null
        }
        is Photo -> {
            // Photos with ad info skip the duplicate check, so the same ad photo can be added more
            // than once.
            if (item.value.adInfo != null) {
                true
            } else {
                items.find {
                    if (it is Photo) {
                        it.value?.id == item.value.id
                    } else {
                        false
                    }
                } == null
            }
        }
        is DesignRanking -> {
            items.find {
                if (it is DesignRanking) {
                    // Both ids are nullable here, and null equals null, so two rankings whose ids
                    // are both null count as duplicates and the second is rejected.
                    it.item?.value?.id == item.item?.value?.id
                } else {
                    false
                }
            } == null
        }
        is SalonRanking -> {
            items.find {
                if (it is SalonRanking) {
                    it.item?.value?.id == item.item?.value?.id
                } else {
                    false
                }
            } == null
        }
        is NailistRanking -> {
            items.find {
                if (it is NailistRanking) {
                    it.item?.value?.id == item.item?.value?.id
                } else {
                    false
                }
            } == null
        }
        is ServicesSalonsReviewSalonReviewRecord -> {
            items.find {
                if (it is ServicesSalonsReviewSalonReviewRecord) {
                    it.id == item.id
                } else {
                    false
                }
            } == null
        }
        is ArticleItem -> {
            items
                .find {
                    if (it is ArticleItem) {
                        it.v?.id == item.v.id
                    } else {
                        false
                    }
                } == null
        }
        else -> true
    }

    fun add(item: Item) = synchronized(this) {
        if (validation(item)) {
            items.add(item)
        }
    }

    /**
     * Throws IndexOutOfBoundsException when pos is outside the list.
     */
    fun remove(pos: Int) {
        synchronized(this) {
            items.removeAt(pos)
        }
    }

    fun remove(item: Item) {
        synchronized(this) {
            // Matches by equals, not by id; only the first equal element goes, and nothing changes
            // if none matches.
            items.remove(item)
        }
    }

    fun clear() = synchronized(this) {
        items.clear()
    }
}
