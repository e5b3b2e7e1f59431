/*
 * Shows salon search results as a three-page tabbed pager (salon list, map, design photos) with a
 * toolbar menu that opens the filter UI for the current tab. The inner Model reads the search
 * models held by the parent fragment. After the view is created, Model.reload runs from a post;
 * once salon ids are known it copies them into the design conditions and notifies observers. The
 * observer then builds the PagerAdapter, so no pages exist before the first reload finishes. New
 * filter conditions reach pages that already exist through Researchable.onResearch, and reach the
 * rest through the shared condition objects.
 */
package jp.pelvofen.kotlin.fragment.salon.search

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.api.salon.SalonSearchIdsRequest
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.Researchable
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.model.salon.SalonSearchModel
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.canDrag
import jp.pelvofen.kotlin.util.open
import jp.pelvofen.kotlin.view.NBAppBarLayout
import jp.pelvofen.kotlin.view.adapter.AbstractPagerAdapter
import jp.pelvofen.kotlin.view.adapter.PagerItem
import jp.pelvofen.view.annotation.ById

class SalonSearchResultFragment : HomeChildFragment<SalonSearchHomeFragment>() {

    override val layoutResourceId: Int = R.layout.fragment_salon_search_result

    @ById(R.id.pager) lateinit var pager: ViewPager
    @ById(R.id.app_bar) lateinit var appBar: NBAppBarLayout
    @ById(R.id.tab_layout) lateinit var tabLayout: TabLayout

