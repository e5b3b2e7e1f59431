/*
 * Keeps one shared cache of article detail models keyed by article id, reached through instance().
 * A lookup that misses builds a fresh model but does not store it.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.model.artilcles.ArticleDetailModel
import jp.pelvofen.kotlin.model.common.ItemCache

class ArticleDetailCache private constructor() : ItemCache<Int, ArticleDetailModel>() {

    override fun put(model: ArticleDetailModel) {
        // Models whose hasItem is false are never stored.
        if (model.hasItem) {
            put(model.articleId, model)
        }
    }

    operator fun get(articleId: Int, articleListIdentify: String): ArticleDetailModel {
        return get(articleId) ?: run {
            ArticleDetailModel(articleId, articleListIdentify)
        }
    }

    companion object {
        private var instance: ArticleDetailCache? = null

        fun instance() = instance ?: run {
            ArticleDetailCache().also { instance = it }
        }
    }
}
