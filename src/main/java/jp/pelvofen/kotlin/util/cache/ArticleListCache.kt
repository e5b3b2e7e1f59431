/*
 * Caches article list models by their identify string in a shared instance. Each lookup either
 * refreshes the stored model's search conditions or creates and stores a new model.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.model.artilcles.ArticleListModel
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.model.common.ItemCache

class ArticleListCache : ItemCache<String, ArticleListModel>() {
    override fun put(model: ArticleListModel) {
        put(model.identify, model)
    }

    operator fun get(identify: String, conditions: SearchArticlesConditions): ArticleListModel {
        // A hit is changed in place, so every holder of that model sees the new conditions.
        return get(identify)?.apply {
            this.conditions = conditions
        } ?: ArticleListModel(
            identify,
            conditions
        ).also {
            put(it)
        }
    }

    companion object {
        private var instance: ArticleListCache? = null

        @JvmStatic
        fun instance() = instance ?: run {
            ArticleListCache().also { instance = it }
        }
    }
}
