/*
 * Defines the recipe article section with a fixed description and conditions for the recipe space
 * path in the default article order.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import jp.pelvofen.kotlin.model.artilcles.ArticleListModel
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.cache.ArticleListCache

class TopRecipe : TopArticles("", "サロン運営のためのヒントはこちら！集客のお悩み解決、ネイルブックの便利な使い方などを発信していきます\u2710\u2621", SearchArticlesConditions().apply {
    spacePaths.add("recipe")
    order = OrderManager.instance().articleDefaultOrder()
}) {
    // Items come from ArticleListCache keyed by the first space path; the apply block adds one
    // entry, so first() has a value.
    override fun getItems(): ArticleListModel = ArticleListCache.instance().get(conditions.spacePaths.first(), conditions)
}
