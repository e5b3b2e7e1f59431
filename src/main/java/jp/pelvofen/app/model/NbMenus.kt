/*
 * Rebuilds a one-item menu list and reports it through a callback. A non-member gets an item with
 * a null user at once. For a member it asks the session's loginUser for the user and, on success,
 * replaces the list with one item carrying that user. Clearing, adding and notifying happen under
 * the list's own lock, and the callback runs after the lock is released.
 */
package jp.pelvofen.app.model

import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.NBPrefs

class NbMenus
    : ListModel<NbMenuItem>(),
    RequestCancelable by RequestCancelEntity() {

    fun reload(callback: ResultCallback<NbMenus>) {
        if (!NBPrefs.instance().userIsMember) {
            synchronized(this) {
                clear()
                add(NbMenuItem(user = null))
                notifyUpdate()
            }
            callback.notifySuccess(this)
            return
        }
        PelvofenSession.instance { session ->
            session.loginUser.getUser(
                session = session,
                callback = object: ResultCallback<LoginUser.UserData>(
                    heartbeatSensible = callback.heartbeatSensible,
                ) {
                    override fun success(response: LoginUser.UserData) {
                        synchronized(this@NbMenus) {
                            clear()
                            add(NbMenuItem(user = response))
                            notifyUpdate()
                        }
                        callback.notifySuccess(this@NbMenus)
                    }

                    // On failure the list keeps whatever it held before.
                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
        }
    }
}
