/*
 * Keeps the session's set of bookmarked article ids in a shared singleton and toggles one
 * article's bookmark through the API. The server's reply decides whether the id is added or
 * removed. After that, the bookmark article timeline is refreshed, the caller is told, a session
 * event is posted and observers are notified.
 */
package jp.pelvofen.app.model.session

import jp.pelvofen.app.api.generated.ArticleBookmarkToggle
import jp.pelvofen.app.api.generated.ServicesArticleNestedArticleRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.model.artilcles.ArticleTimeline
import jp.pelvofen.app.model.artilcles.ArticleTimelineDictionary
import jp.pelvofen.app.model.common.NBSessionEvent
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ToggleableSet
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.FirebaseManager

import org.json.JSONArray

class ArticleBookmarkedIds private constructor(val session: PelvofenSession) : ToggleableSet<Int>() {

    companion object {
        fun instance(session: PelvofenSession) = instance ?: ArticleBookmarkedIds(session).apply { instance = this }

        private var instance: ArticleBookmarkedIds? = null
    }

    override fun parser(array: JSONArray, index: Int) = array.optInt(index)

    fun toggle(article: ServicesArticleNestedArticleRecord, parent: DialogParent, callback: ResultCallback<ServicesArticleNestedArticleRecord>) {
        // If login has to be requested, the toggle stops here with a failure result, and the
        // Action carrying the article id is handed to that request.
        if (AppUtils.requestLogin(parent, action = Action(Action.Kind.ArticleBookmark, article.id))) {
            callback.notifyFailure()
            return
        }
        article.id.let { id ->
            val value = contains(id)
            start(id) { finishCallback ->
                ArticleBookmarkToggle.api.call(ArticleBookmarkToggle.Request(id, !value)).success {
                    // The server's bookmarked flag, not the requested value, sets the local state.
                    it.data.bookmarked.let {
                        if (it) {
                            add(id)
                            FirebaseManager.Event.AddArticleBookmark.send(id)
                        } else {
                            remove(id)
                        }
                        // Refreshing the bookmark timeline lets its list reflect the change.
                        ArticleTimelineDictionary.instance().get(ArticleTimeline.Kind.Bookmark.value)?.refresh()
                        callback.notifySuccess(article)
                        postEvent(NBSessionEvent(id, it, article))
                        notifyUpdate()
                    }
                }.error {
                    callback.notifyFailure(it)
                }.finished(finishCallback)
            }
        }
    }
}
