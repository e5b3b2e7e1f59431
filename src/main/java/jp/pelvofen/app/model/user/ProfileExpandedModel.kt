/*
 * Builds the rows shown under a user's profile row by combining the user's own fields with seven
 * lists that load separately: posted designs, albums, articles, reviews, following, followers and
 * recommended users. Each list model comes from a shared dictionary cache and is wrapped in a
 * ReloadOnlyOnceForListModel. The init block passes every model to register and makes originModel
 * an observer of every loader. addExpandedItems then emits rows in a fixed order and picks
 * progress, retry, empty or content rows from each loader's reloadState. reload resets loaders
 * before handing off to originModel, and toggleTimelineFilter changes the session's masked-user
 * set.
 */
package jp.pelvofen.app.model.user

import android.os.Bundle

import jp.pelvofen.app.activity.DesignAlbumEditActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.ReviewListForUserFragment
import jp.pelvofen.app.fragment.album.AbstractDesignAlbumListFragment
import jp.pelvofen.app.fragment.album.DesignAlbumListFragment
import jp.pelvofen.app.fragment.timeline.ProfileDesignTimelineFragment
import jp.pelvofen.app.fragment.user.FollowListFragment
import jp.pelvofen.app.model.ButtonAction
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.album.timeline.DesignAlbums
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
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
import jp.pelvofen.app.model.salon.review.timeline.ReviewTimelineDictionary
import jp.pelvofen.app.model.salon.review.timeline.UserReviewTimeline
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.model.user.timeline.FollowerTimeline
import jp.pelvofen.app.model.user.timeline.FollowingTimeline
import jp.pelvofen.app.model.user.timeline.UserTimelineDictionary
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.cache.RecommendedUserDictionary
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
 * parent is a function, not a fragment, so every call fetches the fragment again. It is called
 * once during construction for handlerToAudible, and the TimelineRestoreEntity delegate reads
 * safeArguments through it on demand. Request cancelling and timeline restoring are delegated to
 * the two entity objects.
 */
