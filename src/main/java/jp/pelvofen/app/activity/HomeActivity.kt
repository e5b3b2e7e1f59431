/*
 * Hosts the home screen: a view pager with one page per Tab, switched through a bottom navigation
 * bar. TabModel holds the current tab; each switch moves the pager, refreshes the bar and posts
 * page events. PagerAdapter builds each page from its Tab's home fragment class and passes back
 * navigation and activity results to the page on screen. Intent extras read on each resume pick
 * logout, restart or link dispatch. The companion functions build the intents that carry those
 * extras.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.fragment.AbstractConditionsFragment
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.fragment.common.HomeFragment
import jp.pelvofen.app.fragment.design.DesignFragment
import jp.pelvofen.app.fragment.design.DesignHomeFragment
import jp.pelvofen.app.fragment.dialog.LatestUnreadThanksDialog
import jp.pelvofen.app.fragment.dialog.QuestionnaireDialog
import jp.pelvofen.app.fragment.dialog.ReviewRequestDialog
import jp.pelvofen.app.fragment.dialog.SimpleDialog
import jp.pelvofen.app.fragment.lab.PelvofenLabFragment
import jp.pelvofen.app.fragment.lab.PelvofenLabHomeFragment
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.fragment.notification.NotificationHomeFragment
import jp.pelvofen.app.fragment.notification.NotificationParentFragment
import jp.pelvofen.app.fragment.ranking.RankingFragment
import jp.pelvofen.app.fragment.ranking.RankingHomeFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchHomeFragment
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.Eventer
import jp.pelvofen.app.model.common.FilterEvent
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.SelectedHomeTabEvent
import jp.pelvofen.app.model.notification.NotificationUnreadCountModel
import jp.pelvofen.app.model.salon.review.SalonReviewForRequestModel
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.PVManager
import jp.pelvofen.app.util.PageInactiveEvent
import jp.pelvofen.app.util.ScreenShotObserver
import jp.pelvofen.app.util.URLScheme
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.BottomNavigationHolder
import jp.pelvofen.app.view.common.AbstractPagerAdapter
import jp.pelvofen.app.view.common.NBViewPager
import jp.pelvofen.app.view.common.PagerItem
import jp.pelvofen.databinding.ActivityHomeBinding

class HomeActivity : AbstractActivity<ActivityHomeBinding>() {

    private lateinit var bottomNavigationHolder: BottomNavigationHolder
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Built lazily from the pager in the binding, so the first access must come after the binding
     * is inflated.
     */
    val model: TabModel by lazy {
        TabModel(binding.viewpagerHome)
    }
    private val salonReviewRequestModel: SalonReviewForRequestModel by lazy {
        SalonReviewForRequestModel()
    }

    /**
     * Watching starts in onAfterResume and stops in onBeforePause, and its observers are dropped
     * in onBeforeDestroy.
     */
    val screenShotObserver: ScreenShotObserver by lazy {
        ScreenShotObserver(applicationContext.contentResolver)
    }

    override fun generateViewBinding(inflater: LayoutInflater): ActivityHomeBinding {
        return ActivityHomeBinding.inflate(inflater, null, false)
    }

    /**
     * Picking the tab that is already current does nothing, so the reselected flag passed on from
     * here is false.
     */
    fun switching(tab: Tab) {
        if (tab == model.currentTab) {
            return
        }
        model.selectedMenu(tab.id, model.currentTab === tab)
        binding.viewpagerHome.setCurrentItem(tab.ordinal, false)
    }

    /**
     * Delegates to the adapter, which resolves the page at the pager's current position.
     */
    val currentHomeFragment: AbstractHomeFragment<*>
        get() = pagerAdapter.findSafeCurrentFragment()

    /**
     * Lets showNavigationMenu and hideNavigationMenu return early when the bar is already in the
     * asked state, so repeated calls change nothing.
     */
    var isNavigationMenuVisible: Boolean = true
        private set

    fun showNavigationMenu() {
        if (isNavigationMenuVisible) {
            return
        }
        isNavigationMenuVisible = true
        // Puts back the bottom padding that hideNavigationMenu sets to 0, so pages do not run
        // under the bar it shows again.
        binding.viewpagerHome.setPadding(0, 0, 0, px(56))
        binding.viewSwitch.visible()
        binding.viewShadow.visible()
    }

    fun hideNavigationMenu() {
        if (!isNavigationMenuVisible) {
            return
        }
        isNavigationMenuVisible = false
        binding.viewpagerHome.setPadding(0, 0, 0, 0)
        binding.viewSwitch.gone()
        binding.viewShadow.gone()
    }

    /**
     * The adapter returns true only when the page has no handler or the page allows going up on
     * the first tab. Then the activity's default runs; otherwise the step is used up.
     */
    override fun homeUp(): Boolean {
        if (pagerAdapter.homeUp()) {
            return super.homeUp()
        }
        return false
    }

    /**
     * Replaces the stored intent so the extras read in onAfterResume come from the newest launch.
     */
    override fun onAfterNewIntent(intent: Intent) {
        setIntent(intent)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        bottomNavigationHolder = BottomNavigationHolder(binding, handlerToAudible)
        pagerAdapter = PagerAdapter()
        // The pager is disabled; pages change only through setCurrentItem calls from switching and
        // TabModel.
        binding.viewpagerHome.isEnabled = false
        binding.viewpagerHome.adapter = pagerAdapter
        // With six pages at positions 0 to 5, a limit of 5 on each side keeps every page alive
        // from any position, so switching tabs never rebuilds a page.
        binding.viewpagerHome.offscreenPageLimit = 5
        // The saved value is a pager position: a missing key reads as 0 and lookup turns too large
        // a position into Design, so restore always lands on a tab.
        savedInstanceState
            ?.apply { model.selectedMenu(Tab.lookup(getInt(EXTRA_CURRENT_TAB)).id, false) }
        // 「ありがとう」をチェック
        salonReviewRequestModel.registerObserver(AbstractObserver(this) {
            // Shows no dialog while isPauseDone is true.
            if (isPauseDone) return@AbstractObserver

            // A pending thanks dialog wins; the return keeps the review dialog from opening on top
            // of it in the same update.
            salonReviewRequestModel.thanksValue?.let {
                LatestUnreadThanksDialog.show(it, supportFragmentManager)
                    .setOnOpenCallback { topicId ->
                        URLScheme.execute("/account/talk/$topicId", this@HomeActivity)
                    }
                return@AbstractObserver
            }

            // サロンレビュー誘導ダイアログ
            salonReviewRequestModel.reviewValue?.let { salon ->
                ReviewRequestDialog.show(salon, supportFragmentManager)
            }
        })
        QuestionnaireDialog.show(this)
        // 通知許可のチェック
        AppUtils.checkNotificationPermission(this)
    }

    /**
     * A missing redirect_url throws, so senders of RESULT_REDIRECT must put it. The URL runs only
     * after the pager's next layout, and the result still reaches the page on screen.
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Const.RESULT_REDIRECT) {
            val redirectUrl = data?.getStringExtra("redirect_url") ?: throw AssertionError("redirect_url is null.")
            ViewUtil.addOnGlobalLayoutListener(binding.viewpagerHome, this) {
                URLScheme.execute(redirectUrl, this@HomeActivity)
            }
        }
        pagerAdapter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each resume refreshes the bar, starts screenshot watching, fetches the unread count and
     * reloads review data; the observer registered in onAfterCreate decides which dialog follows.
     * Intent extras are then handled in order: logout, restart, then link dispatch.
     */
    override fun onAfterResume() {
        super.onAfterResume()
        bottomNavigationHolder.notifyItemChanged(model)
        screenShotObserver.startWatching()
        NotificationUnreadCountModel.instance().fetchUnreadCount()
        salonReviewRequestModel.reload()
        intent?.run {
            // Finishes only after logout succeeds; the return skips the restart and link steps for
            // this resume.
            if (getBooleanExtra(EXTRA_LOGOUT, false)) {
                PelvofenSession.instance {
                    it.logout(
                        object : ResultCallback<PelvofenSession>(this@HomeActivity) {
                            override fun success(response: PelvofenSession) {
                                if (getBooleanExtra(EXTRA_SWITCHING_SERVER, false)) {
                                    AppUtils.clearCacheForDev()
                                }
                                finish()
                            }
                        }
                    )
                }
                return
            }
            // The dialog cannot be cancelled, so its button is the only way out: it starts logout
            // with a bare callback and finishes on a later post.
            if (getBooleanExtra(EXTRA_RESTART_APPLICATION, false)) {
                val reLoginRequired = getBooleanExtra(EXTRA_RE_LOGIN_REQUIRED, false)
                SimpleDialog
                    .show(
                        this@HomeActivity,
                        "セッションエラー",
                        "大変申し訳ございませんが、アプリを再起動して${if (reLoginRequired) "再度ログインして" else ""}ください。",
                        "アプリを再起動する",
                        cancelEnabled = false
                    )
                    .setPositiveCallback {
                        PelvofenSession.instance {
                            it.logout(ResultCallback())
                        }
                        post {
                            finish()
                        }
                    }
                return
            }

            // Waits for the pager's layout so target pages exist before the link runs.
            ViewUtil.addOnGlobalLayoutListener(binding.viewpagerHome, this@HomeActivity) {
                val bundle = Bundle()
                val extras = extras
                // An intent with no extras dispatches nothing.
                if (extras == null) {
                    return@addOnGlobalLayoutListener
                }
                bundle.putAll(extras)
                // Each extra is removed and data cleared after the copy, so a later resume with
                // the same intent does not dispatch the link again.
                for (key in extras.keySet()) {
                    removeExtra(key)
                }
                data = null
                URLScheme.execute(bundle, this@HomeActivity)
            }
        }
    }

    override fun onAfterSaveInstanceState(outState: Bundle) {
        super.onAfterSaveInstanceState(outState)
        // Stores the position, not the tab id; onAfterCreate maps it back through Tab.lookup.
        outState.putInt(EXTRA_CURRENT_TAB, binding.viewpagerHome.currentItem)
    }

    override fun onBeforePause() {
        super.onBeforePause()
        PVManager.instance().logging(true)
        // Pairs with startWatching in onAfterResume.
        screenShotObserver.stopWatching()
    }

    /**
     * Drops observers on both models and the screenshot watcher and detaches the adapter before
     * the view goes away.
     */
    override fun onBeforeDestroy() {
        model.unregisterAllObserver()
        salonReviewRequestModel.unregisterAllObserver()
        screenShotObserver.unregisterAllObserver()
        binding.viewpagerHome.adapter = null
    }

    /**
     * A constant's ordinal is its pager position, so reordering constants reorders pages. id holds
     * a drawable resource also used as the menu id that selectedMenu matches, so ids must differ.
     * Each enum constant is a single instance, so its sharedArgs bundle is one object for the
     * whole process.
     */
    enum class Tab(
        val id: Int,
        val topPageClass: Class<*>,
        val homeFragmentClass: Class<*>,
        val sharedArgs: Bundle? = null
    ) {
        Design(
            id = R.drawable.ic_icon_menu_design,
            topPageClass = DesignFragment::class.java,
            homeFragmentClass = DesignHomeFragment::class.java,
            sharedArgs = Bundle()
        ),
        Ranking(
            id = R.drawable.ic_icon_menu_ranking,
            topPageClass = RankingFragment::class.java,
            homeFragmentClass = RankingHomeFragment::class.java,
            sharedArgs = RankingFragment.arguments()
        ),
        Salon(
            id = R.drawable.ic_icon_menu_salon,
            topPageClass = SalonSearchFragment::class.java,
            homeFragmentClass = SalonSearchHomeFragment::class.java,
            sharedArgs = AbstractConditionsFragment.arguments(SalonSearchConditions())
        ),
        Lab(
            id = R.drawable.ic_light,
            topPageClass = PelvofenLabFragment::class.java,
            homeFragmentClass = PelvofenLabHomeFragment::class.java,
            sharedArgs = Bundle()
        ),
        Notice(
            id = R.drawable.ic_icon_menu_notice,
            topPageClass = NotificationParentFragment::class.java,
            homeFragmentClass = NotificationHomeFragment::class.java,
            sharedArgs = Bundle()
        ),
        Other(
            id = R.drawable.ic_icon_menu_other,
            topPageClass = MenusFragment::class.java,
            homeFragmentClass = HomeFragment::class.java,
            sharedArgs = Bundle()
        ),
        ;

        companion object {

            @JvmStatic
            fun lookup(position: Int): Tab {
                // Positions past the end fall back to Design: lookup(2) gives Salon, lookup(9)
                // gives Design.
                return if (position >= values().size) Design else values()[position]
            }
        }
    }

    /**
     * Inner class, so it reaches the activity's bottomNavigationHolder and model.
     */
    inner class TabModel(private val pager: NBViewPager) : Eventer() {

        var currentTab: Tab = Tab.Design

        /**
         * An id that matches no tab returns false with no event. Otherwise, under a lock on this
         * model, the old tab gets PageInactiveEvent before the switch. Then the pager moves and
         * the bar refreshes. Last, a FilterEvent for the new tab carries the SelectedHomeTabEvent,
         * and the method returns true.
         */
        fun selectedMenu(id: Int, isReselected: Boolean): Boolean {
            val selected = Tab.values().firstOrNull { it.id == id } ?: return false
            synchronized(this) {
                postEvent(PageInactiveEvent(currentTab))
                currentTab = selected
                pager.setCurrentItem(selected.ordinal, false)
                bottomNavigationHolder.notifyItemChanged(model)
                postEvent(FilterEvent(selected, SelectedHomeTabEvent(currentTab, isReselected)))
            }
            return true
        }
    }

    /**
     * Tab is an enum and so Serializable, which lets it go into the page bundle under "topPage".
     */
    private inner class HomePagerItem(val tab: Tab) :
        PagerItem(tab.id, tab.name, Bundle().apply { putSerializable("topPage", tab) })

    private inner class PagerAdapter : AbstractPagerAdapter<HomePagerItem>(binding.viewpagerHome, supportFragmentManager) {

        // Pages are added in enum order, so page position equals Tab ordinal.
        init {
            for (tab in Tab.values()) {
                addPagerItem(HomePagerItem(tab))
            }
        }

        override fun getItem(position: Int, pagerItem: HomePagerItem): Fragment {
            // Built by reflection, so each homeFragmentClass needs a public no-argument
            // constructor. A class that is not an AbstractHomeFragment fails the cast with
            // ClassCastException.
            return pagerItem.tab.homeFragmentClass.newInstance() as AbstractHomeFragment<*>
        }

        override fun getCount(): Int {
            return Tab.values().size
        }

        // With no page on screen it returns true. A page that allows going up on any tab but the
        // first sends the user to Design and returns false, so the activity does not also act.
        // Otherwise the page's answer is returned.
        fun homeUp(): Boolean {
            val f = findCurrentFragment() as AbstractHomeFragment<*>? ?: return true
            val homeUp = f.homeUp()
            if (homeUp && currentPosition > 0) {
                model.selectedMenu(Tab.Design.id, false)
                return false
            }
            return homeUp
        }

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Only the page on screen gets the result; with none, it is dropped.
            val currentFragment = findCurrentFragment() as AbstractHomeFragment<*>?
            currentFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        private const val EXTRA_CURRENT_TAB = "current_tab"
        private const val EXTRA_LOGOUT = "logout"
        private const val EXTRA_SWITCHING_SERVER = "switchingTheServer"
        private const val EXTRA_RESTART_APPLICATION = "restart_application"
        private const val EXTRA_RE_LOGIN_REQUIRED = "re_login_required"

        @JvmStatic
        fun postScheme(activity: Activity, scheme: String?, tabSwitchEnabled: Boolean = true) {
            // A null scheme sends an empty bundle, so only the tab switching flag is passed.
            postScheme(activity, Bundle().also {
                scheme?.run {
                    it.putString("pelvofen_scheme", this)
                }
            }, tabSwitchEnabled)
        }

        @JvmStatic
        fun postScheme(activity: Activity, args: Bundle?, tabSwitchEnabled: Boolean = true) {
            activity.startActivity(
                Intent(activity, HomeActivity::class.java)
                    .putExtra("enabled_tab_switching", tabSwitchEnabled)
                    .apply {
                        args?.run {
                            putExtras(args)
                        }
                        // Extras from args are added after enabled_tab_switching, so an args key
                        // of the same name replaces it.
                        action = Intent.ACTION_VIEW
                    }
            )
        }

        @JvmStatic
        fun logout(context: Context, switchingTheServer: Boolean = false) {
            context.startActivity(
                Intent(context, HomeActivity::class.java)
                    .putExtra(EXTRA_LOGOUT, true)
                    .apply {
                        // Assigning flags replaces any earlier flags. NEW_TASK lets a non-activity
                        // context start this activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    .putExtra(EXTRA_SWITCHING_SERVER, switchingTheServer)
            )
        }

        @JvmStatic
        fun restartApplication(reLoginRequired: Boolean) {
            // Started from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK, set below.
            Pelvofen.getContext().startActivity(
                Intent(Pelvofen.getContext(), HomeActivity::class.java)
                    .putExtra(EXTRA_RESTART_APPLICATION, true)
                    .putExtra(EXTRA_RE_LOGIN_REQUIRED, reLoginRequired)
                    .apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
            )
        }
    }
}
