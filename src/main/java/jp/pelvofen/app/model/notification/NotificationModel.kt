package jp.pelvofen.app.model.notification

import jp.pelvofen.app.api.generated.NotificationList
import jp.pelvofen.app.api.generated.ServicesNotificationNotificationListNotificationsRequestTarget
import jp.pelvofen.app.api.generated.UtilsUser_agentOSType
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.NBPrefsDelegate
import jp.pelvofen.app.util.NBPrefsEntity

/**
 * お知らせ一覧. One model per tab (NotificationCache); the category comes from the fragment
 * arguments ("category"). An empty category set asks for every category of the target.
 */
open class NotificationModel(parser: BundleParser) : TimelineModel<Notification>(),
    NBPrefsDelegate by NBPrefsEntity(), RequestCancelable by RequestCancelEntity() {

    val category: NotificationCategory = parser.getSerializable("category") as NotificationCategory

    protected open val target: ServicesNotificationNotificationListNotificationsRequestTarget? = null

    override fun getElementId(element: Notification): Number = element.value.id

    /**
     * Drops the loaded pages and loads the first one again.
     */
    open fun refresh(callback: ResultCallback<NotificationModel>) {
        clear()
        paging(callback)
    }

    override fun <Model : PagingListModel<Notification>> onPaging(callback: ResultCallback<Model>) {
        val firstPage = scrollingKey.isEmpty()
        NotificationList.api.call(
            NotificationList.Request(
                osType = UtilsUser_agentOSType.ANDROID,
                categories = category.categories.map { it.label }.toSet().takeIf { it.isNotEmpty() },
                scrollingKey = scrollingKey.takeIf { it.isNotEmpty() },
                target = target
            ),
            cancelable = this
        ).success {
            // The newest id of the first page is the tab's last published notification; the tab is
            // read up to it once shown.
            if (firstPage) {
                it.data.items.firstOrNull()?.let { item ->
                    prefs.setLastPublishNotificationId(category.tab, item.id.toLong())
                    markRead(item.id)
                }
            }
            loadFrom(it.data.scrollingKey, it.data.items.map(::Notification))
            @Suppress("UNCHECKED_CAST")
            callback.notifySuccess(this as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }

    /**
     * Marks the tab's categories read up to [lastPublishId].
     */
    protected open fun markRead(lastPublishId: Int) = UpdateLastId.forUser(lastPublishId, category.categories)
}
