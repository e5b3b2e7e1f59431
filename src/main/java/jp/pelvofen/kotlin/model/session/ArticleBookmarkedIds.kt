/*
 * Tracks which article ids the session has bookmarked and flips one of them through a server
 * request. toggle checks for a login, reads the current membership and asks for the opposite state
 * inside the block given to start. On success it updates the id set, the cached bookmark list and
 * the event listeners from the server's answer.
 */
package jp.pelvofen.kotlin.model.session

import jp.pelvofen.kotlin.api.article.ToggleArticleBookmarkRequest
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.artilcles.ArticleListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.ToggleableSet
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.cache.ArticleListCache
import jp.pelvofen.model.core.event.NBSessionEvent
import org.json.JSONArray

class ArticleBookmarkedIds private constructor(val session: PelvofenSession): ToggleableSet<Int>() {

    fun toggle(article: Article,
               parent: DialogParent,
               callback: ResultCallback<Article>) {

        // A true result means the user was sent to log in, so the toggle ends as a failure and no
        // request is sent. The Action carries the article id.
        if (AppUtils.requestLogin(parent, action = Action(Action.Kind.ArticleBookmark, article.id))) {
            callback.notifyFailure()
            return
        }

        val articleId = article.id
        // This is read before the request, so a contained id sends false.
        val bookmarked = contains(articleId)
        start(articleId) { finish ->
            ToggleArticleBookmarkRequest(articleId, !bookmarked)
                    .success {
                        val model = ArticleListCache.instance().get(ArticleListModel.Kind.Bookmark.value)
                        // it is the state the server returned, not the one that was requested.
                        if (it) {
                            add(articleId)
                            model?.addArticle(article)
                            FirebaseManager.Event.AddArticleBookmark.send(articleId)
                        } else {
                            remove(articleId)
                            model?.removeArticle(article)
                        }
                        // The set has already changed here, so the callback sees the new state.
                        callback.notifySuccess(article)
                        postEvent(NBSessionEvent(articleId, it, article))
                        notifyUpdate()
                    }
                    .failure { callback.notifyFailure() }
                    .finish(finish)
                    .execute()
        }
    }

    override fun parser(array: JSONArray, index: Int): Int = array.optInt(index)

    companion object {

        private var instance: ArticleBookmarkedIds? = null

        // Later calls return the first instance and ignore their session argument.
        fun instance(session: PelvofenSession): ArticleBookmarkedIds {
            if (instance == null) {
                instance = ArticleBookmarkedIds(session)
            }
            return instance!!
        }
    }
}
