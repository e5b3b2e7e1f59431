/*
 * Shows one user's profile as a single grid list. Origin wraps a ProfileModel built from the
 * fragment arguments and holds at most the one User that its last successful load returned.
 * ProfileExpandedModel turns that User and the model's sub-lists into typed rows: header,
 * introduction, salons, photos, albums, reviews, articles and follow lists, each drawn by a holder
 * registered in registerViewHolder. Every reload or observer notification rebuilds those rows,
 * because ProfileModel and the current User both notify Origin, which passes the notice on only
 * once it holds a User. The session's masked-user set is observed between resume and pause, so
 * masking this user from the menu re-renders the list.
 */
package jp.pelvofen.kotlin.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.api.AuthTokenRequest
import jp.pelvofen.kotlin.fragment.album.DesignAlbumListFragment
import jp.pelvofen.kotlin.fragment.article.ArticlesAboutUserFragment
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.fragment.timeline.ProfileDesignTimelineFragment
import jp.pelvofen.kotlin.fragment.user.FollowListFragment
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.photo.UserPostedDesignTimelineModel
import jp.pelvofen.kotlin.model.profile.Empty
import jp.pelvofen.kotlin.model.profile.FollowMore
import jp.pelvofen.kotlin.model.profile.Header
import jp.pelvofen.kotlin.model.profile.Introduction
import jp.pelvofen.kotlin.model.profile.ProfileModel
import jp.pelvofen.kotlin.model.profile.RecommendedUsers
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.model.salon.review.ReviewForUser
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.SingleRequestReloadable
import jp.pelvofen.kotlin.util.cache.RecommendedUserDictionary
import jp.pelvofen.kotlin.view.NewDesignAlbum
import jp.pelvofen.kotlin.view.NewDesignAlbumDelegate
import jp.pelvofen.kotlin.view.UnavailableViewDelegate
import jp.pelvofen.kotlin.view.UnavailableViewEntity
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.EmptyMessage
import jp.pelvofen.kotlin.view.adapter.EmptyMessageHolder
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.binder.ButtonItem
import jp.pelvofen.kotlin.view.adapter.binder.ButtonItemHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.GridRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder
import jp.pelvofen.kotlin.view.binder.MaskedUser
import jp.pelvofen.kotlin.view.binder.MaskedUserHolder
import jp.pelvofen.kotlin.view.binder.ProfileDetailDesignHolder
import jp.pelvofen.kotlin.view.binder.SectionWithAction
import jp.pelvofen.kotlin.view.binder.SectionWithActionHolder
import jp.pelvofen.kotlin.view.binder.profile.ArticleHolderForProfileDetail
import jp.pelvofen.kotlin.view.binder.profile.EmptyHolder
import jp.pelvofen.kotlin.view.binder.profile.FollowMoreHolder
import jp.pelvofen.kotlin.view.binder.profile.FollowUser
import jp.pelvofen.kotlin.view.binder.profile.FollowUserHolder
import jp.pelvofen.kotlin.view.binder.profile.HeaderHolder
import jp.pelvofen.kotlin.view.binder.profile.IntroductionHolder
import jp.pelvofen.kotlin.view.binder.profile.NameReservation
import jp.pelvofen.kotlin.view.binder.profile.NameReservationButtonHolder
import jp.pelvofen.kotlin.view.binder.profile.ProfileDesignAlbumHolder
import jp.pelvofen.kotlin.view.binder.profile.ProfileDetailEmptyDesignAlbum
import jp.pelvofen.kotlin.view.binder.profile.ProfileDetailEmptyDesignAlbumHolder
import jp.pelvofen.kotlin.view.binder.profile.ProfileDetailReviewHolder
import jp.pelvofen.kotlin.view.binder.profile.ProfileDetailSalonHolder
import jp.pelvofen.kotlin.view.binder.profile.RecommendedUsersHolder
import jp.pelvofen.kotlin.view.binder.salon.SimpleSalon

class ProfileFragment : AbstractRefreshListFragment(), UnavailableViewDelegate by UnavailableViewEntity(), NewDesignAlbumDelegate by NewDesignAlbum() {

