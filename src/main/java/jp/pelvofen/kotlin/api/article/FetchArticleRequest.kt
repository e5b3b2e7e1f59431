/*
 * Requests "article/fetch" for the model's articleId, read once at construction. It then fills
 * that same ArticleDetailModel from the JSON object reply.
 */
package jp.pelvofen.kotlin.api.article

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.artilcles.ArticleDetailModel
import org.json.JSONObject

class FetchArticleRequest(val model: ArticleDetailModel) : ResponseIsJsonObject<ArticleDetailModel>("article/fetch") {
    init {
        putParam("id", model.articleId)
    }

    override fun onResponse(ob: JSONObject): ArticleDetailModel {
        return model.loadFrom(ob)
    }
}
