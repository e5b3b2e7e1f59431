/*
 * Hosts the app's five-tab home screen: a pager shows one HomeFragment per Tab, and a bottom
 * navigation bar mirrors the selected tab. Tab changes go through TabModel.selectedMenu, which
 * posts an inactive event for the old tab and a FilterEvent for the new one, then moves the pager
 * and refreshes the bar. Incoming scheme bundles arrive as intent extras, from postScheme, from
 * redirect activity results or from the thanks dialog, and reach scheme(), which can switch tabs
 * and show or hide the bar. On each resume the activity refreshes notification and review data,
 * watches for screenshots, and either logs out or replays pending intent extras once.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.fragment.AbstractConditionsFragment
import jp.pelvofen.kotlin.fragment.common.HomeFragment
import jp.pelvofen.kotlin.fragment.design.DesignFragment
import jp.pelvofen.kotlin.fragment.design.DesignHomeFragment
import jp.pelvofen.kotlin.fragment.dialog.LatestUnreadThanksDialog
import jp.pelvofen.kotlin.fragment.dialog.QuestionnaireDialog
import jp.pelvofen.kotlin.fragment.dialog.ReviewRequestDialog
import jp.pelvofen.kotlin.fragment.menu.MenusFragment
import jp.pelvofen.kotlin.fragment.notification.NotificationHomeFragment
import jp.pelvofen.kotlin.fragment.notification.NotificationParentFragment
import jp.pelvofen.kotlin.fragment.ranking.RankingFragment
import jp.pelvofen.kotlin.fragment.ranking.RankingHomeFragment
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchHomeFragment
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.Eventer
import jp.pelvofen.kotlin.model.common.FilterEvent
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.notification.NotificationUnreadCountModel
import jp.pelvofen.kotlin.model.salon.review.SalonReviewForRequestModel
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.service.NBFcmService
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.PVManager
import jp.pelvofen.kotlin.util.PageInactiveEvent
import jp.pelvofen.kotlin.util.ScreenShotObserver
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.BottomNavigationHolder
import jp.pelvofen.kotlin.view.NBViewPager
import jp.pelvofen.kotlin.view.adapter.AbstractPagerAdapter
import jp.pelvofen.kotlin.view.adapter.PagerItem
import jp.pelvofen.model.core.event.SelectedHomeTabEvent
import jp.pelvofen.view.annotation.ById

class HomeActivity : AbstractActivity() {
    /**
     * The id is a drawable resource that also serves as the menu item id and the PagerItem id, and
     * the ordinal is the pager position, so the order of the constants fixes page order.
     */
    enum class Tab(val id: Int, val topPageClass: Class<*>, val homeFragmentClass: Class<*>, val sharedArgs: Bundle? = null) {
        Design(R.drawable.ic_icon_menu_design, DesignFragment::class.java, DesignHomeFragment::class.java, Bundle()),
        Ranking(R.drawable.ic_icon_menu_ranking, RankingFragment::class.java, RankingHomeFragment::class.java, RankingFragment.arguments()),
        Salon(R.drawable.ic_icon_menu_salon, SalonSearchFragment::class.java, SalonSearchHomeFragment::class.java, AbstractConditionsFragment.arguments(SalonSearchConditions())),
        Notice(R.drawable.ic_icon_menu_notice, NotificationParentFragment::class.java, NotificationHomeFragment::class.java, Bundle()),
        Other(R.drawable.ic_icon_menu_other, MenusFragment::class.java, HomeFragment::class.java, Bundle())
        ;
        companion object {
            @JvmStatic
            fun lookup(position: Int): Tab {
                // Positions map by ordinal, so 0 to 4 return their tab and any larger value such
                // as 5 falls back to Design, which covers a saved index past the current tab
                // count.
                return if (position >= values().size) Design else values()[position]
            }
        }
    }

    /**
     * Tracked separately from view visibility so that the show and hide calls can return early
     * when the bar is already in the requested state.
     */
    var isNavigationMenuVisible = true
        private set

    @ById(R.id.view_switch)
    lateinit var bottomNavigation: View
    @ById(R.id.view_shadow)
    lateinit var viewShadow: View
    @ById(R.id.viewpager_home)
    lateinit var pager: NBViewPager
    private lateinit var pagerAdapter: PagerAdapter
    private lateinit var bottomNavigationHolder: BottomNavigationHolder
    val model by lazy { TabModel(pager) }
    private val salonReviewRequestModel by lazy { SalonReviewForRequestModel() }
    val screenShotObserver by lazy { ScreenShotObserver(applicationContext.contentResolver) }

    fun getCurrentHomeFragment(): HomeFragment? = pagerAdapter.findSafeCurrentFragment() as HomeFragment?

    override fun getLayoutResourceId(): Int = R.layout.activity_home

    /**
     * Only a HomeScheme that names a tab affects this screen: its navigationBarEnabled flag always
     * sets bar visibility, while the tab switch also needs tabSwitchEnabled and a tab different
     * from the current one.
     */
    fun scheme(args: Bundle, tabSwitchEnabled: Boolean) {
        PelvofenScheme.apply(this, args) { event ->
            (event.scheme as? PelvofenScheme.HomeScheme)?.tab?.let {
                if ((event.scheme as PelvofenScheme.HomeScheme).navigationBarEnabled) showNavigationMenu() else hideNavigationMenu()
                if (tabSwitchEnabled && it != model.currentTab) {
                    model.selectedMenu(it.id, model.currentTab == it)
                    pager.setCurrentItem(it.ordinal, false)
                }
            }
        }
    }

    fun showNavigationMenu() {
        if (isNavigationMenuVisible) return
        isNavigationMenuVisible = true
        // The bottom padding from px(56) keeps page content clear of the visible bar, and
        // hideNavigationMenu resets it to 0.
        pager.setPadding(0, 0, 0, px(56))
        bottomNavigation.visibility = View.VISIBLE
        viewShadow.visibility = View.VISIBLE
    }

    fun hideNavigationMenu() {
        if (!isNavigationMenuVisible) return
        isNavigationMenuVisible = false
        pager.setPadding(0, 0, 0, 0)
        bottomNavigation.visibility = View.GONE
        viewShadow.visibility = View.GONE
    }

    override fun homeUp(): Boolean {
        // The activity's own up handling runs only when the adapter reports that the current tab
        // did not consume the event.
        return if (pagerAdapter.homeUp()) super.homeUp() else false
    }

    override fun onAfterNewIntent(intent: Intent) {
        setIntent(intent)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        bottomNavigationHolder = BottomNavigationHolder(window.decorView, handlerToAudible)
        pagerAdapter = PagerAdapter()
        // The adapter must exist before saved state is restored below, because selectedMenu moves
        // this pager.
        pager.isEnabled = false
        pager.adapter = pagerAdapter
        // With five tabs, a limit of 5 covers every other page.
        pager.offscreenPageLimit = 5

        // 再生成された場合は直前の選択中のメニューに更新
        if (savedInstanceState != null) {
            // Restores the tab index stored by onAfterSaveInstanceState, passing false because
            // restoring is not a reselect.
            model.selectedMenu(
                Tab.lookup(savedInstanceState.getInt("current_tab")).id,
                false
            )
        }

        // お礼・レビュー依頼ダイアログの表示
        salonReviewRequestModel.registerObserver(AbstractObserver(this) {
            // Updates that arrive after pause are dropped so dialogs aren't shown on a paused
            // screen. A pending thanks dialog takes precedence over a review request.
            if (this@HomeActivity.isPauseDone) return@AbstractObserver
            val thanks = salonReviewRequestModel.thanksValue
            if (thanks == null) {
                salonReviewRequestModel.reviewValue?.let {
                    ReviewRequestDialog.show(it, this@HomeActivity.supportFragmentManager)
                }
            } else {
                LatestUnreadThanksDialog.show(thanks, this@HomeActivity.supportFragmentManager).setOnOpenCallback {
                    // Opening the thanks dialog becomes a SalonTalk scheme by appending the
                    // callback value to the path after "/", and it is handled with tab switching
                    // allowed.
                    val args = Bundle().apply { putString("pelvofen_scheme", PelvofenScheme.AppScheme.SalonTalk.path + "/" + it) }
                    this@HomeActivity.scheme(args, true)
                }
            }
        })

        // アンケートダイアログの表示
        QuestionnaireDialog.show(this)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Const.RESULT_REDIRECT) {
            // A redirect result without a redirect_url extra throws instead of applying an empty
            // scheme.
            val url = data?.getStringExtra("redirect_url") ?: throw AssertionError("redirect_url is null.")
            // The scheme is applied later through the pager's global layout listener.
            ViewUtil.addOnGlobalLayoutListener(pager, this) {
                val args = Bundle().apply { putString("pelvofen_scheme", url) }
                this@HomeActivity.scheme(args, true)
            }
        }
        // Every result, redirect or not, is also forwarded to the current tab's fragment.
        pagerAdapter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // 一時トークンがあれば、FCMトークンを更新
        if (prefs.tempFcmToken.isNotEmpty()) NBFcmService.updateFCMToken(Pelvofen.getContext())
        // 前回のナビゲーションの選択状態を更新するのを忘れない
        bottomNavigationHolder.notifyItemChanged(model)
        // スクリーンショット監視開始
        screenShotObserver.startWatching()
        // 未読数を取得する
        NotificationUnreadCountModel.instance().fetchUnreadCount()
        // レビュー依頼を読み込む
        salonReviewRequestModel.reload()
        // 必要なら処理を移譲
        val intent = intent
        // A logout request takes priority, and in that case no other intent extras are replayed.
        if (intent != null) {
            if (intent.getBooleanExtra("logout", false)) {
                PelvofenSession.instance {
                    it.logout(object : ResultCallback<PelvofenSession>(this@HomeActivity) {
                        override fun success(response: PelvofenSession) {
                            intent.getBooleanExtra("switchingTheServer", false)
                            // The activity closes only when logout succeeds.
                            finish()
                        }
                    })
                }
            } else {
                ViewUtil.addOnGlobalLayoutListener(pager, this) {
                    intent.extras?.let {
                        val deliverTabEnabled = intent.getBooleanExtra("tabSwitchEnabled", true)
                        val args = Bundle().apply { putAll(it) }
                        // Copies the extras, then strips them and the data from the intent so that
                        // a later resume does not apply the same scheme again.
                        for (key in it.keySet()) intent.removeExtra(key)
                        intent.data = null
                        this@HomeActivity.scheme(args, deliverTabEnabled)
                    }
                }
            }
        }
    }

    override fun onAfterSaveInstanceState(outState: Bundle) {
        super.onAfterSaveInstanceState(outState)
        // Saves the pager position, which onAfterCreate maps back to a Tab with Tab.lookup.
        outState.putInt("current_tab", pager.currentItem)
    }

    override fun onBeforePause() {
        super.onBeforePause()
        PVManager.instance().logging(true)
        // Stops the screenshot watching started in onAfterResume.
        screenShotObserver.stopWatching()
    }

    /**
     * Removes every observer registered on the tab model, the review model and the screenshot
     * observer, so none can fire after the activity is gone.
     */
    override fun onBeforeDestroy() {
        model.unregisterAllObserver()
        salonReviewRequestModel.unregisterAllObserver()
        screenShotObserver.unregisterAllObserver()
    }

    inner class TabModel(private val pager: NBViewPager) : Eventer() {
        var currentTab: Tab = Tab.Design
        /**
         * Returns false for an id that matches no Tab, with no event and no change. Otherwise it
         * runs in this order inside a lock on this model: PageInactiveEvent for the outgoing tab,
         * then the state update, pager move and bar refresh, then a FilterEvent that carries the
         * new tab and the reselect flag.
         */
        fun selectedMenu(id: Int, isReselected: Boolean): Boolean {
            val tab = Tab.values().firstOrNull { it.id == id } ?: return false
            synchronized(this) {
                // 選択解除のイベント
                postEvent(PageInactiveEvent(currentTab))
                // 選択中タブの更新
                currentTab = tab
                // Moves the pager by ordinal, for example Salon selects page 2, without animation.
                pager.setCurrentItem(tab.ordinal, false)
                // 画面にも反映
                bottomNavigationHolder.notifyItemChanged(model)
                // 選択中タブのイベント
                postEvent(FilterEvent(
                    tab,
                    SelectedHomeTabEvent(
                        currentTab,
                        isReselected
                    )
                ))
                return true
            }
        }
    }

    /**
     * Each page item uses the tab's drawable id, its enum name and a bundle holding the tab under
     * "topPage".
     */
    inner class HomePagerItem(val tab: Tab) : PagerItem(
        tab.id,
        tab.name,
        Bundle().apply { putSerializable("topPage", tab) }
    )

    inner class PagerAdapter : AbstractPagerAdapter<HomePagerItem>(pager, supportFragmentManager) {
        init {
            // Adds the pages in enum order, so the adapter positions match Tab ordinals.
            for (item in Tab.values()) {
                addPagerItem(HomePagerItem(item))
            }
        }
        override fun getItem(position: Int, pagerItem: HomePagerItem): Fragment {
            // Creates the page by reflection through a no-argument constructor. Every
            // homeFragmentClass must therefore be a HomeFragment, or the cast fails.
            return pagerItem.tab.homeFragmentClass.newInstance() as HomeFragment
        }
        override fun getCount(): Int {
            return Tab.values().size
        }
        fun homeUp(): Boolean {
            // Returns true when no current fragment is found, which lets the activity handle up
            // itself.
            val currentFragment = findCurrentFragment() as HomeFragment? ?: return true
            val homeUp = currentFragment.homeUp()
            // Suppose the fragment returns true on tab 3: the adapter selects Design and returns
            // false, so the activity stays open. On tab 0, the fragment's own result is returned
            // unchanged.
            return if (homeUp && currentPosition > 0) {
                // 先頭タブに戻す
                this@HomeActivity.model.selectedMenu(Tab.Design.id, false)
                false
            } else {
                homeUp
            }
        }
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Results are dropped when no current fragment is found.
            val currentFragment = findCurrentFragment() as HomeFragment? ?: return
            currentFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        @JvmStatic
        fun postScheme(activity: Activity, scheme: String?, tabSwitchEnabled: Boolean = true) {
            // A null scheme produces a bundle with no "pelvofen_scheme" entry, so only
            // tabSwitchEnabled reaches the activity.
            val args = Bundle()
                .also { if (scheme != null) it.putString("pelvofen_scheme", scheme) }
            postScheme(activity, args, tabSwitchEnabled)
        }

        @JvmStatic
        fun postScheme(activity: Activity, args: Bundle?, tabSwitchEnabled: Boolean = true) {
            // The extras sent here are what onAfterResume copies and passes to scheme(), using
            // tabSwitchEnabled as the switch flag.
            val intent = Intent(activity, HomeActivity::class.java)
                .putExtra("tabSwitchEnabled", tabSwitchEnabled)
                .also { if (args != null) it.putExtras(args) }
                .apply { action = Intent.ACTION_VIEW }
            activity.startActivity(intent)
        }

        @JvmStatic
        fun logout(context: Context, switchingTheServer: Boolean = false) {
            // Sets the "logout" extra that onAfterResume checks. FLAG_ACTIVITY_NEW_TASK lets a
            // non-activity context start the activity.
            context.startActivity(Intent(context, HomeActivity::class.java)
                .putExtra("logout", true)
                .also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                .putExtra("switchingTheServer", switchingTheServer))
        }
    }
}
