/*
 * Builds the notice pager: a PagerAdapter with one NotificationFragment page per NotificationTab,
 * a NoticeTabHolder view as each tab's custom view, and the saved page restored. notifyTabs asks
 * NotificationUnreadCountModel for counts and pushes a per-tab sum into each holder. It runs at
 * view creation, on every page selection, and whenever the model notifies its observer. A link
 * routed through parent.receivedSchemeCallback picks a tab from target, salon id and category,
 * clears that page's model, switches to it and reloads. The observer and scheme callback are set
 * in onAfterCreateView and undone in onBeforeDestroyView.
 */
package jp.pelvofen.app.fragment.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.CoreModelsTopicTopicCategory
import jp.pelvofen.app.api.generated.ServicesNotificationNotificationListNotificationsRequestTarget
import jp.pelvofen.app.api.generated.ServicesNotificationNotificationUnreadCountsRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.notification.NotificationCategory
import jp.pelvofen.app.model.notification.NotificationTab
import jp.pelvofen.app.model.notification.NotificationUnreadCountModel
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.NoticeTabHolder
import jp.pelvofen.app.view.common.AbstractPagerAdapter
import jp.pelvofen.app.view.common.PagerItem
import jp.pelvofen.databinding.FragmentNotificationParentBinding

/**
 * Top page of the Notice tab: one list per NotificationTab, in NotificationTab order, each tab with
 * its unread badge.
 */
