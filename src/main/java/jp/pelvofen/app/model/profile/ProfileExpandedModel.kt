/*
 * Builds the item list that a user's profile screen shows, section by section, from the user
 * record plus seven list models, each wrapped in a ReloadOnlyOnceForListModel loader. Every model
 * is fetched from its cache dictionary by the user's id, registered with the base list model, and
 * observed by originModel, so a change in any loader's state reaches the origin model.
 * addExpandedItems reads each loader's reloadState and picks a progress row, the content, an empty
 * message or a retry row. reload clears the design timeline filter and, on refresh, resets loaders
 * before handing off to originModel.reload.
 */
package jp.pelvofen.app.model.profile

import android.os.Bundle
import jp.pelvofen.app.activity.DesignAlbumEditActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.ReviewListForUserFragment
import jp.pelvofen.app.fragment.album.AbstractDesignAlbumListFragment
import jp.pelvofen.app.fragment.album.DesignAlbumListFragment
import jp.pelvofen.app.fragment.timeline.ProfileDesignTimelineFragment
import jp.pelvofen.app.fragment.user.FollowListFragment
import jp.pelvofen.app.model.ButtonAction
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.album.DesignAlbums
import jp.pelvofen.app.model.album.DesignAlbumsDictionary
import jp.pelvofen.app.model.artilcles.ArticleTimelineDictionary
import jp.pelvofen.app.model.artilcles.IdIsIncludedArticleListModel
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ReloadOnlyOnceForListModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.UserPostedTimeline
import jp.pelvofen.app.model.salon.review.ReviewsForUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.PelvofenScheme
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.cache.RecommendedUserDictionary
import jp.pelvofen.app.util.cache.ReviewsForUserDictionary
import jp.pelvofen.app.util.cache.UserTimelineDictionary
import jp.pelvofen.app.view.common.ButtonItem
import jp.pelvofen.app.view.common.EmptyMessage
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.photo.MaskedUser
import jp.pelvofen.app.view.salon.SalonHolderItem
import jp.pelvofen.app.view.user.FollowUser
import jp.pelvofen.app.view.user.NameReservation
import jp.pelvofen.app.view.user.PreferenceTags
import jp.pelvofen.app.view.user.UserAwardItem

/**
 * parent is a function, not a fragment reference, so each use calls it again for the current
 * fragment; the TimelineRestoreEntity delegate likewise reads parent().safeArguments only when it
 * needs them.
 */
