/*
 * Keeps a paging list of articles that mirrors a second list, items, and carries the title,
 * message and search conditions shown with it. Paging is passed on to items; when it succeeds, the
 * articles that items gained beyond this list's size are appended under a lock on this object,
 * listeners are notified, and the caller receives this object. Clearing empties both lists so they
 * stay aligned.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.artilcles.ArticleListModel
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import org.json.JSONObject

abstract class TopArticles constructor(
    val title: String,
    val message: String,
    val conditions: SearchArticlesConditions
) : PagingListModel<Article>() {
    abstract val items: ArticleListModel

    /**
     * Paging availability follows items, not this list.
     */
    override val pagingEnabled: Boolean
        get() = items.pagingEnabled

    override fun onLoadFrom(ob: JSONObject) {
    }

    override fun removeAt(index: Int): Article {
        return super.removeAt(index)
    }
    override fun <Model : PagingListModel<Article>> onPaging(callback: ResultCallback<Model>) {
        items.paging(object : ResultCallback<Model>(){
            override fun success(response: Model) {
                // Locks the outer TopArticles; inside the anonymous callback a bare this would
                // refer to the callback instead.
                synchronized(this@TopArticles){
                    // Copies only the tail this list lacks: with size 10 and items now holding 20,
                    // drop(10) appends the entries at indices 10 to 19, so this list stays a
                    // prefix of items.
                    this@TopArticles.addAll(items.drop(this@TopArticles.size))
                    notifyUpdate()
                }
                // The cast holds only while the caller's Model is this object's type.
                @Suppress("UNCHECKED_CAST")
                callback.notifySuccess(this@TopArticles as Model)
            }

            // On failure nothing is appended and the failure is passed on.
            override fun failure() {
                callback.notifyFailure()
            }

        })
    }
    override fun clear() {
        super.clear()
        // Clearing items too keeps the prefix rule; otherwise the next successful page would copy
        // every earlier article back in at once.
        items.clear()
    }
}
