/*
 * Holds one notification model per NotificationTab in a shared cache created by instance(). get
 * reads the category from a BundleParser and returns the model already cached for that category's
 * tab. Otherwise it builds the tab's model from the same parser and stores it.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.notification.LoginRequiredNotificationModel
import jp.pelvofen.app.model.notification.PelvofenNotificationModel
import jp.pelvofen.app.model.notification.NotificationCategory
import jp.pelvofen.app.model.notification.NotificationModel
import jp.pelvofen.app.model.notification.NotificationTab
import jp.pelvofen.app.model.notification.ToSalonNotificationModel
import jp.pelvofen.app.util.BundleParser

class NotificationCache private constructor() : ItemCache<NotificationTab, NotificationModel>(4) {


    /*
    Singleton impl
     */

    companion object {
        private var instance: NotificationCache? = null

        @JvmStatic
        fun instance(): NotificationCache {

            instance.let { return it ?: NotificationCache().apply { instance = this } }
        }
    }

    override fun put(model: NotificationModel) {
        this.put(model.category.tab, model)
    }

    @Suppress("UNCHECKED_CAST")
    fun <Model : NotificationModel> get(parser: BundleParser): Model {
        val category = parser.getSerializable("category") as NotificationCategory
        // Keyed by tab, not category, so categories on the same tab share one model; the cast to
        // Model is unchecked here.
        this[category.tab]?.let { return it as Model }
        // Create the model for the tab when it is not cached yet
        val model: NotificationModel = when (category.tab) {
            NotificationTab.PELVOFEN -> PelvofenNotificationModel(parser)
            NotificationTab.TO_YOU_MESSAGE,
            NotificationTab.IMPORTANT -> LoginRequiredNotificationModel(parser)
            NotificationTab.TO_SALON -> ToSalonNotificationModel(parser)
        }
        this.put(model)
        return model as Model
    }

}