class ProfileExpandedModel(val originModel: ProfileOriginModel, val parent: () -> ProfileFragment) :
    ExpandedListModel<Any, User>(originModel, parent().handlerToAudible),
    RequestCancelable by RequestCancelEntity(),
    TimelineRestorable by TimelineRestoreEntity({ parent().safeArguments }) {

    // Read once at construction; every loader below is keyed by this value.
    private val userId = originModel.userId

    // The design timeline is looked up in DesignTimelineDictionary by a bundle that
    // UserPostedTimeline builds from a one-element list holding this user's id.
    private val designTimelineLoader = ReloadOnlyOnceForListModel(
        DesignTimelineDictionary.instance().get(
            UserPostedTimeline.bundle(
                listOf(userId)
            )
        )
    )

    // Returns the bundle of the cached timeline model, which may be null.
    fun getDesignTimelineBundle(): Bundle? = designTimelineLoader.model.bundle

    // The getter resolves recommendedUserLoader on each access, so it reads the loader declared
    // further down.
    val recommendedUser: RecommendedUsers
        get() = recommendedUserLoader.model

    // The elvis binds tighter than nothing here: apply and also apply only to the newly built
    // DesignAlbums. So the Latest order is set and the dictionary put happens only on a cache
    // miss, and a cached model keeps whatever order it already has.
    private val designAlbumLoader = ReloadOnlyOnceForListModel(
        DesignAlbumsDictionary.instance().get(userId) ?: DesignAlbums(userId).apply {
            order = OrderManager.AlbumOrder.Latest
        }.also {
            // 初回アクセス時にキャッシュに登録する
            DesignAlbumsDictionary.instance().put(it)
        }
    )

    // Same pattern as the album loader. The dictionary key is
    // IdIsIncludedArticleListModel.getIdForUser(userId), and on a miss a new model with fresh
    // SearchArticlesConditions is built and cached.
    private val articleLoader = ReloadOnlyOnceForListModel(
        ArticleTimelineDictionary.instance().get(
            IdIsIncludedArticleListModel.getIdForUser(userId)
        ) ?: IdIsIncludedArticleListModel.forUser(userId, SearchArticlesConditions()).apply {
            // 初回アクセス時にキャッシュに登録する
            conditions.userIds.add(userId)
            // Inside apply, this is the new model, so the one that is stored already has userId in
            // its conditions.
            ArticleTimelineDictionary.instance().put(this)
        }
    )

    // The lambda supplies a ReviewsForUser for this user. What get does with it on a miss is up to
    // ReviewsForUserDictionary.
    private val reviewLoader = ReloadOnlyOnceForListModel(
        ReviewsForUserDictionary.instance().get(userId) { ReviewsForUser(userId) }
    )

    // Following and follower lists share UserTimelineDictionary. They stay apart only through the
    // different ids from FollowingTimeline.id and FollowerTimeline.id.
    private val followingTimelineLoader = ReloadOnlyOnceForListModel(
        UserTimelineDictionary.instance().get(
            FollowingTimeline.id(userId)
        ) { FollowingTimeline(userId) }
    )

    private val followerTimelineLoader = ReloadOnlyOnceForListModel(
        UserTimelineDictionary.instance().get(
            FollowerTimeline.id(userId)
        ) { FollowerTimeline(userId) }
    )

    // Unlike the other loaders, this one passes no fallback factory: it takes whatever getItem
    // returns for the user id.
    private val recommendedUserLoader = ReloadOnlyOnceForListModel(
        RecommendedUserDictionary.instance().getItem(userId)
    )

    // Tied to the parent fragment. When it fires, it calls originModel.notifyUpdate(). This class
    // does not attach it to anything itself.
    val designTimelineMaskedUserIdsObserver = AbstractObserver(parent()) {
        originModel.notifyUpdate()
    }

    // Fragments and their handler are reached through parent() only when they are used, but this
    // block runs during construction. It relies on every loader property above already being
    // initialised, which Kotlin's top-down initialisation order ensures.
    init {
        // Each of the seven models is registered with the base ExpandedListModel.
        register(designTimelineLoader.model)
        register(designAlbumLoader.model)
        register(articleLoader.model)
        register(reviewLoader.model)
        register(followerTimelineLoader.model)
        register(followingTimelineLoader.model)
        register(recommendedUserLoader.model)
        // originModel observes every loader, so each state change of a loader (Still, Reloading,
        // Success, Failure) reaches the origin model.
        designTimelineLoader.registerObserver(originModel)
        designAlbumLoader.registerObserver(originModel)
        articleLoader.registerObserver(originModel)
        reviewLoader.registerObserver(originModel)
        followerTimelineLoader.registerObserver(originModel)
        followingTimelineLoader.registerObserver(originModel)
        recommendedUserLoader.registerObserver(originModel)
        // The recommended-user model is the only one whose model, not just its loader, is also
        // observed by originModel.
        recommendedUserLoader.model.registerObserver(originModel)
    }

    // Adds or removes this user in the session's masked set. On success the Int response is
    // ignored and originModel is notified, so the MaskedUser row at the top of the list can appear
    // or vanish.
    fun toggleTimelineFilter(masked: Boolean) {
        PelvofenSession.instance {
            it.designTimelineMaskedUserIds.toggle(
                userId, masked, parent(), object : ResultCallback<Int>(parent()) {
                    override fun success(response: Int) {
                        originModel.notifyUpdate()
                    }
                }
            )
        }
    }

    // Order matters: loaders are reset before originModel.reload runs, so the next build finds
    // them ready to load again.
    fun reload(refresh: Boolean = false, callback: ResultCallback<User>) {
        // Runs even when refresh is false. A profile reload always drops any search filter on the
        // posted-designs timeline, so the section shows unfiltered posts.
        if (designTimelineLoader.model.isSearchCriteriaSet) {
            designTimelineLoader.model.resetConditions()
            designTimelineLoader.reset()
        }
        // Six loaders are reset on refresh. recommendedUserLoader is left as it is.
        if (refresh) {
            designTimelineLoader.reset()
            designAlbumLoader.reset()
            articleLoader.reset()
            reviewLoader.reset()
            followerTimelineLoader.reset()
            followingTimelineLoader.reset()
        }
        originModel.reload(refresh, callback)
    }

    // Items are added in a fixed top-to-bottom order inside the session callback. The adder
    // receives nothing if that callback does not run.
    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, user: User) {

        PelvofenSession.instance { session ->

            parent().divider.clearCache()

            // The masked-user notice comes before the header and only appears when the session's
            // masked set holds this user's id.
            if (session.designTimelineMaskedUserIds.contains(user.id)) {
                adder.add(MaskedUser())
            }
            adder.add(Header(originModel.isMe(), user))

            // When reloadEnabled is false, the recommended-user section is skipped in every state.
            if (recommendedUserLoader.model.reloadEnabled) {
                when (recommendedUserLoader.reloadState) {
                    ReloadState.Still, ReloadState.Reloading -> {
                        adder.add(Section("おすすめユーザ"))
                        adder.add(ProgressItem(recommendedUserLoader))
                    }
                    ReloadState.Success -> {
                        // On success the whole model is added as one item, with no Section header,
                        // and an empty result adds nothing.
                        if (recommendedUserLoader.model.isNotEmpty()) {
                            adder.add(recommendedUserLoader.model)
                        }
                    }
                    ReloadState.Failure -> {
                        adder.add(Section("おすすめユーザ"))
                        adder.add(RetryUI(reloadOnlyOnce = recommendedUserLoader))
                    }
                }
            }

            adder.add(UserName(user))

            // A practitioner is kept only if Intermediary.ForSalon enables them and their salonId
            // matches a salon with booking available. For example, salons A and B take bookings
            // and C does not; p1 at A and p2 at C are both enabled; the result is [p1].
            user.salons.filter { salon -> salon.booking.available }.let { bookingEnabledSalons ->
                user.practitioners.filter { practitioner ->
                    Intermediary.ForSalon.enabled(practitioner) &&
                            bookingEnabledSalons.find { salon -> salon.id == practitioner.salonId } != null
                }.let { practitioners ->
                    if (practitioners.isNotEmpty()) {
                        // Salons are filtered again to those with at least one kept practitioner.
                        // In the example above only A is passed, and B is dropped because no kept
                        // practitioner works there.
                        adder.add(NameReservation(practitioners, bookingEnabledSalons.filter { salon -> practitioners.find { practitioner -> practitioner.salonId == salon.id } != null }))
                    }
                }
            }

            if (user.introduction.isEmpty()) {
                adder.add(EmptyMessage("まだ自己紹介はありません"))
            } else {
                adder.add(Introduction(user))
            }

            if (user.preferenceTags.isNotEmpty()) {
                adder.add(Section("推し・趣味"))
                adder.add(PreferenceTags(user))
            }

            // Each loader-backed section below follows the same four-state pattern: a progress row
            // while Still or Reloading, content or an empty message on Success, and a retry row on
            // Failure.
            when (designTimelineLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(Section("投稿ネイル写真"))
                    adder.add(ProgressItem(designTimelineLoader))
                }
                ReloadState.Success -> {
                    if (designTimelineLoader.model.isEmpty()) {
                        adder.add(Section("投稿ネイル写真(0)"))
                        adder.add(EmptyMessage("まだ投稿はありません"))
                    } else {
                        // Shows 6 photos in a vertical window and 10 otherwise, while the header
                        // count is the model's totalCount. With a totalCount of 42 in portrait,
                        // the header reads 42 and 6 photos appear.
                        val itemCount = if (AppUtils.windowIsVertical) 6 else 10
                        adder.add(Section("投稿ネイル写真(${designTimelineLoader.model.totalCount})", buttonAction = ButtonAction.more {
                            parent().replaceFragment(
                                ProfileDesignTimelineFragment::class.java,
                                ProfileDesignTimelineFragment.arguments(user.id)
                            )
                        }))
                        for (item in designTimelineLoader.model.take(itemCount)) {
                            adder.add(item)
                        }
                    }
                }
                ReloadState.Failure -> {
                    adder.add(Section("投稿ネイル写真"))
                    adder.add(RetryUI(reloadOnlyOnce = designTimelineLoader))
                }
            }

            // Collapsed, at most 3 salons show; once openSalon is true, all of them show. The
            // header is added alongside the first salon, so a user with no salons gets no salon
            // section at all.
            val salonCount = if (originModel.openSalon) Int.MAX_VALUE else 3
            user.salons.take(salonCount).forEachIndexed { index, salon ->
                if (index == 0) {
                    adder.add(Section("所属サロン"))
                }
                adder.add(SalonHolderItem(salon, FirebaseManager.Event.SalonDetailFromProfile))
            }
            // The expand button appears only with more than three salons, and only while the list
            // is collapsed.
            if (user.salons.size > 3 && !originModel.openSalon) {
                // The label carries the full salon count, which is larger than the three rows
                // shown.
                adder.add(ButtonItem("サロン${user.salons.size}件すべてを表示", true) {
                    originModel.openSalon()
                })
                adder.add(Underline.space())
            }

            // Added for every user, whatever the loader states are.
            adder.add(UserAwardItem(user.id))

            when (designAlbumLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(Section("ネイルアルバム"))
                    adder.add(ProgressItem(designAlbumLoader))
                }
                ReloadState.Success -> {
                    if (designAlbumLoader.model.isEmpty()) {
                        adder.add(Section("ネイルアルバム"))
                        adder.add(EmptyMessage("公開しているアルバムがありません"))
                        // The create-album button is offered only on the viewer's own profile, and
                        // only when no album is listed.
                        if (originModel.isMe()) {
                            adder.add(ButtonItem("ネイルアルバムを作成する", true) {
                                DesignAlbumEditActivity.startActivity(parent().safeActivity)
                            })
                        }
                    } else {
                        adder.add(Section("ネイルアルバム", buttonAction = ButtonAction.more {
                            parent().replaceFragment(
                                DesignAlbumListFragment::class.java,
                                AbstractDesignAlbumListFragment.arguments(userId)
                            )
                        }))
                        // Up to 3 albums are previewed; the more button opens the full list for
                        // userId.
                        for (item in designAlbumLoader.model.take(3)) {
                            adder.add(item)
                        }
                    }
                }
                ReloadState.Failure -> {
                    adder.add(Section("ネイルアルバム"))
                    adder.add(RetryUI(reloadOnlyOnce = designAlbumLoader))
                }
            }

            when (reviewLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(Section("投稿した口コミ"))
                    adder.add(ProgressItem(reviewLoader))
                }
                ReloadState.Success -> {
                    if (reviewLoader.model.isEmpty()) {
                        adder.add(Section("投稿した口コミ"))
                        adder.add(EmptyMessage("投稿した口コミはありません"))
                    } else {
                        adder.add(Section("投稿した口コミ", buttonAction = ButtonAction.more {
                            parent().replaceFragment(
                                ReviewListForUserFragment::class.java,
                                ReviewListForUserFragment.arguments(userId)
                            )
                        }))
                        // Up to 3 reviews are previewed.
                        reviewLoader.model.take(3).let { reviews ->
                            for (review in reviews) {
                                adder.add(review)
                            }
                        }
                    }
                }
                ReloadState.Failure -> {
                    adder.add(Section("投稿した口コミ"))
                    adder.add(RetryUI(reloadOnlyOnce = reviewLoader))
                }
            }

            when (articleLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(Section("このネイリストが紹介された特集"))
                    adder.add(ProgressItem(articleLoader))
                }
                ReloadState.Success -> {
                    // Unlike the other sections, an empty result leaves out both the header and
                    // any message, so the article section disappears. Up to 5 articles are added
                    // otherwise.
                    if (articleLoader.model.isNotEmpty()) {
                        adder.add(Section("このネイリストが紹介された特集"))
                    }
                    for (item in articleLoader.model.take(5)) {
                        adder.add(item)
                    }
                }
                ReloadState.Failure -> {
                    adder.add(Section("このネイリストが紹介された特集"))
                    adder.add(RetryUI(reloadOnlyOnce = articleLoader))
                }
            }

            // Shared by the following and follower previews: 10 users in a vertical window, 14
            // otherwise.
            val followCount = if (AppUtils.windowIsVertical) 10 else 14
            when (followingTimelineLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(Section("フォロー"))
                    adder.add(ProgressItem(followingTimelineLoader))
                }
                ReloadState.Success -> {
                    if (followingTimelineLoader.model.isEmpty()) {
                        adder.add(Section("フォロー"))
                        adder.add(EmptyMessage("フォローしていません"))
                        addButtonActionForNailistRanking(adder, this)
                    } else {
                        // The count in the header comes from the user record, not the loader, and
                        // is hidden when it is 0. The fragment tag has the current time appended,
                        // so each push gets a different tag.
                        adder.add(Section("フォロー${if (user.followingCount > 0) "(${user.followingCount})" else ""}", buttonAction = ButtonAction.more {
                            parent().replaceFragment(
                                FollowListFragment::class.java,
                                FollowListFragment.arguments(user.id, true),
                                "FollowListFragment.${System.currentTimeMillis()}"
                            )
                        }))
                        // Each FollowUser gets its position in the preview along with the user.
                        followingTimelineLoader.model.take(followCount).let { followings ->
                            followings.forEachIndexed { index, following ->
                                adder.add(FollowUser(following, index))
                            }
                        }
                    }
                }
                ReloadState.Failure -> {
                    adder.add(Section("フォロー"))
                    adder.add(RetryUI(reloadOnlyOnce = followingTimelineLoader))
                }
            }

            when (followerTimelineLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(Section("フォロワー"))
                    adder.add(ProgressItem(followerTimelineLoader))
                }
                ReloadState.Success -> {
                    if (followerTimelineLoader.model.isEmpty()) {
                        adder.add(Section("フォロワー"))
                        adder.add(EmptyMessage("フォローされていません"))
                        // This is the same button as in the empty following case. When both lists
                        // are empty, the ranking button appears twice.
                        addButtonActionForNailistRanking(adder, this)
                    } else {
                        adder.add(Section("フォロワー${if (user.followerCount > 0) "(${user.followerCount})" else ""}", buttonAction = ButtonAction.more {
                            parent().replaceFragment(
                                FollowListFragment::class.java,
                                FollowListFragment.arguments(user.id, false),
                                "FollowListFragment.${System.currentTimeMillis()}"
                            )
                        }))
                        followerTimelineLoader.model.take(followCount).let { followers ->
                            followers.forEachIndexed { index, follower ->
                                adder.add(FollowUser(follower, index))
                            }
                        }
                    }
                }
                ReloadState.Failure -> {
                    adder.add(Section("フォロワー"))
                    adder.add(RetryUI(reloadOnlyOnce = followerTimelineLoader))
                }
            }
        }
    }

    // Posts the app-scheme ranking path with "/nailist" appended to HomeActivity, using the
    // activity of the given model's parent fragment. Both calls here pass this.
    private fun addButtonActionForNailistRanking(adder: ExpandedItemAdder<Any>, profileModel: ProfileExpandedModel) {
        adder.add(ButtonItem("人気のネイリストを見る", true) {
            HomeActivity.postScheme(
                profileModel.parent().safeActivity,
                PelvofenScheme.AppScheme.Ranking.path + "/nailist"
            )
        })
    }
}
