/*
 * Hosts the design tab's swipeable pager: a fixed set of built-in timelines, then one page per
 * saved search read from the local database, each mapped to a timeline fragment by its kind.
 * onAfterCreateView builds the adapter and wires the tab strip, the keyword box and menu that open
 * the search-conditions screen, and the upload button. Page selection runs on swipes, after layout
 * and on every resume. It forwards to the visible child and sends an analytics event for that
 * child's kind, but only while the design tab is current. The current page is written back into
 * the arguments when the view is destroyed, so the next view starts on it.
 */
package jp.pelvofen.app.fragment.design

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import jp.pelvofen.R
import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.CoreModelsUsersNBPointLotteryCampaign
import jp.pelvofen.app.api.generated.LotteryCanDraw
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.album.LatestDesignAlbumFragment
import jp.pelvofen.app.fragment.article.RecommendArticleTimelineFragment
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.fragment.dialog.PelvofenLotteryDialog
import jp.pelvofen.app.fragment.timeline.CustomDesignTimelineFragment
import jp.pelvofen.app.fragment.timeline.FollowingDesignFragment
import jp.pelvofen.app.fragment.timeline.LatestDesignTimelineFragment
import jp.pelvofen.app.fragment.timeline.PopularDesignTimelineFragment
import jp.pelvofen.app.fragment.timeline.PopularWordsTimelineFragment
import jp.pelvofen.app.fragment.timeline.RecommendedDesignTimelineFragment
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBDatabase
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editIconColor
import jp.pelvofen.app.view.common.InfinitePagerAdapter
import jp.pelvofen.app.view.common.PagerItem
import jp.pelvofen.databinding.FragmentDesignBinding

class DesignFragment : HomeChildFragment<FragmentDesignBinding, AbstractHomeFragment<*>>() {
    companion object {
        /**
         * Argument key for the page position; read when the pager is set up and written in
         * onBeforeDestroyView.
         */
        private const val EXTRA_PAGE = "page"
    }

    /**
     * Each kind carries default fragment arguments except DesignSearchResult, whose pages must
     * supply their own bundle to DesignPagerItem.
     */
    private enum class Kind(val args: Bundle? = null) {
        Latest(DesignTimeline.bundle("latest_timeline")),
        Recommend(DesignTimeline.bundle("recommended_timeline")),  // 注目
        PopularWords(Bundle()), //流行ワード
        Popular(DesignTimeline.bundle("popular_then_timeline")),
        DesignSearchResult,
        Follow(DesignTimeline.bundle("following_timeline")),
        PickupArticle(RecommendArticleTimelineFragment.arguments()),
        LatestDesignAlbum(Bundle()),
        Top(Bundle())
    }

    /**
     * Explicit args win over the kind's defaults; for example, a saved search passes its own
     * bundle, while a Follow item falls back to the following-timeline bundle.
     */
    private class DesignPagerItem(
        val kind: Kind,
        pagerId: Int,
        title: String,
        args: Bundle? = null
    ) : PagerItem(pagerId, title, args ?: kind.args)

