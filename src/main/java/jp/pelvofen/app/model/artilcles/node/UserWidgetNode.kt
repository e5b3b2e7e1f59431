/*
 * Loads a user record for a user widget: load takes the user id from the node data, and reload
 * asks UserCache for that user and stores the record's value for getData. getData returns null
 * until a reload delivers a user.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ReloadableWrapper
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.user.User
import jp.pelvofen.app.util.cache.UserCache

class UserWidgetNode(theme: ServicesArticleThemeArticleThemeRecord): AbstractDataNode<ServicesUsersRecordUserRecord?>(theme, CoreArticlesNodesKind.USER_WIDGET) {

    private var user: ServicesUsersRecordUserRecord? = null

    private var userId: Int = 0
    fun getUserId(): Int = userId

    override fun getData(): ServicesUsersRecordUserRecord? = user

    override fun load(node: ServicesArticleNodesNodeRecord) {
        super.load(node)
        // A missing, non-String or non-numeric "id" leaves 0, which is still passed to the cache.
        userId = (node.data["id"] as? String)?.toIntOrNull() ?: 0
    }

    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            UserCache.instance().get(userId = userId, callback = object : ResultCallback<User?>() {
                override fun success(response: User?) {
                    // A null response clears any record from an earlier reload.
                    user = response?.value
                    callback.notifySuccess()
                }

                override fun failure() {
                    // The record from an earlier reload, if any, is kept.
                    callback.notifyFailure()
                }
            })
        }
    }, this)

    override fun reload(callback: AbstractCallback) = loader.reload(callback)
}
