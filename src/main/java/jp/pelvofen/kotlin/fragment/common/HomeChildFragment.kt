/*
 * Provides the base for fragments shown inside a HomeFragment's pager, reaching that HomeFragment
 * by walking up the parentFragment chain for its tab, activity, navigation and fragment
 * replacement. After the view is created, two observers are registered with the activity's model
 * and then unregistered before the view is destroyed; they route tab selection to onPageSelected
 * or onPageReselected, and inactive events for this tab to onPageInactive. Instead of the
 * saved-instance Bundle, state lives in the fragment's arguments: on pause, the ViewState save
 * callbacks fill a "view_state" bundle and onSaveFragmentState writes into arguments. On resume
 * onRestoreFragmentState reads arguments back, and onRestoreViewState replays the view bundle once
 * after the next layout.
 */
package jp.pelvofen.kotlin.fragment.common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.FilterEvent
import jp.pelvofen.kotlin.model.common.FilterEventObserver
import jp.pelvofen.kotlin.util.HomeTabSelectedDelegate
import jp.pelvofen.kotlin.util.PageInactiveEvent
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.model.core.event.SelectedHomeTabEvent

/**
 * ビューページで表示される Fragment の基底クラス。
 *
 * @param Parent 親 Fragment のクラス。
 */
abstract class HomeChildFragment<Parent : Fragment> : AbstractFragment(), HomeTabSelectedDelegate {
    /** HomeActivity のタブ切り替えイベントを購読する [FilterEventObserver] */
    private val homeTabSelectedObservable: FilterEventObserver<HomeActivity.Tab> by lazy {
        // Being lazy, this first runs at registration in onAfterCreateView, so the parent chain
        // must already reach a HomeFragment or an AssertionError is thrown; the observer is built
        // with this fragment's own tab.
        val tab = getHomeFragment(parentFragment)?.tab ?: throw AssertionError("HomeFragment is null.")
        val callback = EventCallback(this) { _, event: FilterEvent ->
            if ((event.value as SelectedHomeTabEvent).isReselected) {
                onPageReselected()
            } else {
                onPageSelected()
            }
        }
        val observer = FilterEventObserver(tab)
        observer.eventClass = FilterEvent::class.java
        observer._callback = callback
        observer
    }

    /** ページが非アクティブになったことを通知するイベント [PageInactiveEvent] を購読する [EventObserver] */
    private val homeTabInactiveObserver: EventObserver by lazy {
        val tab = getHomeFragment(parentFragment)?.tab ?: throw AssertionError("HomeFragment is null.")
        val callback = EventCallback(this) { _, e: PageInactiveEvent ->
            if (tab == e.tab) {
                onPageInactive()
            }
        }
        val observer = EventObserver()
        observer.eventClass = PageInactiveEvent::class.java
        observer._callback = callback
        observer
    }

    /** Fragment破棄の際、状態保存/復元の対象となるView一覧 */
    private val restoreView: MutableList<ViewState> = mutableListOf()

    /**
     * 所属する [HomeFragment] の [HomeActivity] を返す。
     *
     * @throws NullPointerException この Fragment が HomeActivity にアタッチされていない場合に発生する。
     */
    fun getHomeActivity(): HomeActivity {
        return getHomeFragment(parentFragment)?.homeActivity
            ?: throw NullPointerException("activity is null.")
    }

    /**
     * 親 Fragment をたどり、[HomeFragment] を再帰的に探索する。
     *
     * @param fragment 探索を開始する Fragment
     */
    fun getHomeFragment(fragment: Fragment?): HomeFragment? {
        // Recursion ends at the first HomeFragment or at the top; for child -> pager fragment ->
        // HomeFragment it returns on the third call, otherwise null.
        if (fragment == null) {
            return null
        }
        if (fragment is HomeFragment) {
            return fragment
        }
        return getHomeFragment(fragment.parentFragment)
    }

    /**
     * [HomeFragment] が表示しているコンテナ内の Fragment を差し替える。
     *
     * @param clazz               Fragment のクラス
     * @param args                Fragment に設定する Fragment#arguments
     * @param tag                 差し替え元の Fragment をスタック内で判別するためのタグ
     * @param addBackStackEnabled バックスタックへの追加を有効にするか
     */
    fun <T : Fragment> replaceFragment(
        clazz: Class<T>,
        args: Bundle? = null,
        tag: String = clazz.simpleName,
        addBackStackEnabled: Boolean = true
    ) {
        // Without a HomeFragment ancestor the replacement silently does nothing.
        val fragment = getHomeFragment(parentFragment)
        fragment?.replaceFragment(
            clazz,
            args,
            tag,
            addBackStackEnabled = addBackStackEnabled
        )
    }

