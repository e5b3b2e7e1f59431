/*
 * Collects what a profile screen shows for one user id: the user, recommended users and six paged
 * lists (design timeline, following, followers, reviews, articles, design albums). Each list model
 * lives in a shared cache or dictionary keyed by the user id, so other ProfileModels for the same
 * user reuse it. Each list has a TimelineLoader whose closure pages the current model, calls
 * notifyUpdate on this Eventer, then reports to the loader's callback. The user is fetched from
 * UserCache through a ReloadableWrapper, and reload(refresh = true) first wipes the user, the list
 * contents and every loader's state.
 */
package jp.pelvofen.kotlin.model.profile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.artilcles.IdIsIncludedArticleListModel
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Eventer
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineLoader
import jp.pelvofen.kotlin.model.photo.UserPostedDesignTimelineModel
import jp.pelvofen.kotlin.model.salon.review.ReviewsForUser
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.cache.ArticleListCache
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.util.cache.RecommendedUserDictionary
import jp.pelvofen.kotlin.util.cache.ReviewsForUserDictionary
import jp.pelvofen.kotlin.util.cache.UserCache
import jp.pelvofen.kotlin.util.cache.UserTimelineDictionary

class ProfileModel (args: Bundle) : Eventer() {

    /**
     * Bundle.getLong returns 0 when the "user_id" key is missing.
     */
    val userId: Long = args.getLong("user_id")
    /**
     * Computed once at construction, so a later login change does not update it.
     */
    val isMe: Boolean = NBPrefs.instance().getLoggedUserId() == userId
    /**
     * Set to false only when the user fetch succeeds with a null user; clear() sets it back to
     * true.
     */
    var isAvailable = true
        private set

    private var user : User? = null
    /**
     * Looked up on first access and then kept for the model's life; clear() empties this instance
     * rather than replacing it.
     */
    val recommendedUsers : RecommendedUsers by lazy {
        RecommendedUserDictionary.instance().getItem(userId)
    }

