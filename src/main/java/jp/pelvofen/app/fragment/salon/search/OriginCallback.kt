/*
 * After a load succeeds, rebuilds the origin model as a single entry and then forwards the outcome
 * to an optional chained callback. Members get an entry holding the fetched login user, and others
 * get an entry with null. Failure shows a retry, and finish hides the loading indicator.
 */
package jp.pelvofen.app.fragment.salon.search

import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.launch

internal class OriginCallback(
    private val f: SalonSearchFragment,
    private val model: SalonSearchFragment.OriginModel,
    private val callback: AbstractCallback?
) : AbstractCallback(f) {

    override fun success() {
        // ログインユーザーの表示から再ロード開始
        if (f.prefs.userIsMember) {
            launch({ PelvofenSession.getLoginUser() }) { data ->
                synchronized(model) {
                    model.clear()
                    model.add(f.OriginItem(data))
                    model.notifyUpdate()
                }
                callback?.notifySuccess()
            }
        } else {
            synchronized(model) {
                model.clear()
                model.add(f.OriginItem(null))
                model.notifyUpdate()
            }
            callback?.notifySuccess()
        }
    }

    override fun failure() {
        f.showRetry()
        callback?.notifyFailure()
    }

    override fun finish() {
        f.hideLoading()
    }
}