    /**
     * Built on first access from safeArguments. When a "scheme" key is present, user_id is read
     * through BundleParser and written back as a plain long together with timeline_args, giving
     * the same shape the companion arguments() produces. ProfileModel then reads from that bundle.
     */
    val originModel: Origin by lazy {
        val args = safeArguments
        if (args.containsKey("scheme")) {
            val userId = BundleParser(args).getExLong("user_id")
            args.putLong("user_id", userId)
            args.putBundle("timeline_args", UserPostedDesignTimelineModel.bundle(userId))
        }
        // The args bundle is the fragment's own arguments, so the rewritten values above stay in
        // it for later reads such as the timeline_args lookups in the follow sections.
        val pModel = ProfileModel(args)
        Origin(pModel)
    }

    /**
     * Lazy because ProfileExpandedModel takes originModel in its constructor, so Origin (and
     * ProfileModel) are created first.
     */
    val model: ProfileExpandedModel by lazy {
        ProfileExpandedModel()
    }

    override fun getPv(): PV {
        // Keyed by the profile's user id, so each user's page gets its own identifier string.
        return PV("id.profile.detail?id=${originModel.userId}")
    }

    /**
     * Lazy because it reads recyclerView.adapter, which must already be the adapter returned by
     * createAdapter for the cast to succeed.
     */
    override val divider: GridItemDecoration by lazy {
        object : GridItemDecoration(recyclerView.adapter as AbstractRecyclerAdapter<*, *>, mCols, px(dividerSize)) {

            private val userSpace = px(8)
            private val articleSpace = px(8)
            /**
             * FollowUser and Article cells get an 8-unit inset on left, right and bottom and none
             * on top. Every other row type keeps the base spacing. The follow-user width computed
             * in onCreateGridViewHolder subtracts exactly these left and right insets.
             */
            override fun generate(column: Int, position: Int, itemModel: Any?): Rect {
                return when (itemModel) {
                    is FollowUser ->
                        Rect(userSpace, 0, userSpace, userSpace)
                    is Article ->
                        Rect(articleSpace, 0, articleSpace, articleSpace)
                    else ->
                        super.generate(column, position, itemModel)
                }
            }
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_profile
    }

    override fun getHorizontalCol(): Int = 35

    override fun getVerticalCol(): Int = 15

    /**
     * Used for the retryable empty state shown on a failed load of an available profile. Its
     * action button is wired to onRefresh in onAfterCreateView.
     */
    override fun getEmptyStateArguments(): Bundle {
        return Bundle().apply {
            putInt("empty_state_icon", R.drawable.ic_icon_delete_user)
            putString("empty_state_message", "プロフィールが取得できませんでした")
            putString("empty_state_action", "再読み込み")
        }
    }

    /**
     * Photo grid columns for the adapter's span count: 3 in portrait, 5 in landscape.
     */
    private val designColSize: Int
        get() {
            return if (windowIsVertical) 3 else 5
        }

    /**
     * Follow-user cells per row: 5 in portrait, 7 in landscape. Read on every holder creation, so
     * it follows the current orientation.
     */
    private val followUserColSize: Int
        get() {
            return if (windowIsVertical) 5 else 7
        }

    /**
     * Disabled here because onAfterCreateView calls reload() itself for the first load.
     */
    override fun getFirstLoadingEnabled(): Boolean = false
    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = AnimationDisabledGridLayoutManager(safeContext, mCols)
        // Span sizes come from the row model together with the per-type column widths registered
        // on holderGenerator. Both must describe the same rows, or grid cells misalign.
        layoutManager.setSpanSizeLookup(model, holderGenerator)
        return layoutManager
    }