class ProfileExpandedModel(
        val originModel: ProfileOriginModel,
        val parent: () -> ProfileFragment
) : ExpandedListModel<Any, User>(originModel, parent().handlerToAudible), RequestCancelable by RequestCancelEntity(), TimelineRestorable by TimelineRestoreEntity({ parent().safeArguments }) {
    // Read once from originModel, and every loader bundle below is keyed on it, so an instance
    // stays bound to a single user.
    private val userId = originModel.userId
    // The loader shares whatever UserPostedTimeline the dictionary holds for this user, so state
    // such as search conditions can be seen by other holders of the same entry.
    private val designTimelineLoader = ReloadOnlyOnceForListModel(
            DesignTimelineDictionary.instance().get<UserPostedTimeline>(UserPostedTimeline.bundle(listOf(userId)))
    )
    private val designAlbumLoader = ReloadOnlyOnceForListModel(
            DesignAlbumsDictionary.instance().get<DesignAlbums>(DesignAlbums.bundle(userId, ServicesPhotosAlbumAlbumOrder.BY_CREATE_DATETIME))
    )
    // If the dictionary has no article list for this user, one is built with the user id added to
    // its conditions and then put into the dictionary, so later lookups reuse it instead of
    // building another.
    private val articleLoader = ReloadOnlyOnceForListModel(
            ArticleTimelineDictionary.instance().get(IdIsIncludedArticleListModel.getIdForUser(userId))
                    ?: IdIsIncludedArticleListModel.forUser(userId, SearchArticlesConditions()).apply {
                        conditions.userIds.add(userId)
                        ArticleTimelineDictionary.instance().put(this)
                    }
    )
    private val reviewLoader = ReloadOnlyOnceForListModel(
            ReviewTimelineDictionary.instance().get(UserReviewTimeline.bundle(userId))
    )
    // Following and follower lists live in the same user dictionary under different bundles, so
    // each has its own loader and reload state.
    private val followingTimelineLoader = ReloadOnlyOnceForListModel(
            UserTimelineDictionary.instance().get(FollowingTimeline.bundle(userId))
    )
    private val followerTimelineLoader = ReloadOnlyOnceForListModel(
            UserTimelineDictionary.instance().get(FollowerTimeline.bundle(userId))
    )
    // Uses getItem on its own dictionary rather than get with a bundle, unlike the other loaders.
    private val recommendedUserLoader = ReloadOnlyOnceForListModel(
            RecommendedUserDictionary.instance().getItem(userId)
    )

    // Read through the loader each time, so it follows the model the loader currently holds.
    val designTimelineBundle: Bundle get() = designTimelineLoader.model.bundle
    val recommendedUser: RecommendedUsers get() = recommendedUserLoader.model

    // Tied to the fragment returned by parent() at construction; its only action is to call
    // originModel.notifyUpdate().
    val designTimelineMaskedUserIdsObserver =
            AbstractObserver(parent(), { originModel.notifyUpdate() })

    // Models are registered first, then originModel is attached to each loader so that loader
    // changes reach it.
    init {
        register(designTimelineLoader.model)
        register(designAlbumLoader.model)
        register(articleLoader.model)
        register(reviewLoader.model)
        register(followerTimelineLoader.model)
        register(followingTimelineLoader.model)
        register(recommendedUserLoader.model)

        designTimelineLoader.registerObserver(originModel)
        designAlbumLoader.registerObserver(originModel)
        articleLoader.registerObserver(originModel)
        reviewLoader.registerObserver(originModel)
        followerTimelineLoader.registerObserver(originModel)
        followingTimelineLoader.registerObserver(originModel)
        recommendedUserLoader.registerObserver(originModel)
        // Only the recommended-user model is also observed directly, so changes to that list
        // itself, not just its loader, reach originModel.
        recommendedUserLoader.model.registerObserver(originModel)
    }

    // masked chooses the direction of the toggle. On success the Int response is ignored and
    // originModel is only told to notifyUpdate, which makes it re-evaluate the masked check in
    // addExpandedItems.
    fun toggleTimelineFilter(masked: Boolean) {
        PelvofenSession.instance {
            it.designTimelineMaskedUserIds.toggle(userId, masked, parent(),
                    object : ResultCallback<Int>(parent()) {
                        override fun success(response: Int) {
                            originModel.notifyUpdate()
                        }
                    })
        }
    }

    // When the design timeline has search criteria set, they are cleared and that loader is reset
    // even if refresh is false, so every reload goes back to the unfiltered posts. With refresh,
    // six loaders are reset; the recommended-user loader is not reset here. The callback is handed
    // to originModel.reload unchanged.
    fun reload(refresh: Boolean = false, callback: ResultCallback<User>) {
        if (designTimelineLoader.model.isSearchCriteriaSet()) {
            designTimelineLoader.model.resetConditions()
            designTimelineLoader.reset()
        }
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

    // Rows are added in one fixed order: masked banner, header, recommendations, name,
    // reservation, introduction, tags, designs, salons, award, albums, reviews, articles,
    // following, followers. The divider cache is cleared before any row is added.
    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: User) {
        PelvofenSession.instance { session ->
            val user = originItem.value
            parent().divider.clearCache()
            // The banner comes first only when the session's masked set contains this user.
            if (session.designTimelineMaskedUserIds.contains(user.id)) {
                adder.add(MaskedUser())
            }
            adder.add(Header(originModel.isMe, originItem))
            // The recommendation block appears only when the model allows reloading. On success
            // with an empty list nothing is added, not even the section header. Otherwise the
            // model itself is added as a single row.
            if (recommendedUserLoader.model.reloadEnabled) {
                when (recommendedUserLoader.reloadState) {
                    ReloadState.Still, ReloadState.Reloading -> {
                        adder.add(Section("おすすめユーザ"))
                        adder.add(ProgressItem(recommendedUserLoader))
                    }
                    ReloadState.Success -> if (!recommendedUserLoader.model.isEmpty()) {
                        adder.add(recommendedUserLoader.model)
                    }
                    ReloadState.Failure -> {
                        adder.add(Section("おすすめユーザ"))
                        adder.add(RetryUI(reloadOnlyOnce = recommendedUserLoader))
                    }
                }
            }
            adder.add(UserName(originItem))
            //----- reservation.
            run {
                // Practitioners are kept only if they are enabled and their salonId matches a
                // salon that accepts booking. If none are left, return@run skips the reservation
                // row. activeSalons keeps only the bookable salons that have such a practitioner.
                // For example, with salon A bookable, salon B not, and enabled practitioners p1 at
                // A and p2 at B, the row gets [p1] and [A].
                val bookingAvailableSalons = user.salons.filter { it.booking.available }
                val bookingAvailablePractitioners =
                    user.practitioners
                    .filter(Intermediary.ForSalon::enabled)
                    .filter { bookingAvailableSalons.find { salon -> salon.id == it.salonId } != null }
                    .takeIf { it.isNotEmpty() }
                    ?: return@run
                val activeSalons =
                        bookingAvailableSalons.filter { salon ->
                            bookingAvailablePractitioners.any { it.salonId == salon.id }
                        }
                adder.add(NameReservation(bookingAvailablePractitioners, activeSalons))
            }
            //----- introduction.
            if (user.selfIntroductionText.isEmpty()) {
                adder.add(EmptyMessage("まだ自己紹介はありません"))
            } else adder.add(Introduction(originItem))
            if (user.preferenceTags.isNotEmpty()) {
                adder.add(Section("推し・趣味"))
                adder.add(PreferenceTags(originItem))
            }
            // On success the header shows model.totalCount, which can be larger than the rows
            // shown. For example, with 40 posts on a vertical window the header shows 40, six rows
            // follow, and the more button opens ProfileDesignTimelineFragment for this user.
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
                        val displayMaxCount = if (AppUtils.windowIsVertical) 6 else 10
                        adder.add(Section("投稿ネイル写真(${designTimelineLoader.model.totalCount})", buttonAction = ButtonAction.more {
                            parent().replaceFragment(ProfileDesignTimelineFragment::class.java, ProfileDesignTimelineFragment.arguments(user.id))
                        }))
                        designTimelineLoader.model
                                .take(displayMaxCount)
                                .forEach(adder::add)
                    }
                }
                ReloadState.Failure -> {
                    adder.add(Section("投稿ネイル写真"))
                    adder.add(RetryUI(reloadOnlyOnce = designTimelineLoader))
                }
            }
            // Integer.MAX_VALUE removes the cap once the salon list is opened. The section header
            // is added only with the first salon, so a user with no salons gets no salon header at
            // all.
            val awardDisplayMaxCount = if (originModel.openSalon) Integer.MAX_VALUE else 3
            user.salons
                    .take(awardDisplayMaxCount)
                    .forEachIndexed { index, item ->
                        if (index == 0) {
                            adder.add(Section("所属サロン"))
                        }
                        adder.add(SalonHolderItem(item, FirebaseManager.Event.SalonDetailFromProfile))
                    }
            // The button appears when the user has more than 3 salons and the list is not expanded.
            // For example, 5 salons show 3 rows and a button for all 5.
            if (user.salons.size > awardDisplayMaxCount && !originModel.openSalon) {
                // Clicking calls originModel.openSalon(); on the next build openSalon is true, the
                // cap becomes unlimited and this button is no longer added.
                adder.add(ButtonItem("サロン${user.salons.size}件すべてを表示", true) { originModel.openSalon() })
                adder.add(Underline.space())
            }
            //----- award.
            adder.add(UserAwardItem(user.id))
            //----- album.
            when (designAlbumLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(Section("ネイルアルバム"))
                    adder.add(ProgressItem(designAlbumLoader))
                }
                ReloadState.Success -> {
                    if (designAlbumLoader.model.isEmpty()) {
                        adder.add(Section("ネイルアルバム"))
                        adder.add(EmptyMessage("公開しているアルバムがありません"))
                        if (originModel.isMe) {
                            adder.add(ButtonItem("ネイルアルバムを作成する", true) {
                                DesignAlbumEditActivity.startActivity(parent().safeActivity)
                            })
                        }
                    } else {
                        adder.add(Section(
                                "ネイルアルバム", buttonAction = ButtonAction.more {
                            // The bundle is rebuilt from the loaded model's ownerId and order, so
                            // the list screen opens the same album set this section shows.
                            parent().replaceFragment(
                                    DesignAlbumListFragment::class.java,
                                    AbstractDesignAlbumListFragment.arguments(DesignAlbums.bundle(
                                            designAlbumLoader.model.ownerId, designAlbumLoader.model.order)))
                        }
                        ))
                        designAlbumLoader.model
                                .take(3)
                                .forEach { adder.add(it.value) }
                    }
                }
                ReloadState.Failure -> {
                    adder.add(Section("ネイルアルバム"))
                    adder.add(RetryUI(reloadOnlyOnce = designAlbumLoader))
                }
            }
            //----- review.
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
                        adder.add(Section(
                                "投稿した口コミ", buttonAction = ButtonAction.more {
                            parent().replaceFragment(
                                    ReviewListForUserFragment::class.java,
                                    ReviewListForUserFragment.arguments(userId))
                        }
                        ))
                        reviewLoader.model
                                .take(3)
                                .forEach { adder.add(it.value) }

                    }
                }
                ReloadState.Failure -> {
                    adder.add(Section("投稿した口コミ"))
                    adder.add(RetryUI(reloadOnlyOnce = reviewLoader))
                }
            }
            //----- articles.
            when (articleLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(Section("このネイリストが紹介された特集"))
                    adder.add(ProgressItem(articleLoader))
                }
                ReloadState.Success -> {
                    if (!articleLoader.model.isEmpty()) {
                        adder.add(Section("このネイリストが紹介された特集"))
                    }
                    articleLoader.model
                            .take(5)
                            .forEach { adder.add(it) }
                }
                ReloadState.Failure -> {
                    adder.add(Section("このネイリストが紹介された特集"))
                    adder.add(RetryUI(reloadOnlyOnce = articleLoader))
                }
            }
            // Shared by the following and follower sections: 10 rows on a vertical window, 14
            // otherwise.
            val defaultDisplayCount = if (AppUtils.windowIsVertical) 10 else 14
            //----- following.
            when (followingTimelineLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(Section("フォロー"))
                    adder.add(ProgressItem(followingTimelineLoader))
                }
                ReloadState.Success -> {
                    when {
                        followingTimelineLoader.model.isEmpty() -> {
                            adder.add(Section("フォロー"))
                            adder.add(EmptyMessage("フォローしていません"))
                            addButtonActionForNailistRanking(adder, this)
                        }
                        else -> {
                            adder.add(Section("フォロー" + when {
                                user.followingCount > 0 -> "(${user.followingCount})"
                                else -> ""
                            }, buttonAction = ButtonAction.more {
                                // The tag gets the current time appended, so each push of
                                // FollowListFragment gets a distinct tag; true selects the
                                // following list.
                                parent().replaceFragment(
                                        FollowListFragment::class.java,
                                        FollowListFragment.arguments(user.id, true),
                                        "FollowListFragment." + System.currentTimeMillis())
                            }
                            ))
                            // Each FollowUser row gets its index in the displayed slice, counted
                            // from 0.
                            followingTimelineLoader.model
                                    .take(defaultDisplayCount)
                                    .forEachIndexed { index, wrap ->
                                        adder.add(FollowUser(wrap.value, index))
                                    }
                        }
                    }
                }
                ReloadState.Failure -> {
                    adder.add(Section("フォロー"))
                    adder.add(RetryUI(reloadOnlyOnce = followingTimelineLoader))
                }
            }
            //----- follower.
            when (followerTimelineLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(Section("フォロワー"))
                    adder.add(ProgressItem(followerTimelineLoader))
                }
                ReloadState.Success -> {
                    when {
                        followerTimelineLoader.model.isEmpty() -> {
                            adder.add(Section("フォロワー"))
                            adder.add(EmptyMessage("フォローされていません"))
                            addButtonActionForNailistRanking(adder, this)
                        }
                        else -> {
                            adder.add(Section("フォロワー" + when {
                                originItem.followerCount > 0 -> "(${originItem.followerCount})"
                                else -> ""
                            }, buttonAction = ButtonAction.more {
                                parent().replaceFragment(
                                        FollowListFragment::class.java,
                                        FollowListFragment.arguments(user.id, false),
                                        "FollowListFragment." + System.currentTimeMillis())
                            }
                            ))
                            followerTimelineLoader.model
                                    .take(defaultDisplayCount)
                                    .forEachIndexed { index, wrap ->
                                        adder.add(FollowUser(wrap.value, index))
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

    // Called from inside the session lambda with this, which there still refers to this model. The
    // activity is looked up through parent() only when the button is clicked, and the ranking path
    // is posted to HomeActivity.
    private fun addButtonActionForNailistRanking(adder: ExpandedItemAdder<Any>, model: ProfileExpandedModel) {
        adder.add(ButtonItem("人気のネイリストを見る", true) {
            HomeActivity.postScheme(model.parent().safeActivity, "/ranking/nailist")
        })
    }
}
