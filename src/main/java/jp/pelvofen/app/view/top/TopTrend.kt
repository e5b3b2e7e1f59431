/*
 * Defines the trend article section: a title, a message and search conditions limited to the
 * "trend" space in the default article order, read through a shared dictionary.
 */
package jp.pelvofen.app.view.top

import jp.pelvofen.app.model.artilcles.ArticleTimeline
import jp.pelvofen.app.model.artilcles.ArticleTimelineDictionary
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.util.OrderManager

class TopTrend() : TopArticles(
    "ネイルブック特集",
    "トレンドデザインや人気サロンを編集部が独自に調査&発信していきます \u270e\ud80c\udc83\ud80c\ude12\ud80c\udc82",
    SearchArticlesConditions().apply {
        spacePaths.add("trend")
        order = OrderManager.instance().articleDefaultOrder()
    }
) {

    // Recomputed on each read; the dictionary key is the first space path, "trend", so clearing
    // spacePaths would make first() throw.
    override val items: ArticleTimeline
        get() = ArticleTimelineDictionary.instance().get(conditions.spacePaths.first(), conditions)
}
