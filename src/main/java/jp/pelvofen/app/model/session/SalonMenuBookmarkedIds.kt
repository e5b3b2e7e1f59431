/*
 * Tracks the ids of bookmarked salon menus and flips one through the menu bookmark API. It uses
 * the same login check, start-wrapped request and server-driven set update as the salon version.
 * Analytics fires only for bookmarks made from a known screen other than Bookmarked. Callbacks and
 * the posted event carry the raw API result instead of a model object, and no counts are changed.
 * The overload that takes an id and a screen wraps them in SalonMenuBookmarkedArguments.
 */
package jp.pelvofen.app.model.session

import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.api.generated.SalonMenuBookmarkToggle
import jp.pelvofen.app.api.generated.ServicesSalonsMenusBookmarkToggleBookmarkResult
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.FilterEvent
import jp.pelvofen.app.model.common.NBSessionEvent
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ToggleableSet
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.FirebaseManager

import org.json.JSONArray

class SalonMenuBookmarkedIds private constructor(val session: PelvofenSession): ToggleableSet<Int>() {
    override fun parser(array: JSONArray, index: Int): Int {
        return array.optInt(index)
    }

    fun toggle(
        arguments: SalonMenuBookmarkedArguments,
        activity: AbstractActivity<*>,
        callback: ResultCallback<ServicesSalonsMenusBookmarkToggleBookmarkResult>? = null
    ) {
        // The whole arguments object, screen included, is attached to the login action, and the
        // callback fails with no error.
        if (AppUtils.requestLogin(activity, action = Action(Action.Kind.SalonMenuBookmark, arguments))) {
            callback?.notifyFailure()
            return
        }

        // The requested state is the inverse of local membership, read before the request is sent.
        val to = !contains(arguments.menuId)

        start(arguments.menuId) {
            val apiRequest = SalonMenuBookmarkToggle.Request(arguments.menuId, to)

            call(SalonMenuBookmarkToggle.api, apiRequest)
                .success { response ->
                    val bookmarked = response.data.bookmarked
                    if (bookmarked) {
                        //お気に入りタブ以外からブックマークする場合だけイベントを取る
                        arguments.from?.let { from ->
                            if (from != SalonMenuBookmarkedArguments.Screen.Bookmarked) {
                                FirebaseManager.Event.SalonMenuBookmark.send(mutableMapOf("item_id" to from.value))
                            }
                        }
                        add(arguments.menuId)
                    } else {
                        remove(arguments.menuId)
                    }

                    callback?.notifySuccess(response.data)
                    // The event is keyed by the menu id and carries the server's flag and the full
                    // result.
                    postEvent(FilterEvent(arguments.menuId, NBSessionEvent(
                        arguments.menuId,
                        response.data.bookmarked,
                        response.data
                    )))
                    notifyUpdate()
                }
                .error {
                    callback?.notifyFailure(it)
                }
                .finished(it)
        }
    }

    fun toggle(
        menuId: Int,
        from: SalonMenuBookmarkedArguments.Screen? = null,
        activity: AbstractActivity<*>,
        callback: ResultCallback<ServicesSalonsMenusBookmarkToggleBookmarkResult>? = null
    ) {
        // This overload wraps its inputs in arguments, so both paths share one flow.
        toggle(SalonMenuBookmarkedArguments(menuId, from = from), activity, callback)
    }

    companion object {
        private var instance: SalonMenuBookmarkedIds? = null

        @JvmStatic fun instance(session: PelvofenSession): SalonMenuBookmarkedIds {
            var instance: SalonMenuBookmarkedIds? = this.instance
            if (instance == null) {
                instance = SalonMenuBookmarkedIds(session)
                this.instance = instance
            }
            return instance
        }
    }
}
