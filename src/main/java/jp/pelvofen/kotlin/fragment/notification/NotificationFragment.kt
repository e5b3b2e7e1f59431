/*
 * Shows a paged, pull-to-refresh list of notifications whose data comes from a NotificationModel
 * looked up in NotificationCache with the fragment's parsed arguments. Scroll paging, refresh,
 * reload and the empty-state action all end in onPageLoad, which asks the model for the next page
 * and hands the result to the base class's resultCallback. The fragment observes both the model
 * and the session's login user from onAfterCreateView until onBeforeDestroyView, so those register
 * and unregister calls must stay paired. When the login user changes, the model is reinitialized,
 * cleared and told to notify its observers.
 */
package jp.pelvofen.kotlin.fragment.notification

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.Observer
import jp.pelvofen.kotlin.model.notification.PelvofenNotificationModel
import jp.pelvofen.kotlin.model.notification.Notification
import jp.pelvofen.kotlin.model.notification.NotificationCategory
import jp.pelvofen.kotlin.model.notification.NotificationModel
import jp.pelvofen.kotlin.model.session.LoginEvent
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.NotificationCache
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate

open class NotificationFragment : AbstractRefreshListFragment() {
    private var firstLoadingEnabled: Boolean = false
    /** ログインユーザの変動を受け取るリスナ */
    private val loginObserver: EventObserver by lazy {
        EventObserver().apply {
            eventClass = LoginEvent::class.java
            // Runs on each login change: initialize only applies to PelvofenNotificationModel,
            // then clear empties the list and notifyUpdate makes observers redraw it.
            _callback = EventCallback(this@NotificationFragment) { _: EventObserver, _: LoginEvent ->
                val notificationModel = model as? PelvofenNotificationModel
                notificationModel?.initialize()
                model.clear()
                model.notifyUpdate()
            }
        }
    }
    /**
     * Resolved lazily on first access, so the cache lookup and initialize run once per fragment
     * instance, whichever code reads model first.
     */
    val model: NotificationModel by lazy {
        val model = NotificationCache.instance().get(BundleParser(safeArguments))
        (model as? PelvofenNotificationModel)?.initialize()
        model
    }
    private val dividerColor = R.color.secondary_300

    override fun getEmptyStateArguments(): Bundle? {
        // These keys feed the base class's empty state, and the bottom margin is twice the toolbar
        // height.
        return Bundle().apply {
            putInt("empty_state_icon", R.drawable.ic_icon_menu_notice)
            putString("empty_state_message", "お知らせはありません")
            putString("empty_state_action", "再読み込み")
            putInt("empty_state_bottom_margin", ViewUtil.toolbarHeight * 2)
        }
    }

    override fun getFirstLoadingEnabled(): Boolean = firstLoadingEnabled

    override fun getDividerColor(): Int = dividerColor

    override fun createAdapter(): AbstractRecyclerAdapter {
        // This adapter also serves as its own paging delegate: it keeps its own paging flag, which
        // the adapter side toggles, and reports the model's pagingEnabled separately.
        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {
            private var _adapterPagingEnabled: Boolean = false
            private val _threshold: Int = 20 // ページング読み込みを開始するscrollのthreshold
            // ページング読み込みを開始するscrollのthreshold
            override fun getThreshold(): Int {
                return _threshold
            }

            // 自身(adapter)のページング読み込み状態の判定
            override fun getAdapterPagingEnabled(): Boolean {
                return _adapterPagingEnabled
            }

            // Adapter側からのアクセス/ページング読み込み状態を変更
            override fun setAdapterPagingEnabled(adapterPagingEnabled: Boolean) {
                _adapterPagingEnabled = adapterPagingEnabled
            }

            // Model側からのアクセス/ページング読み込み状態の判定
            override fun getModelPagingEnabled(): Boolean {
                return model.pagingEnabled
            }

            /**
             * Routing scroll paging through onPageLoad means a subclass that overrides onPageLoad
             * changes scroll paging as well.
             */
            override fun onPagingAdapter() {
                onPageLoad()
            }
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Paired with unregisterObserver in onBeforeDestroyView, so the model stops calling back
        // into a destroyed view.
        model.registerObserver(this)
        // 読み込み更新
        setOnClickEmptyStateAction { onRefresh() }
        // Registration happens inside the session callback, and onBeforeDestroyView removes it the
        // same way.
        PelvofenSession.instance { it.loginUser.registerObserver(loginObserver) }
    }

    // 既に読み込み済の場合のreload
    fun reload() {
        // With no data, the first-loading UI is shown and the first page is fetched. Otherwise the
        // existing items are redrawn and the refresh indicator is hidden without a network call.
        if (model.isEmpty) {
            firstLoading()
            onPageLoad()
        } else {
            model.notifyUpdate()
            hideRefreshUI()
        }
    }

    // ページング処理
    open fun onPageLoad() {
        model.paging(resultCallback)
    }

    // リフレッシュ処理
    override fun refreshList() {
        // Clearing first means the following paging call runs on an empty model, the same state
        // reload uses for a first load.
        model.clear()
        onPageLoad()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Rows whose item is a Notification are built by NotificationHolder's companion factory.
        manager.register(Notification::class.java, NotificationHolder)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        model.unregisterObserver(this)
        PelvofenSession.instance { it.loginUser.unregisterObserver(loginObserver) }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_notification
    }

    companion object {
        @JvmStatic
        fun arguments(category: NotificationCategory): Bundle {
            return Bundle().apply {
                putSerializable("category", category)
            }
        }
    }
}
