package jp.pelvofen.app.model.notification

import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.BundleParser

class PelvofenNotificationModel(parser: BundleParser): NotificationModel(parser) {

    /**
     * Members get the pelvofen categories and non-members get none. Runs again on each refresh so
     * a change in membership applies before reloading.
     */
    fun initialize() {
        if (prefs.userIsMember) {
            category.categories.addAll(NotificationUnreadCountModel.pelvofenCategories)
        } else {
            category.categories.clear()
        }
    }

    override fun refresh(callback: ResultCallback<NotificationModel>) {
        initialize()
        super.refresh(callback)
    }

}
