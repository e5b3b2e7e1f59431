/*
 * Maps space paths to ArticleSpace objects in one shared instance, creating and storing a space
 * the first time a name is looked up.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.model.artilcles.ArticleSpace
import jp.pelvofen.kotlin.model.common.ItemCache

class ArticleSpaceDictionary private constructor() : ItemCache<String, ArticleSpace>() {
    override fun put(model: ArticleSpace) {
        put(model.path, model)
    }

    /**
     * Lookups use spaceName but put stores under model.path, so later hits depend on the two
     * matching.
     */
    fun getValue(spaceName: String) = get(spaceName) ?: ArticleSpace(spaceName).also {
        put(it)
    }

    companion object {
        private var instance: ArticleSpaceDictionary? = null

        fun instance() = instance ?: run {
            ArticleSpaceDictionary().also { instance = it }
        }
    }
}
