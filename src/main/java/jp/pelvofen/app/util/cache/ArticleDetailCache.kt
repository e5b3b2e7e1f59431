/*
 * Keeps article detail models by article id in one shared ItemCache, created lazily by instance().
 * Models enter the cache only through put, and get falls back to a fresh model when the id is
 * missing.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.artilcles.ArticleDetailModel
import jp.pelvofen.app.model.common.ItemCache

class ArticleDetailCache private constructor() : ItemCache<Int, ArticleDetailModel>() {


    /*
    Singleton impl
     */

    companion object {
        private var instance: ArticleDetailCache? = null

        fun instance(): ArticleDetailCache {
            instance.let {
                if (it != null) {
                    return it
                } else {
                    val new = ArticleDetailCache()
                    instance = new
                    return new
                }
            }
        }
    }

    override fun put(model: ArticleDetailModel) {
        // Only models whose hasItem is true are stored; others are dropped, so get keeps building
        // new models for that id.
        if (model.hasItem) {
            // アイテムがない場合はキャッシュに保存されないようにする
            this.put(model.articleId, model)
        }
    }

    fun get(articleId: Int, articleListIdentify: String): ArticleDetailModel {
        var value = this[articleId]
        if (value == null) {
            // This fallback is not stored, and articleListIdentify is used only here, on a miss.
            value = ArticleDetailModel(articleId, articleListIdentify)
        }
        return value;
    }

}
