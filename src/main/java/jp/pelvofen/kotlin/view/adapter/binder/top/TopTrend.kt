/*
 * Article row fixed to the "trend" space path, with a constant title, a caption and the default
 * article order, all set once at construction.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import jp.pelvofen.kotlin.model.artilcles.ArticleListModel
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.cache.ArticleListCache

class TopTrend: TopArticles("ネイルブック特集",
        "トレンドデザインや人気サロンを編集部が独自に調査&発信していきます \u270e\ud80c\udc83\ud80c\ude12\ud80c\udc82",
        SearchArticlesConditions().apply {
            spacePaths.add("trend")
            order = OrderManager.instance().articleDefaultOrder()
        }) {


    override fun getItems(): ArticleListModel {
        // Reads the shared article cache by the first space path. That path is always "trend",
        // because the constructor adds only that entry.
        return ArticleListCache.instance().get(conditions.spacePaths.first(), conditions)
    }

}
