/*
 * For non-members, paging ends at once and reports this model itself as the result, without
 * loading; members page through NotificationModel's normal path.
 */
package jp.pelvofen.app.model.notification

import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.BundleParser

class LoginRequiredNotificationModel(parser: BundleParser): NotificationModel(parser) {

    override fun <Model : PagingListModel<Notification>> onPaging(callback: ResultCallback<Model>) {
        if (!prefs.userIsMember) {
            @Suppress("UNCHECKED_CAST")
            callback.notifySuccess(this as Model)
        } else {
            super.onPaging(callback)
        }
    }

}