    override fun createAdapter(): AbstractRecyclerAdapter<*, *> {
        // Adapter over the expanded model. GridRecyclerAdapterDelegate supplies grid sizing and
        // calls onCreateGridViewHolder with a computed holder height.
        return object : AbstractRecyclerAdapter<Any, Any>(holderGenerator, model), GridRecyclerAdapterDelegate {
            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<*, *>) {
                super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
            }

            override fun getSpace(): Int {
                return px(dividerSize)
            }

            override fun getSpanCount(): Int {
                return designColSize
            }

            /**
             * Design holders get the user-timeline mode and the grid height. FollowUserHolder gets
             * a width of (windowWidth − cols × 2 × px(8)) / cols. For example, with 5 columns,
             * windowWidth 1080 and px(8) = 24, that is (1080 − 240) / 5 = 168.
             */
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<*, *>, holderHeight: Int) {
                (holder.holder as? AbstractDesignHolder)?.init(AbstractDesignHolder.PhotoTimelineMode.User, holderHeight)
                val followUserColSize = followUserColSize
                (holder.holder as? FollowUserHolder)?.init((windowWidth - followUserColSize * 2 * px(8)) / followUserColSize)
            }

            /**
             * The view-state restore is posted so it runs after the current update has been handed
             * to the adapter, not during it.
             */
            override fun notifyAdapterUpdate() {
                super<GridRecyclerAdapterDelegate>.notifyAdapterUpdate()
                post {
                    onRestoreViewState()
                }
            }
        }
    }

    /**
     * Shared load path for the first load, retries, configuration changes, unmasking results and
     * pull-to-refresh (refresh = true). The loading indicator shown here is hidden in finish,
     * together with the refresh UI.
     */
    private fun reload(refresh: Boolean = false) {
        showLoading()
        originModel.reload(refresh, object : ResultCallback<User>(this) {
            override fun success(response: User) {
                hideEmptyStateView()
                // Of the two menu items, exactly one becomes visible: the hide action when this
                // user is not in the session's masked set, and the show action when they are. The
                // menu can be null before the toolbar is set up, and then nothing changes.
                toolbar?.menu?.also { menu ->
                    PelvofenSession.instance { session ->
                        val userId = response.id
                        val maskedUserIds = session.designTimelineMaskedUserIds
                        val masked = maskedUserIds.contains(userId)
                        menu.findItem(R.id.action_tl_invisible)?.isVisible = !masked
                        menu.findItem(R.id.action_tl_visible)?.isVisible = masked
                    }
                }
            }

            // An available profile that failed to load gets the retryable empty state. Otherwise
            // the content is replaced with a fixed not-found message and icon, with no retry.
            override fun failure() {
                if (originModel.profileModel.isAvailable) {
                    showEmptyStateView()
                } else {
                    hideContent("ユーザ情報が見つかりませんでした", R.drawable.ic_small_user)
                }
            }

            override fun finish() {
                hideLoading()
                hideRefreshUI()
            }
        })
    }

    override fun refreshList() {
        reload(true)
    }

    /**
     * The menu items toggled in reload's success come from this inflated menu.
     */
    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.profile_menu)
    }

    /**
     * Until the profile has data, every menu click is consumed without doing anything, so report
     * and mask actions never run without a loaded user.
     */
    override fun onClickMenu(item: MenuItem): Boolean {
        if (!originModel.profileModel.hasData) {
            return true
        }
        when (item.itemId) {
            R.id.action_report -> {
                // The report request is sent only when requestLogin returns false. It posts to the
                // server's allegation path for this user id.
                if (!AppUtils.requestLogin(this)) {
                    AuthTokenRequest("${prefs.serverUrl}profile/${originModel.userId}/allegation", homeActivity).execute()
                }
            }
            R.id.action_tl_invisible -> {
                model.toggleTimelineFilter(true)
            }
            R.id.action_tl_visible -> {
                model.toggleTimelineFilter(false)
            }
        }
        return super.onClickMenu(item)
    }

    /**
     * Each row type is mapped to a holder and a column span. The Photo, FollowUser and Article
     * registrations also feed divider.includePadding. Photo spans 5 or 7 and FollowUser 3 or 5
     * depending on orientation. Every other type uses mCols.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(Header::class.java, HeaderHolder.Companion, mCols)
        manager.register(Section::class.java, SectionHolder.Companion, mCols)
        manager.register(Introduction::class.java, IntroductionHolder.Companion, mCols)
        manager.register(NameReservation::class.java, NameReservationButtonHolder.Companion, mCols)
        manager.register(Empty::class.java, EmptyHolder.Companion, mCols)
        divider.includePadding(
                manager.register(Photo::class.java, ProfileDetailDesignHolder.Companion, if (windowIsVertical) 5 else 7),
                manager.register(FollowUser::class.java, FollowUserHolder.Companion, if (!windowIsVertical) 5 else 3),
                manager.register(Article::class.java, ArticleHolderForProfileDetail.Companion, mCols))
        manager.register(SimpleSalon::class.java, ProfileDetailSalonHolder.Companion, mCols)
        manager.register(ButtonItem::class.java, ButtonItemHolder.Companion, mCols)
        manager.register(Underline::class.java, UnderlineHolder.Companion, mCols)
        manager.register(FollowMore::class.java, FollowMoreHolder.Companion, mCols)
        manager.register(MaskedUser::class.java, MaskedUserHolder.Companion, mCols)
        manager.register(DesignAlbum::class.java, ProfileDesignAlbumHolder.Companion, mCols)
        manager.register(ProfileDetailEmptyDesignAlbum::class.java, ProfileDetailEmptyDesignAlbumHolder.Companion, mCols)
        manager.register(ButtonItem::class.java, ButtonItemHolder.Companion, mCols)
        manager.register(EmptyMessage::class.java, EmptyMessageHolder.Companion, mCols)
        manager.register(ReviewForUser::class.java, ProfileDetailReviewHolder.Companion, mCols)
        manager.register(SectionWithAction::class.java, SectionWithActionHolder.Companion, mCols)
        manager.register(RecommendedUsers::class.java, RecommendedUsersHolder.Companion, mCols)
    }

    /**
     * Drops this user's entry from the recommended-user cache before going back.
     */
    override fun homeUp(): Boolean {
        RecommendedUserDictionary.instance().remove(originModel.userId)
        return super.homeUp()
    }

    /**
     * Paired with onBeforePause. While the fragment is resumed, any change to the masked-user set
     * rebuilds the rows, so the masked banner appears or disappears at once.
     */
    override fun onAfterResume() {
        super.onAfterResume()
        PelvofenSession.instance { session ->
            session.designTimelineMaskedUserIds.registerObserver(model.designTimelineMaskedUserIdsObserver)
        }
    }

    /**
     * Title, unavailable view and empty-state retry are set up before the first reload, so a fast
     * failure already has its views and action in place.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("プロフィール")
        initUnavailableView(itemView)

        setOnClickEmptyStateAction {
            onRefresh()
        }
        reload()
    }

    /**
     * Column counts and how many photos and follow users are shown depend on windowIsVertical, so
     * the rows are rebuilt for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        reload()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Only OK results are handled. Action.build may return null, and then only the
        // request-code handling below runs.
        if (resultCode != Activity.RESULT_OK) return
        val action = Action.build(requestCode, resultCode, data)
        action?.execute(homeActivity) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
        when (requestCode) {
            Const.REQUEST_UPDATE -> {
                // Only for the viewer's own profile: the session's cached login user is cleared
                // and the profile is force-refreshed, so edited data replaces the cached copy.
                if (originModel.profileModel.isMe) {
                    PelvofenSession.instance { session ->
                        session.loginUser.clear()
                        reload(true)
                    }
                }
            }
            Const.REQUEST_DESIGN_ALBUM_UPDATE -> {
                // The snackbar needs the returned intent. Without it, neither the snackbar nor the
                // refresh happens.
                if (data == null) return
                showSnackbarForNewDesignAlbum(data, refreshLayout, safeActivity)
                onRefresh()
            }
        }
    }

    override fun onBeforePause() {
        super.onBeforePause()
        PelvofenSession.instance { session ->
            session.designTimelineMaskedUserIds.unregisterObserver(model.designTimelineMaskedUserIdsObserver)
        }
    }

    /**
     * Removes this fragment as an observer of originModel, the counterpart to whatever
     * registration the base class makes with it.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        originModel.unregisterObserver(this@ProfileFragment)
    }

    /**
     * Expands each User held by Origin into profile rows. Origin holds at most one User, so in
     * practice one profile is laid out. Rows are rebuilt from scratch on each update.
     */
    inner class ProfileExpandedModel : ExpandedListModel<Any, User>(originModel, handlerToAudible) {

        /**
         * Any change to the masked-user set re-notifies Origin, which rebuilds the rows through
         * addExpandedItems.
         */
        val designTimelineMaskedUserIdsObserver = AbstractObserver(this@ProfileFragment) {
            originModel.notifyUpdate()
        }

        /**
         * Stores the id of the recommended user at that index, not the index itself, under a key
         * whose name says position. An index outside recommendedUsers throws.
         */
        fun putRecommendedUsersRestorePosition(position: Int) {
            val id = originModel.profileModel.recommendedUsers[position].id
            safeArguments.putLong(EXTRA_RECOMMENDED_USERS_POSITION, id)
        }

        /**
         * Adds rows in a fixed order: masked banner, header, recommended users, introduction,
         * reservation, photos, salons, albums, reviews, articles, following, followers. Each
         * section shows a heading with a link to its full list when it has data, or a heading with
         * a placeholder when it does not. Articles add nothing when they have no data.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, user: User) {
            PelvofenSession.instance { session ->

                divider.clearCache()
                val profileModel = originModel.profileModel
                val maskedUserIds = session.designTimelineMaskedUserIds
                if (maskedUserIds.contains(user.id)) {
                    adder.add(MaskedUser())
                }
                adder.add(Header(profileModel.isMe, user))
                if (profileModel.recommendedUsers.isNotEmpty()) {
                    adder.add(profileModel.recommendedUsers)
                }
                if (user.introduction.isEmpty()) {
                    adder.add(Empty("まだ自己紹介はありません"))
                } else {
                    adder.add(Introduction(user))
                }

                // Keeps only practitioners who are enabled and belong to a bookable salon, and
                // only bookable salons that have such a practitioner. With salons A (bookable) and
                // B (not), and enabled p1 at A and p2 at B, the reservation row gets [p1] and [A].
                // With no such practitioner there is no reservation row.
                val bookableSalons = user.salons.filter { it.booking.isAvailable }
                val enabledPractitioners = user.practitioners.filter { it.enabled && bookableSalons.any { salon -> salon.id == it.salonId } }

                if (enabledPractitioners.isNotEmpty()) {
                    val bookableSalonsWithPractitioner = bookableSalons.filter { enabledPractitioners.any { practitioner -> practitioner.salonId == it.id } }
                    adder.add(NameReservation(enabledPractitioners, bookableSalonsWithPractitioner))
                }


                // The action header reloads the design timeline through its loader and opens the
                // full posted-photo timeline. Both variants show user.photoCount in the title.
                if (!profileModel.designTimeline.emptyData) {
                    adder.add(Underline())
                    adder.add(SectionWithAction("投稿ネイル写真(" + user.photoCount + ")", object : SingleRequestReloadable<Observable> {
                        override fun reload(callback: ResultCallback<Observable>) {
                            profileModel.designTimelineLoader.reload(callback)
                        }
                    }, {
                        replaceFragment(ProfileDesignTimelineFragment::class.java, ProfileDesignTimelineFragment.arguments(user.id))
                    }))
                } else {
                    adder.add(Section("投稿ネイル写真(" + user.photoCount + ")"))
                    adder.add(Empty("まだ投稿はありません"))
                }

                // Shows up to 6 photos in portrait and 10 in landscape, two full rows at the 3 or
                // 5 design columns.
                val col = if (windowIsVertical) 6 else 10
                for (photo in profileModel.designTimeline.take(col)) {
                    adder.add(photo)
                }

                // Shows 3 salons until openSalon is set, then all of them. The section heading is
                // added only before the first salon, so a user with no salons gets no heading.
                val salonSize = if (originModel.openSalon) {
                    Int.MAX_VALUE
                } else {
                    3
                }
                user.salons.take(salonSize).forEachIndexed { index, salon ->
                    if (index == 0) {
                        adder.add(Section("所属サロン"))
                    }
                    adder.add(SimpleSalon(salon))
                }

                // With 5 salons and openSalon false, 3 are shown plus a button naming all 5.
                // Tapping it sets openSalon and notifies, and the rebuilt rows show all 5 without
                // the button. With exactly 3 or fewer salons the button never appears.
                if (user.salons.size > 3) {
                    if (!originModel.openSalon) {
                        adder.add(ButtonItem("サロン${user.salons.size}件すべてを表示", true, {
                            originModel.openSalon()
                        }))
                        adder.add(Underline.space())
                    }
                }
                
                // Up to 3 albums follow the header. The empty placeholder receives isMe, so it can
                // differ for the viewer's own profile.
                if (!profileModel.designAlbums.emptyData) {
                    adder.add(Underline())
                    adder.add(SectionWithAction("ネイルアルバム", object : SingleRequestReloadable<Observable> {
                        override fun reload(callback: ResultCallback<Observable>) {
                            profileModel.designAlbumLoader.reload(callback)
                        }
                    }, {
                        replaceFragment(DesignAlbumListFragment::class.java, DesignAlbumListFragment.arguments(user.id))
                    }))
                } else {
                    adder.add(Section("ネイルアルバム"))
                    adder.add(ProfileDetailEmptyDesignAlbum(originModel.profileModel.isMe))
                }
                for (photo in profileModel.designAlbums.take(3)) {
                    adder.add(photo)
                }

                // Up to 3 reviews are shown. The action header opens the user's full review list.
                if (!profileModel.reviews.emptyData) {
                    adder.add(Underline())
                    adder.add(SectionWithAction("投稿した口コミ", object : SingleRequestReloadable<Observable> {
                        override fun reload(callback: ResultCallback<Observable>) {
                            profileModel.reviewLoader.reload(callback)
                        }
                    }, {
                        replaceFragment(ReviewListForUserFragment::class.java, ReviewListForUserFragment.arguments(user.id))
                    }))
                } else {
                    adder.add(Section("投稿した口コミ"))
                    adder.add(EmptyMessage("投稿した口コミはありません"))
                }
                for (review in profileModel.reviews.take(3)) {
                    adder.add(review)
                }

                // Up to 5 articles are shown. The action header opens the article list for this
                // user id with the list's current conditions.
                if (!profileModel.articleList.emptyData) {
                    adder.add(Underline())
                    adder.add(SectionWithAction("このネイリストが紹介された特集", object : SingleRequestReloadable<Observable> {
                        override fun reload(callback: ResultCallback<Observable>) {
                            profileModel.articleLoader.reload(callback)
                        }
                    }, {
                        replaceFragment(ArticlesAboutUserFragment::class.java, ArticlesAboutUserFragment.arguments(originModel.userId, profileModel.articleList.conditions))
                    }))
                }
                for (photo in profileModel.articleList.take(5)) {
                    adder.add(photo)
                }

                // Shows up to 10 follow users in portrait and 14 in landscape, two rows at 5 or 7
                // columns.
                val timelineSize = if (windowIsVertical) 10 else 14

                if (!profileModel.followingTimeline.emptyData) {
                    adder.add(Underline())
                    // The count is appended in parentheses only when it is above zero.
                    adder.add(SectionWithAction("フォロー" + if (user.followingCount > 0) "(" + user.followingCount + ")" else "", object : SingleRequestReloadable<Observable> {
                        override fun reload(callback: ResultCallback<Observable>) {
                            profileModel.followingTimelineLoader.reload(callback)
                        }
                    }, {
                        // timeline_args is always written by arguments() and by the scheme path in
                        // originModel. Without it, opening the list throws.
                        val timelineArgs = safeArguments.getBundle("timeline_args") ?: throw AssertionError("timeline_args is null.")
                        val args = FollowListFragment.arguments(user.id, true, timelineArgs)
                        // The current time is appended to the class name so each opened follow
                        // list gets its own fragment tag.
                        val tag = FollowListFragment::class.java.simpleName + "." + System.currentTimeMillis()
                        replaceFragment(FollowListFragment::class.java, args, tag)
                    }))
                } else {
                    adder.add(Section("フォロー"))
                    adder.add(Empty("フォローしていません"))
                    adder.add(FollowMore(user.id, true, true))
                }
                // The index passed with each FollowUser is its position within the shown slice,
                // starting at 0.
                profileModel.followingTimeline.take(timelineSize).forEachIndexed { index, followUser ->
                    adder.add(FollowUser(followUser, index))
                }
                if (!profileModel.followerTimeline.emptyData) {
                    adder.add(Underline())
                    adder.add(SectionWithAction("フォロワー" + if (user.followerCount > 0) "(" + user.followerCount + ")" else "", object : SingleRequestReloadable<Observable> {
                        override fun reload(callback: ResultCallback<Observable>) {
                            profileModel.followerTimelineLoader.reload(callback)
                        }
                    }, {
                        val timelineArgs = safeArguments.getBundle("timeline_args") ?: throw AssertionError("timeline_args is null.")
                        val args = FollowListFragment.arguments(user.id, false, timelineArgs)
                        val tag = FollowListFragment::class.java.simpleName + "." + System.currentTimeMillis()
                        replaceFragment(FollowListFragment::class.java, args, tag)
                    }))
                } else {
                    adder.add(Section("フォロワー"))
                    adder.add(Empty("フォローされていません"))
                    adder.add(FollowMore(user.id, true, false))
                }
                profileModel.followerTimeline.take(timelineSize).forEachIndexed { index, followUser ->
                    adder.add(FollowUser(followUser, index))
                }
            }
        }

        /**
         * Adds this user to or removes them from the session's masked set. On success the whole
         * profile is reloaded without the forced-refresh flag.
         */
        fun toggleTimelineFilter(masked: Boolean) {
            PelvofenSession.instance { session ->
                session.designTimelineMaskedUserIds.toggle(originModel.userId, masked, this@ProfileFragment, object : ResultCallback<Long>(this@ProfileFragment) {
                    override fun success(response: Long) {
                        this@ProfileFragment.reload()
                    }
                })
            }
        }
    }

    /**
     * Holds the User from the latest successful ProfileModel load, at most one. It forwards
     * ProfileModel and User notifications to its own observers.
     */
    inner class Origin(val profileModel: ProfileModel) : ListModel<User>() {

        val userId = profileModel.userId
        /**
         * Only openSalon() sets this to true. Nothing shown here resets it.
         */
        var openSalon = false
            private set

        /**
         * One observer instance is shared by ProfileModel and the current User, so changes to
         * either trigger a rebuild.
         */
        private val observer = AbstractObserver(this@ProfileFragment) {
            this@Origin.notifyUpdate()
        }

        init {
            profileModel.registerObserver(observer)
        }

        /**
         * Also clears ProfileModel's observers, including the one registered in init.
         */
        override fun unregisterAllObserver() {
            profileModel.unregisterAllObserver()
            super.unregisterAllObserver()
        }

        /**
         * Notifications are dropped while no User is held, so ProfileModel updates before the
         * first successful load rebuild nothing.
         */
        override fun notifyUpdate() {
            if (!isEmpty()) {
                super.notifyUpdate()
            }
        }

        fun openSalon() {
            synchronized(this@Origin) {
                openSalon = true
                notifyUpdate()
            }
        }

        /**
         * On success, the previous User's observers are removed, the list is cleared, and the new
         * User is observed, added and announced, all under the lock. The caller's callback then
         * receives that User. On failure the list keeps its old User.
         */
        fun reload(refreshEnabled: Boolean = false, callback: ResultCallback<User>) {
            profileModel.reload(refreshEnabled, object : ResultCallback<User>(this@ProfileFragment) {
                override fun success(response: User) {
                    synchronized(this@Origin) {
                        this@Origin.firstOrNull()?.unregisterAllObserver()
                        clear()
                        response.registerObserver(observer)
                        add(response)
                        notifyUpdate()
                    }
                    callback.notifySuccess(first())
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            })
        }
    }

    companion object {

        /**
         * Holds a recommended user's id, written by putRecommendedUsersRestorePosition.
         */
        const val EXTRA_RECOMMENDED_USERS_POSITION = "recommended_users_current_position"

        @JvmStatic
        fun arguments(userId: Long): Bundle {
            return Bundle().apply {
                putLong("user_id", userId)
                putBundle("timeline_args", UserPostedDesignTimelineModel.bundle(userId))
            }
        }
    }
}
