/*
 * Asks the server to set an article's bookmark state and returns the state it reports back.
 */
package jp.pelvofen.kotlin.api.article

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class ToggleArticleBookmarkRequest(articleId: Int, bookmark: Boolean) : ResponseIsJsonObject<Boolean>("article/bookmark/toggle") {
    init {
        putParam("article_id", articleId)
        putParam("bookmarked", bookmark)
    }

    override fun onResponse(ob: JSONObject): Boolean? {
        // A missing bookmarked key reads as false.
        return ob.optBoolean("bookmarked")
    }
}
