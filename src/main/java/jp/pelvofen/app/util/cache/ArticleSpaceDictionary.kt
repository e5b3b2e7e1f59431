/*
 * Shared dictionary of ArticleSpace objects keyed by path, created lazily on the first instance()
 * call; getValue builds and stores a space for any name not yet present, so it never returns null.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.artilcles.ArticleSpace
import jp.pelvofen.app.model.common.ItemCache

class ArticleSpaceDictionary private constructor() : ItemCache<String, ArticleSpace>() {


    /*
    Singleton impl
     */

    companion object {
        private var instance: ArticleSpaceDictionary? = null

        fun instance(): ArticleSpaceDictionary {
            instance.let {
                if (it != null) {
                    return it
                } else {
                    val new = ArticleSpaceDictionary()
                    instance = new
                    return new
                }
            }
        }
    }

    override fun put(model: ArticleSpace) {
        this.put(model.path, model)
    }

    fun getValue(spaceName: String): ArticleSpace {
        var value = this[spaceName]
        if (value == null) {
            value = ArticleSpace(spaceName)
            // Stored under the new space's path, so later lookups of spaceName hit only when that
            // path equals spaceName.
            this.put(value)
        }
        return value;
    }

}
