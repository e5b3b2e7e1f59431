/*
 * Builds article timelines limited to given salon or user ids, naming each one by an id made from
 * those numbers.
 */
package jp.pelvofen.app.model.artilcles

import jp.pelvofen.app.util.OrderManager
import kotlin.jvm.JvmStatic

object IdIsIncludedArticleListModel {
    private const val ID = "included_article"

    @JvmStatic
    fun getId(salonIds: IntArray? = null, userIds: IntArray? = null): String {
        return when {
            salonIds != null -> "${ID}_${salonIds.joinToString("_")}"
            userIds != null -> "${ID}_${userIds.joinToString("_")}"
            else -> throw AssertionError("illegal operation.")
        }
    }

    @JvmStatic
    fun getIdForSalon(salonId: Int): String {
        return getId(salonIds = intArrayOf(salonId))
    }

    @JvmStatic
    fun getIdForUser(userId: Int): String {
        return getId(userIds = intArrayOf(userId))
    }

    fun get(salonIds: IntArray? = null, userIds: IntArray? = null, conditions: SearchArticlesConditions): ArticleTimeline {
        // The caller's conditions object is changed in place to the default order. Each call
        // builds a new timeline rather than taking one from the dictionary.
        conditions.order = OrderManager.instance().articleDefaultOrder()
        return ArticleTimeline(this.getId(salonIds, userIds), conditions)
    }

    fun forSalon(salonId: Int, conditions: SearchArticlesConditions): ArticleTimeline {
        return this.get(salonIds = intArrayOf(salonId), conditions = conditions)
    }

    fun forUser(userId: Int, conditions: SearchArticlesConditions): ArticleTimeline {
        return this.get(userIds = intArrayOf(userId), conditions = conditions)
    }
}
