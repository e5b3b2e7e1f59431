/*
 * Keeps at most one notification model per NotificationTab in a shared singleton, keyed by the
 * model's category tab. get reads the category from a BundleParser and either returns the stored
 * model for that tab or builds, stores and returns a new one.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.notification.LoginRequiredNotificationModel
import jp.pelvofen.kotlin.model.notification.PelvofenNotificationModel
import jp.pelvofen.kotlin.model.notification.NotificationCategory
import jp.pelvofen.kotlin.model.notification.NotificationModel
import jp.pelvofen.kotlin.model.notification.NotificationTab
import jp.pelvofen.kotlin.util.BundleParser

/**
 * Notification Cache.
 *
 */
class NotificationCache private constructor()
    : ItemCache<NotificationTab, NotificationModel>(3) {

    companion object {

        /** Singleton Instance. */
        private var instance: NotificationCache? = null

        /**
         * インスタンス取得.
         *
         * @return [NotificationCache]
         */
        @JvmStatic
        fun instance(): NotificationCache {
            if (instance == null) instance = NotificationCache()
            return instance!!
        }
    }

    override fun put(model: NotificationModel) = super.put(model.category.tab, model)

    /**
     * Get notification model.
     *
     * @param parser
     * @param <Model> [NotificationModel]
     * @return notification model.
     */
    @Suppress("UNCHECKED_CAST")
    fun <Model : NotificationModel> get(parser: BundleParser): Model {
        // The hard cast throws ClassCastException if the value is not a NotificationCategory; only
        // a missing value reaches the NullPointerException.
        val category = parser.getSerializable("category") as NotificationCategory? ?:
                throw NullPointerException("null cannot be cast to " +
                        "non-null type jp.pelvofen.kotlin.model.notification.NotificationCategory")

        val notificationModel = get(category.tab)
        if (notificationModel == null) {
            // The when has no else, so a new NotificationTab value will not compile until it gets
            // a branch here. TO_YOU_MESSAGE and IMPORTANT use the same class but are stored as
            // separate entries.
            val model = when (category.tab) {
                NotificationTab.PELVOFEN -> PelvofenNotificationModel(parser)
                NotificationTab.TO_YOU_MESSAGE, NotificationTab.IMPORTANT ->
                    LoginRequiredNotificationModel(parser)
            }
            put(model)
            return model as Model
        } else {
            return notificationModel as Model
        }
    }
}
