/*
 * Shows the design home as paged tabs: eight fixed timeline tabs, then one tab per search
 * condition saved in the local database. DesignPagerAdapter builds the tab list once in its
 * constructor and maps each tab's Kind to a new child fragment. On selection it notifies the
 * visible child and sends a tab event, but only while the home activity's Design tab is current.
 * The fragment creates the adapter in onAfterCreateView, after the annotated views are bound. It
 * restores the tab from the "page" argument and writes the current origin position back there in
 * onBeforeDestroyView, so a rebuilt view reopens on the same tab.
 */
package jp.pelvofen.kotlin.fragment.design

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.activity.DesignUploadActivity
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.album.LatestDesignAlbumFragment
import jp.pelvofen.kotlin.fragment.article.RecommendArticleTimelineFragment
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.common.HomeFragment
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.fragment.dialog.DesignUploadDialog
import jp.pelvofen.kotlin.fragment.timeline.CustomDesignTimelineFragment
import jp.pelvofen.kotlin.fragment.timeline.FollowingDesignFragment
import jp.pelvofen.kotlin.fragment.timeline.LatestDesignTimelineFragment
import jp.pelvofen.kotlin.fragment.timeline.PopularDesignTimelineFragment
import jp.pelvofen.kotlin.fragment.timeline.PopularWordsTimelineFragment
import jp.pelvofen.kotlin.fragment.timeline.RecommendedDesignTimelineFragment
import jp.pelvofen.kotlin.model.photo.DesignFollowTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.NBDatabase
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.InfiniteTabLayout
import jp.pelvofen.kotlin.view.adapter.InfinitePagerAdapter
import jp.pelvofen.kotlin.view.adapter.PagerItem
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class DesignFragment: HomeChildFragment<HomeFragment>() {

    /**
     * Each kind carries default arguments for its page fragment. PopularWords and
     * DesignSearchResult default to null, and search result tabs get their own arguments from the
     * saved query instead.
     */
    enum class Kind (
            val args: Bundle? = null) {
        Latest(DesignTimelineModel.bundle(DesignTimelineKind.New)),
        Recommend(DesignTimelineModel.bundle(DesignTimelineKind.Recommend)),
        PopularWords(),
        Popular(DesignTimelineModel.bundle(DesignTimelineKind.Popular)),
        DesignSearchResult(),
        Follow(DesignFollowTimelineModel.bundle),
        PickupArticle(RecommendArticleTimelineFragment.arguments()),
        LatestDesignAlbum(Bundle()),
        Top(Bundle()),
    }

    /**
     * Arguments passed here win over the kind's defaults, so several DesignSearchResult tabs can
     * share one kind but keep separate conditions.
     */
    inner class DesignPagerItem (val kind: Kind, id :Int, title: String, args: Bundle? = null)
        : PagerItem(id, title, args ?: kind.args)

    /**
     * Reads the fragment's pager, so it can only be constructed after the views are bound.
     */
    inner class DesignPagerAdapter (manager: FragmentManager)
        : InfinitePagerAdapter<DesignPagerItem>(pager, manager) {

        private val db : NBDatabase by lazy { NBDatabase(safeContext) }

        init {
            db.use {
                // 固定のタブの後に、保存された検索条件のタブを追加
                var pagerId = photoTimelineHelper.maximumTimelineId
                // Fixed tabs take ids counting up from maximumTimelineId; with 5, the eight fixed
                // tabs get 6 through 13, while saved tabs keep their stored ids.
                fun nextPagerId() :Int {
                    return ++pagerId
                }

                // The order of these calls sets the tab order and the origin positions that "page"
                // refers to: Follow is 0 and Top is 1.
                addPagerItem(DesignPagerItem(Kind.Follow, nextPagerId(), "フォロー"))
                addPagerItem(DesignPagerItem(Kind.Top, nextPagerId(), "TOP"))
                addPagerItem(DesignPagerItem(Kind.LatestDesignAlbum, nextPagerId(), "アルバム"))
                addPagerItem(DesignPagerItem(Kind.PopularWords, nextPagerId(), "トレンド"))
                addPagerItem(DesignPagerItem(Kind.Popular, nextPagerId(), "人気"))
                addPagerItem(DesignPagerItem(Kind.Recommend, nextPagerId(), "注目"))
                addPagerItem(DesignPagerItem(Kind.Latest, nextPagerId(), "最新"))
                addPagerItem(DesignPagerItem(Kind.PickupArticle, nextPagerId(), "おすすめ記事"))

                // The cursor is read only when moveToFirst succeeds, so a null or empty result
                // adds no tabs.
                photoTimelineHelper.all?.takeIf { it.moveToFirst() }?.use {
                    var i = 0
                    val count = it.count
                    if (0 < count) {
                        // The loop ends at the cursor's end or after count rows, whichever comes
                        // first.
                        do {
                            ++i
                            val id = it.getInt(it.getColumnIndexOrThrow("photo_timeline_id"))
                            val title: String = it.getString(it.getColumnIndexOrThrow("photo_timeline_title"))
                            val query: String = it.getString(it.getColumnIndexOrThrow("photo_timeline_query"))
                            // Each row's stored query URI is parsed back into search conditions
                            // with ads enabled, and the tab keeps the row's own id and title.
                            val args = DesignSearchTimelineModel.bundle(
                                    DesignTimelineKind.SearchResult,
                                    PhotoSearchConditions.fromUri(query).enableAds()
                            )
                            addPagerItem(DesignPagerItem(Kind.DesignSearchResult, id, title, args))
                        } while (it.moveToNext() && i < count)
                    }
                }
            }

            // onPageSelected reads the outer adapter field, which is assigned only after this
            // constructor returns, so the call is deferred to a layout callback on the pager.
            ViewUtil.addOnGlobalLayoutListener(pager, this@DesignFragment) { onPageSelected() }
        }

        /**
         * Returns a new fragment on every call. The when is exhaustive over Kind, so a new Kind
         * fails to compile until it is mapped here and in onPageSelected.
         */
        override fun getItem(position: Int, pagerItem: DesignPagerItem): Fragment {
            return when (pagerItem.kind) {
                Kind.Latest -> LatestDesignTimelineFragment()
                Kind.Recommend -> RecommendedDesignTimelineFragment()
                Kind.PopularWords -> PopularWordsTimelineFragment()
                Kind.Popular -> PopularDesignTimelineFragment()
                Kind.Follow -> FollowingDesignFragment()
                Kind.DesignSearchResult -> CustomDesignTimelineFragment()
                Kind.PickupArticle -> RecommendArticleTimelineFragment()
                Kind.LatestDesignAlbum -> LatestDesignAlbumFragment()
                Kind.Top -> TopFragment()
            }
        }

        override fun onPageSelected() {
            super.onPageSelected()
            // Nothing is notified or logged unless Design is the home activity's current tab.
            if (homeActivity.model.currentTab != HomeActivity.Tab.Design) return
            val f = adapter.findCurrentFragment() as HomeChildFragment<*>?
            if (f != null) {
                f.onPageSelected() // 表示中の画面へ選択を通知
                f.manualLogging(false)
                // タブのイベント送信
                pagerItems.getOrNull(originPosition(currentPosition))?.apply {
                    when (kind) {
                        Kind.Recommend -> FirebaseManager.Event.ACTION_TAP_TAB_FOCUS_DESIGN
                        Kind.PopularWords -> FirebaseManager.Event.ACTION_TAP_TAB_TREND_WORD
                        Kind.Latest -> FirebaseManager.Event.ACTION_TAP_TAB_NEW_DESIGN
                        Kind.Popular -> FirebaseManager.Event.ACTION_TAP_TAB_POPULAR_DESIGN
                        Kind.Follow -> FirebaseManager.Event.ACTION_TAP_TAB_FOLLOW
                        Kind.DesignSearchResult -> FirebaseManager.Event.ACTION_TAP_TAB_TOP_SAVE_CONDITIONS
                        Kind.PickupArticle -> FirebaseManager.Event.ACTION_TAP_TAB_RECOMMENDED_ARTICLE
                        Kind.LatestDesignAlbum -> FirebaseManager.Event.ACTION_TAP_TAB_ALBUM
                        Kind.Top -> FirebaseManager.Event.ACTION_TAP_TAB_TOP
                    }.send()
                }
            }
        }

    }

    @ById(R.id.tab_layout) lateinit var tabLayout: InfiniteTabLayout
    @ById(R.id.pager) lateinit var pager: ViewPager
    @ById(R.id.edit_keyword) lateinit var editKeyword: EditText
    @ById(R.id.btn_post_design) lateinit var btnPostDesign: View
    private lateinit var adapter: DesignPagerAdapter

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.search_conditions)
        ViewUtil.tintDrawable(toolbar.menu.findItem(R.id.menu_search_conditions).icon, ViewUtil.getColor(R.color.secondary_600))
    }

    /**
     * Every menu item is reported as handled, including ids not matched here.
     */
    override fun onClickMenu(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_search_conditions -> {
                replaceFragment(DesignConditionsSettingFragment::class.java, DesignConditionsSettingFragment.arguments(PhotoSearchConditions.instance().enableAds()))
            }
        }
        return true
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // デザイントップから検索条件画面へ遷移する
        editKeyword.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Only ACTION_UP opens the conditions screen, so one tap opens it once. This call
                // passes an extra true flag that the menu path omits.
                replaceFragment(DesignConditionsSettingFragment::class.java, DesignConditionsSettingFragment.arguments(
                        PhotoSearchConditions.instance().enableAds(), true))
            }
            // Consuming every touch event keeps the EditText from handling touches itself.
            true
        }

        // 投稿ボタンのサイズ
        val lp = btnPostDesign.layoutParams
        // Makes the post button a square slightly smaller than the toolbar; with a toolbar height
        // of 168 and px(8) giving 24, it is 144 by 144.
        lp.width = ViewUtil.getToolbarHeight() - px(8)
        lp.height = lp.width

        // Initialize Contents
        pager.offscreenPageLimit = 1
        // The field must be set before any later onPageSelected call, because the adapter's own
        // onPageSelected reads it.
        adapter = DesignPagerAdapter(childFragmentManager)
        pager.adapter = adapter
        tabLayout.setHeartbeatSensible(this)
        tabLayout.setupWithViewPager(layoutInflater, pager)

        // タブ表示位置の維持
        adapter.movePosition(safeArguments.getInt("page", 1))
        // Registered after movePosition, so the initial move happens before the adapter listens
        // for page changes. With no saved page, origin position 1, the TOP tab, is restored.
        pager.addOnPageChangeListener(adapter)
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Repeats the selection on every resume, so the visible child is notified and its tab
        // event is sent again.
        adapter.onPageSelected()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Every result goes first to the visible page, whatever its request code.
        val fragment = adapter.findCurrentFragment() as AbstractFragment?
        fragment?.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // 動画の選択画面から戻ってきた
            Const.REQUEST_CHOOSE_VIDEO -> {
                if (resultCode == Activity.RESULT_OK) {
                    // ここで選択したパスを貰ってくる
                    val path = data?.getStringExtra("video_path") ?: ""
                    val thumbnailPath = data?.getStringExtra("video_thumbnail_path") ?: ""
                    // アップロード画面へ動画のパスを渡す
                    DesignUploadActivity.startActivity(homeActivity, videoPath = path, videoThumbnailPath = thumbnailPath)
                }
            }
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Stores the origin position, not the raw pager position, to match what movePosition
        // receives in onAfterCreateView.
        safeArguments.putInt("page", adapter.originPosition(adapter.currentPosition))
    }

    /**
     * ポストボタン
     */
    @NBClick(R.id.btn_post_design)
    fun onClickPostDesign(v: View) {
        val activity = (homeActivity as AbstractActivity)
        DesignUploadDialog.show(activity)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_design
    }

}