    /**
     * Fragment破棄の際に、状態保存/復元の対象となるViewを設定する。View復元時の処理を含む。
     *
     * @param list 状態保存/復元処理のペア
     */
    fun setRestoreView(list: List<ViewState>) {
        // Entries only accumulate, so adding the same ViewState twice makes its callbacks run
        // twice.
        restoreView.addAll(list)
    }

    /**
     * 設定したViewの状態保存処理を呼び出す。
     *
     * @param outState 保存データ格納用Bundle
     */
    private fun onSaveViewState(outState: Bundle) {
        // All entries write into one shared bundle, so a later entry using the same key overwrites
        // an earlier one.
        restoreView.forEach {
            it.onSaved.invoke(outState)
        }
    }

    /**
     * 設定したViewの状態復元処理を呼び出す。
     */
    fun onRestoreViewState() {
        // With no view it returns before touching arguments, so the saved bundle is kept for a
        // later call.
        val view = getView() ?: return
        arguments?.let {
            it.getBundle("view_state")?.let { savedViewState ->
                ViewUtil.addOnGlobalLayoutListener(view, this) {
                    onRestoreViewState(savedViewState)
                }
            }
            // The bundle is removed even when it is absent or its restore is still pending, so
            // each save is restored at most once.
            it.remove("view_state")
        }
    }

    /**
     * 設定したViewの状態復元処理を呼び出す。
     *
     * @param outState 保存済みデータ
     */
    private fun onRestoreViewState(outState: Bundle) {
        restoreView.forEach {
            it.onRestore.invoke(outState)
        }
    }

    override fun onClickNavigation() {
        val fragment = getHomeFragment(parentFragment)
        fragment?.homeUp()
    }

    /**
     * 親 Fragment を取得する。
     */
    fun getParent(): Parent {
        // The cast is unchecked because Parent is erased, so a wrong parent type surfaces only
        // where the result is used as Parent.
        return parentFragment as Parent
    }

    /**
     * 所属するタブのページが非アクティブになったときに呼ばれる。
     */
    override fun onPageInactive() {
        super<HomeTabSelectedDelegate>.onPageInactive()
    }

    override fun onPageSelected() {
        // Reselecting the page reruns the resume hook, so onRestoreFragmentState is called again
        // from arguments.
        onAfterResume()
        autoLogging()
    }

    override fun onPageReselected() {
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        // Registration here is paired with unregistration in onBeforeDestroyView; if the activity
        // or its model is null, nothing is registered.
        super.onAfterCreateView(itemView, savedInstanceState)

        getHomeFragment(parentFragment)?.homeActivity?.let {
            it.model?.let { model ->
                model.registerObserver(homeTabSelectedObservable)
                model.registerObserver(homeTabInactiveObserver)
            }
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Arguments act as the state store, so whatever onSaveFragmentState put there on the last
        // pause comes back here.
        arguments?.let { onRestoreFragmentState(it) }
    }

    /**
     * Final and empty so that subclasses keep their state in arguments through onSaveFragmentState
     * rather than in outState.
     */
    final override fun onAfterSaveInstanceState(outState: Bundle) {
    }

    override fun onBeforePause() {
        super.onBeforePause()
        arguments?.let {
            // A fresh bundle on every pause replaces the previous "view_state" entry instead of
            // merging with it.
            val viewState = Bundle()
            onSaveViewState(viewState)
            it.putBundle("view_state", viewState)
            onSaveFragmentState(it)
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        getHomeFragment(parentFragment)?.homeActivity?.let {
            it.model?.let { model ->
                model.unregisterObserver(homeTabSelectedObservable)
                model.unregisterObserver(homeTabInactiveObserver)
            }
        }
    }

    /**
     * Fragment の状態復元処理。
     *
     * @param savedInstanceState 復元データ
     */
    open fun onRestoreFragmentState(savedInstanceState: Bundle) {}

    /**
     * Fragment の状態保存処理。
     *
     * @param outState 保存データ
     */
    open fun onSaveFragmentState(outState: Bundle) {}
}
