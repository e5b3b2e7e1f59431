/*
 * Builds a menu list whose single entry holds the logged-in user's data, or null for non-members,
 * and then loads three other sources: brands, a trend article list and a recipe article list.
 * reload clears the list, adds that entry and hands off to reloadOther. reloadOther runs the three
 * DelayedItem reloaders together and reports one success or failure to the caller's callback. Each
 * reloader adapts its source's ResultCallback to the AbstractCallback it is given. Its finish
 * handler calls notifyUpdate, so observers can redraw as each source arrives.
 */
package jp.pelvofen.kotlin.model

import jp.pelvofen.kotlin.api.Brands
import jp.pelvofen.kotlin.model.artilcles.ArticleListModel
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.DelayedCollection
import jp.pelvofen.kotlin.model.common.DelayedCollectionCallback
import jp.pelvofen.kotlin.model.common.DelayedItem
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.session.LoginUser
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.cache.ArticleListCache

class NbMenus : ListModel<NbMenuItem>() {
    val brands = Brands()
    /**
     * Both article lists come from ArticleListCache under the keys "trend" and "recipe", each
     * searching its own space path in the default article order.
     */
    val trendList: ArticleListModel
    val recipeList: ArticleListModel

    val brandsReloader: DelayedItem<Reloadable>
    val trendReloader: DelayedItem<Reloadable>
    val recipeReloader: DelayedItem<Reloadable>

    init {
        run {
            val conditions = SearchArticlesConditions().apply {
                spacePaths.add("trend")
                order = OrderManager.instance().articleDefaultOrder()
            }
            trendList = ArticleListCache.instance().get("trend", conditions)
        }
        run {
            val conditions = SearchArticlesConditions().apply {
                spacePaths.add("recipe")
                order = OrderManager.instance().articleDefaultOrder()
            }
            recipeList = ArticleListCache.instance().get("recipe", conditions)
        }

        // Brands are reloaded on every call, unlike the article lists below, which are fetched
        // only while empty.
        brandsReloader = DelayedItem(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                brands.reload(object : ResultCallback<Brands>() {
                    override fun success(response: Brands) {
                        callback.notifySuccess()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }

                    override fun finish() {
                        // This runs in finish, so observers hear of an update whether the brand
                        // load succeeded or failed.
                        notifyUpdate()
                    }
                })
            }
        })
        trendReloader = DelayedItem(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                // A list that already holds articles counts as loaded and is not paged again; only
                // an empty list triggers paging.
                if (trendList.isNotEmpty()) {
                    callback.notifySuccess()
                } else {
                    trendList.paging(object : ResultCallback<ArticleListModel>() {
                        override fun success(response: ArticleListModel) {
                            callback.notifySuccess()
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }

                        override fun finish() {
                            notifyUpdate()
                        }
                    })
                }
            }
        })
        recipeReloader = DelayedItem(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                // Same rule as the trend list: a non-empty list reports success at once.
                if (recipeList.isNotEmpty()) {
                    callback.notifySuccess()
                } else {
                    recipeList.paging(object : ResultCallback<ArticleListModel>() {
                        override fun success(response: ArticleListModel) {
                            callback.notifySuccess()
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }

                        override fun finish() {
                            notifyUpdate()
                        }
                    })
                }
            }
        })
    }

    override fun removeAt(i: Int): NbMenuItem {
        return super.removeAt(i)
    }

    fun reloadOther(callbackToAudible: ResultCallback<NbMenus>) {
        // Observers are notified first, so the freshly added user entry can be shown before the
        // slower loads finish.
        notifyUpdate()

        // onLoadComplete reports success with this menu; onLoadFailure sends only a failure, with
        // no partial result.
        DelayedCollection().addItem(brandsReloader).addItem(trendReloader).addItem(recipeReloader).ensureAll(object : DelayedCollectionCallback {
            override fun onLoadComplete(itemCollection: DelayedCollection) {
                callbackToAudible.notifySuccess(this@NbMenus)
            }

            override fun onLoadFailure(itemCollection: DelayedCollection) {
                callbackToAudible.notifyFailure()
            }
        })
    }

    fun reload(callbackToAudible: ResultCallback<NbMenus>) {
        // Clearing first keeps the list at exactly one user entry even when reload is called
        // repeatedly, since each path below adds one item.
        clear()

        // Non-members get an entry with no user data and skip the session lookup.
        if (!NBPrefs.instance().userIsMember) {
            add(NbMenuItem(null))
            reloadOther(callbackToAudible)
            return
        }

        PelvofenSession.instance { nbSession ->
            nbSession.loginUser.getUser(nbSession, object : ResultCallback<LoginUser.UserData>(callbackToAudible.heartbeatSensible) {
                override fun success(response: LoginUser.UserData) {
                    add(NbMenuItem(response))
                    reloadOther(callbackToAudible)
                }

                // If the user fetch fails, reloadOther is never called, so the menu stays empty
                // and the other sources are not loaded.
                override fun failure() {
                    callbackToAudible.notifyFailure()
                }
            })
        }
    }
}
