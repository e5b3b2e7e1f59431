/*
 * Records a user action as a serializable pair of kind and payload, so it can travel in an intent
 * extra and be carried out later. The companion's intent-based build recovers such an action from
 * a result intent, and execute then dispatches on kind. The like, follow and bookmark kinds fetch
 * the session asynchronously and toggle only when the id is not already in the matching set, so
 * running an action twice never undoes it. The remaining kinds open an activity or swap a fragment
 * and never invoke the callback.
 */
package jp.pelvofen.kotlin.util

import android.app.Activity
import android.content.Intent
import java.io.Serializable
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.activity.ChooseImageActivity
import jp.pelvofen.kotlin.activity.DesignUploadActivity
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.activity.SalonPostReviewActivity
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.activity.SalonReservationActivityArguments
import jp.pelvofen.kotlin.fragment.salon.SalonContactFragment
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.artilcles.ArticleDetailModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.api.album.ToggleDesignAlbumResult
import jp.pelvofen.kotlin.util.cache.ArticleDetailCache
import jp.pelvofen.kotlin.util.cache.PhotoCache
import jp.pelvofen.kotlin.util.cache.SalonCache

public class Action<T : Any>: Serializable {

    /**
     * Selects the branch of execute and fixes how value is cast there.
     */
    public val kind: Kind
    /**
     * The expected type depends on kind: Long for Like and Follow, Int for the salon, album and
     * article kinds, SalonReservationActivityArguments for SalonReservation, and unread for
     * UploadDesign.
     */
    public val value: T

    constructor(kind: Kind, value: T) {
        this.kind = kind
        this.value = value
    }

    // Runs the callback only while the activity is still alive
    private fun executeOnCallback(activity: AbstractActivity, callback: () -> Unit) {
        if (activity.isAlive()) {
            callback.invoke()
        }
    }