class NotificationParentFragment :
    HomeChildFragment<FragmentNotificationParentBinding, NotificationHomeFragment>() {

    override fun generateViewBinding(inflater: LayoutInflater) =
        FragmentNotificationParentBinding.inflate(inflater, null, false)

    /**
     * Shared model; this fragment only registers and unregisters its observer on it.
     */
    private val unreadCountModel = NotificationUnreadCountModel.instance()

    /**
     * Built in NotificationTab order, so holder index i, tab ordinal and pager position line up.
     * The lambda reads the adapter's current position each time it is called.
     */
    private val tabHolders: List<NoticeTabHolder> by lazy {
        NotificationTab.values().map { tab ->
            NoticeTabHolder(tab, layoutInflater) { adapter.currentPosition }.apply {
                parentTraceable = { homeActivity }
            }
        }
    }

    private val unreadCountObserver by lazy {
        // Owned by this fragment; registered in onAfterCreateView and unregistered in
        // onBeforeDestroyView.
        AbstractObserver(this) { post { notifyTabs() } }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.tabLayout.setupWithViewPager(binding.pager)
        // The adapter also listens for page changes, so swiping runs its onPageSelected.
        binding.pager.addOnPageChangeListener(adapter)
        binding.pager.adapter = adapter
        // Custom views are set only after the adapter is attached, because attaching it makes the
        // TabLayout rebuild its tabs. getTabAt returns null for a missing index, and that holder
        // is then skipped.
        tabHolders.forEachIndexed { i, holder -> binding.tabLayout.getTabAt(i)?.customView = holder.itemView }
        // Restores the page saved in onSaveFragmentState, or page 0 when nothing was saved,
        // without animation.
        binding.pager.setCurrentItem(safeArguments.getInt(EXTRA_RESTORE_POSITION, 0), false)

        // A notification link opens the tab its notification belongs to, reloaded.
        parent.receivedSchemeCallback = { target, salonId, categoryId ->
            val tab = tabOf(target, salonId, categoryId)
            (adapter.findFragment<AbstractNotificationFragment<*>>(tab.ordinal))?.model?.clear()
            binding.pager.setCurrentItem(tab.ordinal, false)
            adapter.onPageSelected()
        }

        // notifyTabs runs once now so the badges are filled before the model first notifies.
        unreadCountModel.registerObserver(unreadCountObserver)
        notifyTabs()
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // Read back on the next view creation to reopen the same page.
        outState.putInt(EXTRA_RESTORE_POSITION, adapter.currentPosition)
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Resuming re-runs the current page's selection, which reloads it if the Notice tab is
        // showing.
        adapter.onPageSelected()
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        unreadCountModel.unregisterObserver(unreadCountObserver)
        // Replaced with a no-op so that a link arriving after this view is gone does not touch the
        // destroyed pager.
        parent.receivedSchemeCallback = { _, _, _ -> }
        tabHolders.forEach { it.onDestroy() }
        // The lazy adapter outlives this view, so it is detached from the pager being destroyed.
        binding.pager.adapter = null
    }

    /**
     * Redraws every tab: the title colour follows the current page and the badge the unread count.
     */
    private fun notifyTabs() {
        unreadCountModel.getUnreadCounts(object :
            ResultCallback<ServicesNotificationNotificationUnreadCountsRecord>(this) {
            override fun success(response: ServicesNotificationNotificationUnreadCountsRecord) {
                tabHolders.forEachIndexed { i, holder ->
                    val tab = NotificationTab.values()[i]
                    // TO_SALON sums every category over every salon, and the other tabs sum the
                    // user counts in their category set. For example, salon {3:{A:2,B:1},5:{A:4}}
                    // gives a TO_SALON badge of 7.
                    holder.notifyItemChanged(
                        if (tab == NotificationTab.TO_SALON) response.salon.values.sumOf { it.values.sum() }
                        else response.user.filterKeys { it in categoriesOf(tab) }.values.sum()
                    )
                }
            }
        })
    }

    private inner class PagerAdapter :
        AbstractPagerAdapter<PagerItem>(binding.pager, childFragmentManager) {

        init {
            // Pages are added in NotificationTab order with the ordinal as id, and each page's
            // arguments carry its tab and a mutable copy of its category set.
            NotificationTab.values().forEach { tab ->
                addPagerItem(
                    PagerItem(
                        tab.ordinal,
                        tab.title,
                        AbstractNotificationFragment.arguments(NotificationCategory(tab, categoriesOf(tab).toMutableSet()))
                    )
                )
            }
            // After the first layout, the page shown first gets onPageSelected and loads.
            ViewUtil.addOnGlobalLayoutListener(pager, this@NotificationParentFragment) {
                onPageSelected()
            }
        }

        /**
         * Every tab uses the same fragment class; the pages differ only in the arguments above.
         */
        override fun getItem(position: Int, pagerItem: PagerItem): Fragment = NotificationFragment()

        override fun onPageSelected() {
            // Badges refresh on every selection, even when the Notice tab is not the one showing.
            notifyTabs()
            // Lists load only while the Notice tab is showing; a page's first page, once loaded,
            // marks the page read (NotificationModel).
            if (homeActivity.model.currentTab != HomeActivity.Tab.Notice) return
            (findCurrentFragment() as AbstractNotificationFragment<*>?)?.reload()
        }
    }

    private val adapter: PagerAdapter by lazy { PagerAdapter() }

    companion object {
        private const val EXTRA_RESTORE_POSITION = "restore_position"

        /**
         * The user categories each tab lists; the salon tab lists every category sent to salons.
         */
        private fun categoriesOf(tab: NotificationTab): Set<CoreModelsTopicTopicCategory> = when (tab) {
            NotificationTab.PELVOFEN -> NotificationUnreadCountModel.pelvofenCategories
            NotificationTab.IMPORTANT -> setOf(CoreModelsTopicTopicCategory.IMPORTANT_NOTICE)
            // Takes every category left after removing pelvofenCategories and IMPORTANT_NOTICE.
            NotificationTab.TO_YOU_MESSAGE -> CoreModelsTopicTopicCategory.values().toSet() -
                NotificationUnreadCountModel.pelvofenCategories - CoreModelsTopicTopicCategory.IMPORTANT_NOTICE
            NotificationTab.TO_SALON -> emptySet()
        }

        private fun tabOf(target: String, salonId: Int?, categoryId: Int): NotificationTab {
            // Either the salon target label or any non-null salon id sends the link to TO_SALON.
            if (target == ServicesNotificationNotificationListNotificationsRequestTarget.SALON.label || salonId != null) {
                return NotificationTab.TO_SALON
            }
            // A categoryId that matches no label gives null, which no set contains, so the
            // fallback PELVOFEN is returned. Otherwise the first tab in NotificationTab order
            // whose set holds the category wins.
            val category = CoreModelsTopicTopicCategory.values().firstOrNull { it.label == categoryId }
            return NotificationTab.values().firstOrNull { category in categoriesOf(it) } ?: NotificationTab.PELVOFEN
        }
    }
}