    private var adapter: PagerAdapter? = null

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // Saves the selected tab's ordinal, falling back to 0 (Salon) when no adapter has been
        // built yet.
        outState.putInt("tab", adapter?.tab?.ordinal ?: 0)
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        toolbar.inflateMenu(R.menu.salon_search_result)
        ViewUtil.tintDrawable(
            toolbar.menu.findItem(R.id.menu_search_conditions).icon,
            ViewUtil.getColor(R.color.secondary_600)
        )
    }

    /**
     * Its getters go through parent on every access, so they always return the parent's current
     * models rather than copies.
     */
    val model: Model by lazy {
        Model()
    }

    inner class Model : Observable() {

        val salonTimelineModel: SalonSearchModel
            get() = parent.salonTimelineModel

        val salonConditions: SalonSearchConditions
            get() = salonTimelineModel.conditions

        val designTimelineModel: DesignSearchTimelineModel
            get() = parent.designTimelineModel

        val designConditions: PhotoSearchConditions
            get() = designTimelineModel.conditions

        /**
         * Stays false while a search is running, and onClickMenu ignores menu clicks until it is
         * true.
         */
        var searchResultFinished = false
            private set

        fun reload() {

            // Replaces the design filter's salon ids with the salon search's ids, which limits the
            // design tab to the salons that were found, then notifies observers so the pager gets
            // built.
            val finishCallback = {

                designConditions.getSalonIds().clear()
                designConditions.getSalonIds().addAll(salonConditions.getSalonIds())
                searchResultFinished = true
                notifyUpdate()
            }

            // When the salon model already has results, no request is made and the callback runs
            // at once.
            if (!salonTimelineModel.isEmpty) {
                finishCallback()
                return
            }

            // Reset before the request so the menu stays inert while it is in flight.
            searchResultFinished = false
            // Only a success handler is attached, so if the request does not succeed,
            // searchResultFinished stays false and the pager is never built.
            SalonSearchIdsRequest(salonConditions)
                .setHeartbeatSensible(this@SalonSearchResultFragment)
                .success{
                    finishCallback()
                }
                .execute()
        }
    }

    override fun onClickMenu(item: MenuItem): Boolean {

        // Returning true consumes the click while results are still loading.
        if (!model.searchResultFinished) {
            return true
        }

        if (item.itemId == R.id.menu_search_conditions) {

            // With no adapter there is no tab to decide by, so the item is reported as not
            // handled.
            val tab = adapter?.tab ?: return false
            // Salon and Map share the salon conditions dialog; Design opens a separate conditions
            // fragment instead.
            when (tab) {
                SalonSearchResultFragment.Tab.Salon,
                SalonSearchResultFragment.Tab.Map -> showSalonConditionsDialog()
                SalonSearchResultFragment.Tab.Design -> showDesignConditionsDialog()
            }
        }
        return true
    }

    fun showSalonConditionsDialog() {

        FirebaseManager.Event.SalonSearchResultFilter.send()

        val dialog = SalonSearchConditionsDialog.show(
            model.salonConditions,
            homeActivity
        )
        // Records the new conditions in the parent's history, then hands them to each page.
        dialog.setOnSearch { newConditions ->

            parent.addHistory(newConditions)

            adapter?.let { adapter ->

                // Pages not yet created pick up the new salon ids from the shared conditions
                (0..1).forEach {
                    // At position 0 or 1, a live Researchable page re-searches itself. Otherwise
                    // the elvis branch copies the ids into the shared salon conditions, and this
                    // also happens when the page exists but is not Researchable.
                    adapter.findFragment(it)
                        ?.let { fragment -> fragment as? Researchable }
                        ?.let { fragment -> fragment.onResearch(newConditions) }
                        ?: run {
                            model.salonConditions
                                .let { conditions ->
                                    conditions.getSalonIds().clear()
                                    conditions.getSalonIds().addAll(newConditions.getSalonIds())
                                }
                        }
                }

                // Same pattern for the design page. For example, with the Salon tab selected and
                // offscreenPageLimit 1, page 2 may not exist yet, so its ids go into
                // designConditions.
                adapter.findFragment(2)
                    ?.let { fragment -> fragment as? Researchable }
                    ?.let { fragment -> fragment.onResearch(newConditions) }
                    ?: run {
                        model.designConditions
                            .let { conditions ->
                                conditions.getSalonIds().clear()
                                conditions.getSalonIds().addAll(newConditions.getSalonIds())
                            }
                    }
            }
        }
    }

    fun showDesignConditionsDialog() {
        // Passes the shared design conditions and the timeline identify, so the conditions
        // fragment works on the same models the design page uses.
        replaceFragment(
            ExpandedDesignConditionsFragment::class.java,
            ExpandedDesignConditionsFragment.arguments(
                model.designConditions,
                model.designTimelineModel.timelineIdentify
            )
        )
    }

    override fun onClickNavigation() {
        parent.replaceTop()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Only the currently shown page receives the result.
        adapter?.onAfterActivityResult(requestCode, resultCode, data)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("検索結果")

        // Keeps one page on each side alive, so a page two positions away may be destroyed and
        // findFragment can return null for it.
        pager.offscreenPageLimit = 1
        tabLayout.setupWithViewPager(pager)

        // Dragging is disabled on the Map tab. Before the adapter exists, adapter?.tab is null,
        // which is not Map, so dragging is allowed.
        appBar.canDrag { adapter?.tab != Tab.Map }

        // Runs on each notifyUpdate: it builds a fresh adapter, registers it as a page listener
        // and jumps to its tab without animation.
        model.registerObserver(AbstractObserver(this, {
            adapter = PagerAdapter().also {
                pager.addOnPageChangeListener(it)
                pager.adapter = it
                pager.setCurrentItem(it.tab.ordinal, false)
            }
        }))
        // Posting defers the reload until after this view setup has returned.
        post { model.reload() }
    }

    enum class Tab {
        Salon,
        Map,
        Design;

        companion object {
            @JvmStatic
            fun lookup(position: Int): Tab = when (position) {
                0 -> Salon
                1 -> Map
                2 -> Design
                else -> Salon
            }
        }
    }

    inner class PagerAdapter : AbstractPagerAdapter<PagerItem>(pager, childFragmentManager) {

        /**
         * Starts from the "tab" argument; a Bundle returns 0 for a missing key, which maps to
         * Salon.
         */
        var tab: Tab = Tab.lookup(safeArguments.getInt("tab"))
            private set

        init {
            // Each page gets the identifiers it needs to find the parent's models: the salon list
            // gets the salon timeline identify, the map page gets nothing, and the design page
            // gets the kind and identify.
            addPagerItem(
                PagerItem(
                    0,
                    "サロン一覧",
                    Bundle().apply {
                        putString(
                            "salon_timeline_identify",
                            model.salonTimelineModel.timelineIdentify
                        )
                    }
                )
            )
            addPagerItem(PagerItem(1, "地図"))
            addPagerItem(
                PagerItem(
                    2,
                    "デザイン",
                    Bundle().apply {
                        putSerializable(
                            "timeline_kind",
                            model.designTimelineModel.kind
                        )
                        putString(
                            "timeline_identify",
                            model.designTimelineModel.timelineIdentify
                        )
                    }
                )
            )
            // Tells the current page it was selected after layout, so the first page is notified
            // even though no page change happens.
            ViewUtil.addOnGlobalLayoutListener(pager, this@SalonSearchResultFragment) {
                (findCurrentFragment() as HomeChildFragment<*>?)?.onPageSelected()
            }
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            // Runs whenever the pager settles on a page; because dragging is off on Map, the app
            // bar is opened fully there.
            tab = Tab.lookup(position)
            if (tab == Tab.Map) {
                appBar.open()
            }
            super.setPrimaryItem(container, position, obj)
        }

        override fun getItem(position: Int, pagerItem: PagerItem): Fragment {

            // Position picks the page class, and the arguments prepared in init are attached to
            // it.
            val tab = Tab.lookup(position)
            val fragment = when (tab) {
                Tab.Salon -> SalonSearchResultTimelineFragment()
                Tab.Map -> SalonSearchMapFragment()
                Tab.Design -> SalonSearchResultTimelineForDesignFragment()
            }
            fragment.arguments = pagerItem.args
            return fragment
        }

        override fun onPageSelected() {
            super.onPageSelected()
            (findCurrentFragment() as HomeChildFragment<*>?)?.onPageSelected()
        }

        fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            (findCurrentFragment() as HomeChildFragment<*>?)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Drops observers so a later notifyUpdate does not rebuild a pager whose views are gone.
        model.unregisterAllObserver()
        adapter = null
    }

    override fun homeUp(): Boolean {
        // Up behaves like navigation, returning to the parent's top page and reporting the event
        // as handled.
        parent.replaceTop()
        return true
    }
}