    //コーデタイムライン
    val designTimeline : UserPostedDesignTimelineModel
        get() {
            // Re-queries the cache on every access, so callers get whatever instance the cache
            // holds now; the cast throws if that entry is of another type.
            return DesignTimelineCache.instance().get(UserPostedDesignTimelineModel.bundle(userId)) as UserPostedDesignTimelineModel
        }
    /**
     * The loader receives the instance current at construction, while the closure reads the getter
     * each time it pages, so the two can differ if the cache entry is replaced.
     */
    val designTimelineLoader : TimelineLoader = TimelineLoader(designTimeline) { callback ->
        val model = this@ProfileModel.designTimeline
        model.paging(object : ResultCallback<UserPostedDesignTimelineModel>() {
            override fun success(response: UserPostedDesignTimelineModel) {
                this@ProfileModel.notifyUpdate()
                callback.notifySuccess()
            }
            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    //フォロータイムライン
    val followingTimeline : FollowingTimeline
        get() {
            // Passes a lambda that builds a FollowingTimeline for this user along with the key,
            // and casts the returned entry.
            return UserTimelineDictionary.instance().get(FollowingTimeline.id(userId), {
                FollowingTimeline(userId)
            }) as FollowingTimeline
        }
    val followingTimelineLoader : TimelineLoader = TimelineLoader(followingTimeline) { callback ->
        val model = this@ProfileModel.followingTimeline
        model.paging(object : ResultCallback<FollowingTimeline>() {
            override fun success(response: FollowingTimeline) {
                this@ProfileModel.notifyUpdate()
                callback.notifySuccess()
            }
            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    //フォロワータイムライン
    val followerTimeline : FollowerTimeline
        get() {
            return UserTimelineDictionary.instance().get(FollowerTimeline.id(userId), {
                FollowerTimeline(userId)
            }) as FollowerTimeline
        }
    val followerTimelineLoader : TimelineLoader = TimelineLoader(followerTimeline) { callback ->
        val model = this@ProfileModel.followerTimeline
        model.paging(object : ResultCallback<FollowerTimeline>() {
            override fun success(response: FollowerTimeline) {
                this@ProfileModel.notifyUpdate()
                callback.notifySuccess()
            }
            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    //レビュータイムライン
    val reviews : ReviewsForUser
        get() {
            // The dictionary's get already returns ReviewsForUser, so no cast is needed here.
            return ReviewsForUserDictionary.instance().get(userId, {
                ReviewsForUser(userId)
            })
        }
    val reviewLoader : TimelineLoader = TimelineLoader(reviews) { callback ->
        val model = this@ProfileModel.reviews
        model.paging(object : ResultCallback<ReviewsForUser>() {
            override fun success(response: ReviewsForUser) {
                this@ProfileModel.notifyUpdate()
                callback.notifySuccess()
            }
            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    //作成記事リスト
    val articleList : IdIsIncludedArticleListModel = run {
        // Unlike the getters, this runs once at construction; as? gives null both on a cache miss
        // and on an entry of another type, and either case creates a new list.
        var postedArticles = ArticleListCache.instance().get(IdIsIncludedArticleListModel.getIdForUser(userId)) as? IdIsIncludedArticleListModel
        if (postedArticles == null) {
            postedArticles = IdIsIncludedArticleListModel(userId, SearchArticlesConditions())
            // Limits the article search to this user's id; it runs only for a newly built list, so
            // the id is not added twice.
            postedArticles.conditions.userIds.add(userId)
            // Stored so later ProfileModels for this user reuse the same list and its pages.
            ArticleListCache.instance().put(postedArticles)
        }
        postedArticles
    }
    val articleLoader : TimelineLoader = TimelineLoader(articleList) { callback ->
        val model = this@ProfileModel.articleList
        model.paging(object : ResultCallback<IdIsIncludedArticleListModel>() {
            override fun success(response: IdIsIncludedArticleListModel) {
                this@ProfileModel.notifyUpdate()
                callback.notifySuccess()
            }
            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    //コーデアルバム
    val designAlbums : DesignAlbums
        get() {
            var model = DesignAlbumsDictionary.instance().get(userId)
            // A missing album list is created with Latest order and stored; an existing one keeps
            // whatever order it already has.
            if (model == null) {
                model = DesignAlbums(userId)
                model.order = OrderManager.AlbumOrder.Latest
                DesignAlbumsDictionary.instance().put(model)
            }
            return model
        }
    val designAlbumLoader : TimelineLoader = TimelineLoader(designAlbums) { callback ->
        val model = this@ProfileModel.designAlbums
        model.paging(object : ResultCallback<DesignAlbums>() {
            override fun success(response: DesignAlbums) {
                this@ProfileModel.notifyUpdate()
                callback.notifySuccess()
            }
            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    /**
     * Bound to the main Looper, so work posted to it runs on the UI thread.
     */
    val handler : Handler = Handler(Looper.getMainLooper())

    fun getHasData() : Boolean {
        // True only after a fetch has produced a non-null user; false again after clear() or a
        // null result.
        return user != null
    }

    private val loader : ReloadableWrapper = ReloadableWrapper(object : Reloadable {
        override fun reload(wrapperCallback: AbstractCallback) {
            // The wrapper's callback is told success only when a non-null user was stored; a null
            // result counts as failure.
            UserCache.instance().get(false, userId, object : ResultCallback<User?>() {
                override fun success(response: User?) {
                    // Inside this callback, this is the anonymous ResultCallback object, so this
                    // block locks that object.
                    synchronized(this) {
                        user = response
                    }
                    if (user == null) {
                        // A null user marks the profile unavailable and drops its cache entry
                        // before the failure is reported.
                        isAvailable = false
                        UserCache.instance().remove(userId)
                        wrapperCallback.notifyFailure()
                    } else {
                        wrapperCallback.notifySuccess()
                    }
                }
                override fun failure() {
                    wrapperCallback.notifyFailure()
                }
            })
        }
    })


    private fun clear() {
        synchronized(this) {
            // Copied to a local so the null check and the call act on one value of the mutable
            // property.
            val loadedUser = user
            loadedUser?.unregisterAllObserver()
            user = null
            UserCache.instance().remove(userId)

            // Lists are emptied in place; the cached instances stay registered for reuse.
            recommendedUsers.clear()
            designTimeline.clear()
            followingTimeline.clear()
            followerTimeline.clear()
            reviews.clear()
            articleList.clear()

            isAvailable = true

            // The loaders are reset after their lists are emptied, so the next paging starts from
            // the beginning.
            designTimelineLoader.reset()
            followingTimelineLoader.reset()
            followerTimelineLoader.reset()
            designAlbumLoader.reset()
            reviewLoader.reset()
            articleLoader.reset()

            loader.reset()
        }
    }

    public fun reload(refresh : Boolean = false, callback: ResultCallback<User>) {
        // While a fetch is running, clearing is skipped so that fetch's result is not lost; the
        // reload below still runs.
        if (refresh && !loader.isReloading()) {
            clear()
        }
        loader.reload(object : AbstractCallback() {
            override fun success() {
                // The wrapper reports success only after storing a non-null user, so a null here
                // means that rule was broken.
                val loadedUser = user
                        ?: throw AssertionError("user is null.")
                callback.notifySuccess(loadedUser)
            }
            override fun failure() {
                callback.notifyFailure()
            }
        })
    }
}
