/*
 * Defines the recipe article section: a title, a message and search conditions limited to the
 * "recipe" space in the default article order.
 */
package jp.pelvofen.app.view.top

import jp.pelvofen.app.model.artilcles.ArticleTimeline
import jp.pelvofen.app.model.artilcles.ArticleTimelineDictionary
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.util.OrderManager

class TopRecipe : TopArticles(
    "経営レシピ",
    "サロン運営のためのヒントはこちら！集客のお悩み解決、ネイルブックの便利な使い方などを発信していきます\u2710\u2621",
    SearchArticlesConditions().apply {
        spacePaths.add("recipe")
        order = OrderManager.instance().articleDefaultOrder()
    }
) {

    // Recomputed on each read from the first space path, so spacePaths must not be empty or
    // first() throws.
    override val items: ArticleTimeline
        get() = ArticleTimelineDictionary.instance().get(conditions.spacePaths.first(), conditions)
}
