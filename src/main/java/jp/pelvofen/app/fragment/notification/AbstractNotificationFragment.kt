package jp.pelvofen.app.fragment.notification

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.ExpandedPagingModel
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.notification.PelvofenNotificationModel
import jp.pelvofen.app.model.notification.Notification
import jp.pelvofen.app.model.notification.NotificationCategory
import jp.pelvofen.app.model.notification.NotificationModel
import jp.pelvofen.app.model.session.LoginEvent
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.NotificationCache
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator

abstract class AbstractNotificationFragment<V : ViewBinding> : AbstractRefreshListFragment<V>() {

    companion object {

        @JvmStatic
        fun arguments(category: NotificationCategory): Bundle {
            return Bundle().apply {
                // The category goes under "category"; model passes this Bundle to the
                // NotificationCache lookup, so each category gets its own cached model.
                putSerializable("category", category)
            }
        }
    }

    override val firstLoadingEnabled = false

    override val emptyStateArguments: Bundle get() {
        return Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.ic_icon_menu_notice, this)
            putString("empty_state_message", "お知らせはありません")
            putString("empty_state_action", "再読み込み")
            // Bottom margin is twice the toolbar height, e.g. a 56 px toolbar gives 112 px.
            putInt("empty_state_bottom_margin", (ViewUtil.toolbarHeight * 2))
        }
    }

    override val dividerColor = R.color.secondary_300

    /** ログインイベント時のobserver */
    private val loginObserver: EventObserver by lazy {
        // A login change can alter the model's content, so initialize, then clear, then
        // notifyUpdate so the list redraws empty.
        val callback = EventCallback<LoginEvent>(this) { _, _ ->
            // ログインが変更されると型によってはmodelが変わってくるので初期化して中身を消す
            (model as? PelvofenNotificationModel)?.initialize()
            model.clear()
            model.notifyUpdate()
        }
        EventObserver().apply {
            eventClass = LoginEvent::class.java
            // _callback is typed for Any, so the LoginEvent callback has to be cast to be stored.
            @Suppress("UNCHECKED_CAST")
            _callback = callback as AbstractEventCallback<Any>
        }
    }

    open val model: NotificationModel by lazy {
        // The model comes from a shared cache keyed by the fragment arguments and is initialized
        // on first access only.
        NotificationCache.instance().get<NotificationModel>(BundleParser(safeArguments))
            .apply {
                (this as? PelvofenNotificationModel)?.initialize()
            }
    }

    private val exModel: ExModel by lazy {
        ExModel()
    }

    fun reload() {
        // タイムラインが空であればもう一度読み込み
        if (model.isEmpty()) {
            // An empty timeline starts the first-load UI and then pages through exModel, which
            // calls onPagingTimeline.
            firstLoading()
            exModel.onPaging()
        } else {
            model.firstOrNull()?.let {
                // 最後に見たお知らせを最新のものにする
                prefs.setLastViewNotificationId(model.category.tab, it.value.id.toLong())
            }
            model.notifyUpdate()
            hideRefreshUI()
        }
    }

    open fun onPagingTimeline() {
        model.paging(getResultCallback())
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, exModel), PagingRecyclerAdapterDelegate {

            override var adapterPagingEnabled = false

            override val threshold = 8

            /**
             * Adapter paging runs only while the model still reports more pages.
             */
            override val modelPagingEnabled: Boolean
                get() = this@AbstractNotificationFragment.model.pagingEnabled

            override fun onPagingAdapter() {
                exModel.onPaging()
            }

        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setOnClickEmptyStateAction {
            onRefresh()
        }

        // セッション登録
        PelvofenSession.instance {
            // Registered here and removed in onBeforeDestroyView, so the observer lives only as
            // long as the view.
            it.loginUser.registerObserver(loginObserver)
        }
    }

    override fun refreshList() {
        // Clearing first makes the next page load replace the list rather than append to it.
        exModel.clear()
        exModel.onPaging()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(Notification::class.java, NotificationHolder)
    }


    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // セッションからログインobserver解除
        PelvofenSession.instance {
            it.loginUser.unregisterObserver(loginObserver)
        }
    }

    /**
     * An inner class, so onPaging reaches this fragment's onPagingTimeline, which subclasses may
     * override.
     */
    private inner class ExModel : ExpandedPagingModel<Notification, NotificationModel>(model, handlerToAudible),
        TimelineRestorable by TimelineRestoreEntity({
            arguments
        }) {

        override fun onPaging() {
            onPagingTimeline()
        }

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Notification) {
            // Each notification maps to exactly one row, with no extra expanded items.
            adder.add(originItem)
        }

    }

}
