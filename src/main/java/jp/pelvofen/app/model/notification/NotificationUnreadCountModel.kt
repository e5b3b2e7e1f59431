package jp.pelvofen.app.model.notification

import jp.pelvofen.app.api.generated.CoreModelsTopicTopicCategory
import jp.pelvofen.app.api.generated.NotificationUnreadCounts
import jp.pelvofen.app.api.generated.ServicesNotificationNotificationUnreadCountsRecord
import jp.pelvofen.app.api.generated.UtilsUser_agentOSType
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ResultCallback

/**
 * お知らせの未読数. Observers hear each fetched count (the bottom navigation badge).
 */
class NotificationUnreadCountModel private constructor() : Observable() {

    companion object {
        /** お知らせタブ(会員)で表示するカテゴリ */
        @JvmStatic
        val pelvofenCategories: Set<CoreModelsTopicTopicCategory> = setOf(
            CoreModelsTopicTopicCategory.INFORMATION,
            CoreModelsTopicTopicCategory.NEW_MAGAZINE,
            CoreModelsTopicTopicCategory.EC_NEWS
        )

        private var instance: NotificationUnreadCountModel? = null

        @JvmStatic
        fun instance(): NotificationUnreadCountModel = synchronized(this) {
            instance ?: NotificationUnreadCountModel().also { instance = it }
        }
    }

    @Transient
    private var unreadCounts: ServicesNotificationNotificationUnreadCountsRecord? = null

    /** 未読数の合計(ユーザー宛てとサロン宛て) */
    val totalUnreadCount: Int
        get() = synchronized(this) {
            unreadCounts?.let { counts ->
                counts.user.values.sum() + counts.salon.values.sumOf { it.values.sum() }
            } ?: 0
        }

    /**
     * Fetches the counts, keeps them and notifies the observers.
     */
    fun fetchUnreadCount(callback: ResultCallback<ServicesNotificationNotificationUnreadCountsRecord> = ResultCallback()) {
        NotificationUnreadCounts.api.call(
            NotificationUnreadCounts.Request(UtilsUser_agentOSType.ANDROID),
            false
        ).success {
            synchronized(this) { unreadCounts = it.data }
            notifyUpdate()
            callback.notifySuccess(it.data)
        }.error {
            callback.notifyFailure(it)
        }
    }

    /**
     * The counts fetched last, or fetched now when there are none yet.
     */
    fun getUnreadCounts(callback: ResultCallback<ServicesNotificationNotificationUnreadCountsRecord>) {
        synchronized(this) { unreadCounts }?.let {
            callback.notifySuccess(it)
        } ?: fetchUnreadCount(callback)
    }
}