    /**
     * The callback defaults to a no-op and runs only after the asynchronous session work finishes,
     * never for the navigation kinds.
     */
    public fun execute(parent: AbstractActivity, callback: () -> Unit = {}) {
        when (this.kind) {
            Kind.Like -> {
                val id = this.value as Long
                // The Photo object is loaded first because the liked set's toggle takes a Photo; a
                // null photo ends the action without calling back.
                PhotoCache.instance().get(id = id, callback = object: ResultCallback<Photo>(parent) {
                    override fun success(photo: Photo?) {
                        if (photo == null) return
                        PelvofenSession.instance({ nbSession ->
                            if (nbSession.likedIds.contains(photo.id)) {
                                // The photo is already liked, and toggling would remove the like,
                                // so only the callback runs.
                                executeOnCallback(parent, callback)
                                return@instance
                            }
                            nbSession.likedIds.toggle(photo, parent, object: ResultCallback<Photo>(parent) {
                                override fun success(photo: Photo) {
                                    executeOnCallback(parent, callback)
                                }
                            })
                        })
                    }
                })
            }
            Kind.Follow -> {
                PelvofenSession.instance({ nbSession ->
                    val id = this.value as Long
                    // Same guard as for likes: an id already followed skips the toggle so it is
                    // not unfollowed.
                    if (nbSession.followingIds.contains(id)) {
                        executeOnCallback(parent, callback)
                        return@instance
                    }
                    nbSession.followingIds.toggle(id, object: ResultCallback<Boolean>(parent) {
                        override fun success(isFollowing: Boolean) {
                            executeOnCallback(parent, callback)
                        }
                    })
                })
            }
            Kind.SalonBookmark -> {
                // A non-Int value here throws ClassCastException; salons are keyed by Int, unlike
                // photos and users.
                val id = this.value as Int
                SalonCache.instance().get(id = id, callback = object: ResultCallback<Salon>(parent) {
                    override fun success(salon: Salon?) {
                        if (salon == null) return
                        PelvofenSession.instance({ nbSession ->
                            if (nbSession.salonBookmarkedIds.contains(salon.id)) {
                                executeOnCallback(parent, callback)
                                return@instance
                            }
                            nbSession.salonBookmarkedIds.toggle(salon, parent, callback = object: ResultCallback<Salon>(parent) {
                                override fun success(salon: Salon) {
                                    executeOnCallback(parent, callback)
                                }
                            })
                        })
                    }
                })
            }
            Kind.AlbumBookmark -> {
                PelvofenSession.instance({ nbSession ->
                    val id = this.value as Int
                    if (nbSession.designAlbumBookmarkedIds.contains(id)) {
                        executeOnCallback(parent, callback)
                        return@instance
                    }
                    nbSession.designAlbumBookmarkedIds.toggle(id, parent, object: ResultCallback<ToggleDesignAlbumResult>(parent) {
                        override fun success(result: ToggleDesignAlbumResult) {
                            executeOnCallback(parent, callback)
                        }
                    })
                })
            }
            Kind.ArticleBookmark -> {
                val id = this.value as Int
                // The session is checked before any network work, so an already bookmarked article
                // costs no reload.
                PelvofenSession.instance({ nbSession ->
                    if (nbSession.articleBookmarkedIds.contains(id)) {
                        executeOnCallback(parent, callback)
                        return@instance
                    }
                    val cache = ArticleDetailCache.instance()
                    // For id 42 the cache tag becomes "article_detail_42".
                    val tag = "article_detail_" + id
                    val entity = cache.get(id, tag)
                    // A fresh detail is reloaded because the toggle needs the Article at
                    // model.item.item, not just its id.
                    entity.reload(callback = object: ResultCallback<ArticleDetailModel>(parent) {
                        override fun success(model: ArticleDetailModel) {
                            nbSession.articleBookmarkedIds.toggle(model.item.item, parent, object: ResultCallback<Article>(parent) {
                                override fun success() {
                                    executeOnCallback(parent, callback)
                                }
                            })
                        }
                    })
                })
            }
            Kind.UploadDesign -> {
                // Requires parent to be an Activity; the two literal arguments are passed through
                // unchanged.
                val activity = parent as Activity
                val clazz = DesignUploadActivity::class.java
                ChooseImageActivity.startActivity(activity, clazz, 4, true)
            }
            Kind.SalonReview -> {
                val id = this.value as Int
                SalonPostReviewActivity.startActivity(parent, id)
            }
            Kind.SalonReservation -> {
                val arguments = this.value as SalonReservationActivityArguments
                SalonReservationActivity.startActivity(parent, arguments)
            }
            Kind.SalonContact -> {
                val id = this.value as Int
                // Throws ClassCastException unless parent is a HomeActivity, since the contact
                // screen opens inside its current home fragment.
                val activity = parent as HomeActivity
                val currentFragment = activity.currentHomeFragment
                val clazz = SalonContactFragment::class.java
                val arguments = SalonContactFragment.arguments(id)
                currentFragment.replaceFragment(clazz, arguments)
            }
        }
    }

    public enum class Kind {
        Follow,
        Like,
        SalonBookmark,
        AlbumBookmark,
        ArticleBookmark,
        UploadDesign,
        SalonReview,
        SalonReservation,
        SalonContact
    }

    companion object {

        /**
         * The same key appears literally in the intent-based build, so both must stay equal.
         */
        public const val EXTRA_ACTION_AFTER_LOGIN: String = "action_after_login"

        @JvmStatic
        public fun build(kind: Kind): Action<Int> {
            return Action(kind, 0)
        }

        // Restores the action stored in the result intent after login
        @JvmStatic
        public fun build(requestCode: Int, resultCode: Int, data: Intent?): Action<*>? {
            // Returns null unless the result is RESULT_OK and the request code is
            // Const.REQUEST_UPDATE; both must hold.
            if (resultCode != Activity.RESULT_OK || requestCode != Const.REQUEST_UPDATE)
                return null
            val obj = data?.getSerializableExtra("action_after_login")
            // The safe cast yields null when data is null, the extra is missing or the extra holds
            // another type.
            return (obj as? Action<*>)
        }
    }

}