    private inner class DesignPagerAdapter(manager: FragmentManager) :
        InfinitePagerAdapter<DesignPagerItem>(binding.pager, manager) {

        private val db: NBDatabase by lazy { NBDatabase(safeContext) }

        init {
            db.use {
                // Built-in pages take ids above the highest saved timeline id so they cannot clash
                // with saved searches; with a maximum of 5, the eight fixed tabs get ids 6 through
                // 13.
                var pagerId = photoTimelineHelper.getMaximumTimelineId()
                addPagerItem(DesignPagerItem(Kind.Follow, ++pagerId, "フォロー"))
                addPagerItem(DesignPagerItem(Kind.Top, ++pagerId, "TOP"))
                addPagerItem(DesignPagerItem(Kind.LatestDesignAlbum, ++pagerId, "アルバム"))
                addPagerItem(DesignPagerItem(Kind.PopularWords, ++pagerId, "トレンド"))
                addPagerItem(DesignPagerItem(Kind.Popular, ++pagerId, "人気"))
                addPagerItem(DesignPagerItem(Kind.Recommend, ++pagerId, "注目"))
                addPagerItem(DesignPagerItem(Kind.Latest, ++pagerId, "最新"))
                addPagerItem(DesignPagerItem(Kind.PickupArticle, ++pagerId, "おすすめ記事"))
                // Saved searches follow the fixed tabs in cursor order. takeIf skips an empty
                // cursor, and each row's stored query string is turned back into search conditions
                // with ads enabled.
                photoTimelineHelper.getAll()?.takeIf { it.moveToFirst() }?.use { cs ->
                    (0 until cs.count).forEach {
                        val id = cs.getInt(cs.getColumnIndexOrThrow("photo_timeline_id"))
                        val title =
                            cs.getString(cs.getColumnIndexOrThrow("photo_timeline_title"))
                        val args = cs.getString(cs.getColumnIndexOrThrow("photo_timeline_query"))
                        addPagerItem(
                            DesignPagerItem(
                                Kind.DesignSearchResult,
                                id,
                                title,
                                DesignSearchTimeline.bundle(
                                    PhotoSearchConditions.fromUri(args).enableAds()
                                )
                            )
                        )
                        // Leaves the use block after the last row instead of moving past it.
                        if (!cs.moveToNext()) {
                            return@use
                        }
                    }
                }
            }
            // Runs selection once the pager has laid out, so the starting page is handled and
            // logged without needing a swipe.
            ViewUtil.addOnGlobalLayoutListener(pager, this@DesignFragment) {
                onPageSelected()
            }
        }

        /**
         * Every Kind has a branch, so a new kind must be added here before the exhaustive when
         * compiles.
         */
        override fun getItem(position: Int, pagerItem: DesignPagerItem): Fragment {
            val fragment = when (pagerItem.kind) {
                Kind.Recommend -> RecommendedDesignTimelineFragment()
                Kind.PopularWords -> PopularWordsTimelineFragment()
                Kind.Latest -> LatestDesignTimelineFragment()
                Kind.Popular -> PopularDesignTimelineFragment()
                Kind.Follow -> FollowingDesignFragment()
                Kind.DesignSearchResult -> CustomDesignTimelineFragment()
                Kind.PickupArticle -> RecommendArticleTimelineFragment()
                Kind.LatestDesignAlbum -> LatestDesignAlbumFragment()
                Kind.Top -> TopFragment()
            }

            return fragment
        }

        /**
         * Runs repeatedly, from swipes, layout and onAfterResume, and returns early when another
         * home tab is showing, so hidden pages are neither refreshed nor logged.
         */
        override fun onPageSelected() {
            super.onPageSelected()

            if (this@DesignFragment.homeActivity.model.currentTab != HomeActivity.Tab.Design) return

            (this@DesignFragment.adapter.findCurrentFragment() as HomeChildFragment<*, *>?)?.apply {
                onPageSelected()
                manualLogging(false)
                // The position is mapped back to a pagerItems index; an index with no item yields
                // null, and then no event is sent.
                pagerItems.getOrNull(originPosition(currentPosition))?.kind?.let { kind ->
                    when (kind) {
                        Kind.Recommend -> FirebaseManager.Event.ACTION_TAP_TAB_FOCUS_DESIGN
                        Kind.PopularWords -> FirebaseManager.Event.ACTION_TAP_TAB_TREND_WORD
                        Kind.Latest -> FirebaseManager.Event.ACTION_TAP_TAB_NEW_DESIGN
                        Kind.PickupArticle -> FirebaseManager.Event.ACTION_TAP_TAB_RECOMMENDED_ARTICLE
                        Kind.Popular -> FirebaseManager.Event.ACTION_TAP_TAB_POPULAR_DESIGN
                        Kind.Follow -> FirebaseManager.Event.ACTION_TAP_TAB_FOLLOW
                        Kind.DesignSearchResult -> FirebaseManager.Event.ACTION_TAP_TAB_TOP_SAVE_CONDITIONS
                        Kind.LatestDesignAlbum -> FirebaseManager.Event.ACTION_TAP_TAB_ALBUM
                        Kind.Top -> FirebaseManager.Event.ACTION_TAP_TAB_TOP
                    }
                }?.also {
                    it.send()
                }

            }
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater) = FragmentDesignBinding.inflate(inflater)
    override val toolbar: Toolbar get() = binding.toolBar

    /**
     * Assigned in onAfterCreateView; onAfterResume, onAfterActivityResult and onBeforeDestroyView
     * all use it without a check.
     */
    private lateinit var adapter: DesignPagerAdapter

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.search_conditions)
        toolbar.menu.findItem(R.id.menu_search_conditions).apply { editIconColor(R.color.secondary_600) }
    }

    /**
     * Every menu item is reported as handled, including ids other than the search-conditions one.
     */
    override fun onClickMenu(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.menu_search_conditions -> {
                val target = DesignConditionsSettingFragment::class.java
                val args = DesignConditionsSettingFragment.arguments(PhotoSearchConditions.instance().enableAds())
                replaceFragment(target, args)
            }
        }
        return true
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Opens the conditions screen when the finger lifts. Returning true consumes every touch,
        // so the keyword box never takes input itself; the extra true argument marks this entry
        // apart from the menu route.
        binding.editKeyword.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                val target = DesignConditionsSettingFragment::class.java
                val args = DesignConditionsSettingFragment.arguments(PhotoSearchConditions.instance().enableAds(), true)
                replaceFragment(target, args)
            }
            true
        }

        binding.btnPostDesign.apply {
            layoutParams.apply {
                // A square slightly smaller than the toolbar: the width is the toolbar height
                // minus px(8), and the height copies it.
                width = ViewUtil.toolbarHeight - px(8)
                height = width
            }

            setOnClickListener { v ->
                if (AppUtils.requestLogin(homeActivity, action = Action.build(Action.Kind.UploadDesign))) return@setOnClickListener
                DesignUploadActivity.startActivity(homeActivity)
            }
        }

        adapter = DesignPagerAdapter(childFragmentManager)
        binding.pager.let {
            // Keeps one neighbouring page alive on each side of the current one.
            it.offscreenPageLimit = 1
            it.adapter = adapter
            binding.tabLayout.heartbeatSensible = this
            binding.tabLayout.setupWithViewPager(layoutInflater, it)

            // Restores the saved page, defaulting to index 1, which is TOP in the fixed order,
            // before the change listener is attached.
            adapter.movePosition(safeArguments.getInt(EXTRA_PAGE, 1))
            it.addOnPageChangeListener(adapter)
        }

        //ガチャが抽選可能かをチェック
        if (!prefs.lotteryDialogDisplayed) {
            // The flag is set only when the campaign cannot be drawn; a positive result shows the
            // dialog without setting it here, so the check repeats on later view creations.
            LotteryCanDraw.api
                .call(LotteryCanDraw.Request(CoreModelsUsersNBPointLotteryCampaign.LOTTERY_202410), false)
                .success {
                    if (it.data) {
                        PelvofenLotteryDialog.show(this)
                    } else {
                        prefs.lotteryDialogDisplayed = true
                    }
                }
                .setHeartbeatSensible(this)
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()

        // Re-runs selection so the visible child is refreshed and logged again on return.
        adapter.onPageSelected()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        (adapter.findCurrentFragment() as NBFragment<*>?)?.apply {
            onActivityResult(requestCode, resultCode, data)
        }

        // A chosen video opens the upload screen with its paths, and any missing extra becomes an
        // empty string.
        if(resultCode == Activity.RESULT_OK && requestCode == Const.REQUEST_CHOOSE_VIDEO) {
            DesignUploadActivity.startActivity(
                homeActivity,
                videoUri = data?.getStringExtra("video_path") ?: "",
                videoThumbnailUri = data?.getStringExtra("video_thumbnail_path") ?: ""
            )
        }

        // アクションを実行する
        (Action.build(requestCode, resultCode, data))?.apply {  execute(homeActivity) }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        // Stores the origin position rather than the raw adapter position, matching what
        // movePosition reads back, then detaches the adapter before the view goes away.
        safeArguments.putInt(EXTRA_PAGE, adapter.originPosition(adapter.currentPosition))
        binding.pager.adapter = null
    }
}
