/*
 * Lists recommended users for userId as a timeline of wrapped simple user records, fetched in one
 * request with no paging. Nothing is loaded until fetch() sets _reloadEnabled and notifies
 * observers. onPaging then calls UserGetRecommendedUsers, wraps each record, loads the results and
 * reports success with the model itself. Calls made before fetch(), or while the list already
 * holds elements, succeed at once without a request.
 */
package jp.pelvofen.app.model.user

import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.UserGetRecommendedUsers
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap

class RecommendedUsers(val userId: Int) : TimelineModel<Wrap<ServicesRecordsUsersSimpleSimpleUserRecord>>(), RequestCancelable by RequestCancelEntity() {

    val reloadEnabled: Boolean
        get() = _reloadEnabled

    private var _reloadEnabled: Boolean = false

    /**
     * One-way switch, because nothing here sets _reloadEnabled back to false.
     */
    fun fetch(): Unit {
        synchronized(this) {
            _reloadEnabled = true
            notifyUpdate()
        }
    }

    override val pagingEnabled: Boolean get() = false

    /**
     * Element identity is the id of the wrapped record.
     */
    override fun getElementId(element: Wrap<ServicesRecordsUsersSimpleSimpleUserRecord>): Number = element.value.id

    override fun <Model : PagingListModel<Wrap<ServicesRecordsUsersSimpleSimpleUserRecord>>> onPaging(callback: ResultCallback<Model>) {
        // Loads only once, after fetch() has been called
        synchronized(this) {
            if (!_reloadEnabled || !isEmpty()) {
                callback.notifySuccess()
                return
            }
        }
        UserGetRecommendedUsers
                .api
                .call(UserGetRecommendedUsers.Request(userId), false, this)
                .success {
                    val data = it.data.map {
                        Wrap(it)
                    }
                    loadFrom(data)
                    // The unchecked cast relies on the caller's Model type being this class.
                    callback.notifySuccess(this as Model)
                }.error {
                    callback.notifyFailure(it)
                }
    }
}
