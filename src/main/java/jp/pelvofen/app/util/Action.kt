/*
 * Action pairs a Kind with a Serializable payload so that a user action can be stored in an Intent
 * and replayed later through execute. execute dispatches on kind. Follow, Like and the four
 * bookmark kinds read a PelvofenSession id set and toggle it only when the id is absent, then run
 * the caller's callback through onCallback. The remaining kinds start an activity, replace the
 * current home fragment or show the lottery dialog, and never run the callback. The companion
 * creates an Action with the value 0, or reads one back from a result Intent under
 * EXTRA_ACTION_AFTER_LOGIN, which is then executed.
 */
package jp.pelvofen.app.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SalonPostReviewActivity
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.activity.SalonReservationActivityArguments
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.fragment.dialog.PelvofenLotteryDialog
import jp.pelvofen.app.fragment.salon.SalonContactFragment
import jp.pelvofen.app.fragment.salon.SalonRelatedFavoritesFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationHistoryFragment
import jp.pelvofen.app.model.artilcles.ArticleDetailModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.model.session.SalonMenuBookmarkedArguments
import jp.pelvofen.app.api.generated.ServicesArticleNestedArticleRecord
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumBookmarkToggleBookmarkResult
import jp.pelvofen.app.api.generated.ServicesSalonsMenusBookmarkToggleBookmarkResult
import jp.pelvofen.app.util.cache.ArticleDetailCache
import jp.pelvofen.app.util.cache.PhotoCache
import jp.pelvofen.app.util.cache.SalonDictionary
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * ユーザーのアクションを表すクラス
 */
class Action<T : Any>(val kind: Kind, val value: T) : Serializable {
    /**
     * どのアクションを行ったかを表す値
     */
    enum class Kind {
        /**
         * value holds an Int id for Follow, Like, SalonBookmark, AlbumBookmark, ArticleBookmark,
         * SalonReview and SalonContact. It holds SalonMenuBookmarkedArguments for
         * SalonMenuBookmark.
         */
        Follow, Like, SalonBookmark, SalonMenuBookmark, AlbumBookmark, ArticleBookmark, UploadDesign, SalonReview, SalonReservation, SalonContact,
        /**
         * SalonReservation expects SalonReservationActivityArguments as its value.
         * SalonReservationHistory, SalonBookmarkedScreen and Lottery never read value, and neither
         * does UploadDesign above.
         */
        SalonReservationHistory, SalonBookmarkedScreen, Lottery
    }

    /**
     * Each branch casts value with as, so a value of the wrong type for its kind throws
     * ClassCastException. callback only runs on a successful ResultCallback, and only while parent
     * is alive.
     */
    fun execute(parent: AbstractActivity<*>, callback: () -> Unit = {}) {
        when (kind) {
            Kind.Follow -> {
                // フォロー → フォローしてほしい
                PelvofenSession.instance {
                    val salonId = value as Int
                    // toggle is only reached when the id is not yet in the set, so an id already
                    // present is left unchanged and the callback still runs.
                    if (it.followingIds.contains(salonId)) {
                        onCallback(parent, callback)
                    } else {
                        it.followingIds.toggle(salonId, object : ResultCallback<Boolean>(parent) {
                            override fun success(response: Boolean) {
                                onCallback(parent, callback)
                            }
                        })
                    }
                }
            }
            Kind.Like -> {
                // フォト → フォトを取得して「いいね」してほしい
                PhotoCache.instance().get(photoId = value as Int, callback = object : ResultCallback<Photo?>(parent) {
                    override fun success(response: Photo?) {
                        // A photo the cache cannot resolve ends the action here, and the callback
                        // is never run.
                        response ?: return
                        PelvofenSession.instance {
                            // The check uses the id of the fetched photo, response.value.id, not
                            // the raw value that was passed in.
                            if (it.likedIds.contains(response.value.id)) {
                                onCallback(parent, callback)
                            } else {
                                it.likedIds.toggle(response, parent, object : ResultCallback<Photo>(parent) {
                                    override fun success(response: Photo) {
                                        onCallback(parent, callback)
                                    }
                                })
                            }
                        }
                    }
                })
            }
            Kind.SalonBookmark -> {
                // サロン → サロンを取得してブックマークしてほしい
                SalonDictionary.instance().get(salonId = value as Int, callback = object : ResultCallback<Salon?>(parent) {
                    override fun success(response: Salon?) {
                        // As with Like, a null salon from the dictionary stops the action without
                        // running the callback.
                        response ?: return
                        PelvofenSession.instance {
                            if (it.salonBookmarkedIds.contains(response.value.id)) {
                                onCallback(parent, callback)
                            } else {
                                it.salonBookmarkedIds.toggle(response, parent, callback = object : ResultCallback<Salon>(parent) {
                                    override fun success(response: Salon) {
                                        onCallback(parent, callback)
                                    }
                                })
                            }
                        }
                    }
                })
            }
            Kind.SalonMenuBookmark -> {
                // メニュー → メニューをブックマークしてほしい
                val arguments = value as SalonMenuBookmarkedArguments
                PelvofenSession.instance {
                    // Membership is tested by arguments.menuId, while toggle receives the whole
                    // arguments object.
                    if (it.salonMenuBookmarkedIds.contains(arguments.menuId)) {
                        onCallback(parent, callback)
                    } else {
                        it.salonMenuBookmarkedIds.toggle(arguments, parent, object : ResultCallback<ServicesSalonsMenusBookmarkToggleBookmarkResult>(parent) {
                            override fun success(response: ServicesSalonsMenusBookmarkToggleBookmarkResult) {
                                onCallback(parent, callback)
                            }
                        })
                    }
                }
            }
            Kind.AlbumBookmark -> {
                // アルバム → アルバムをブックマークしてほしい
                PelvofenSession.instance {
                    // Unlike SalonBookmark, the album id is toggled directly without fetching the
                    // album first.
                    val albumId = value as Int
                    if (it.designAlbumBookmarkedIds.contains(albumId)) {
                        onCallback(parent, callback)
                    } else {
                        it.designAlbumBookmarkedIds.toggle(albumId, parent, object : ResultCallback<ServicesPhotosAlbumBookmarkToggleBookmarkResult>(parent) {
                            override fun success(response: ServicesPhotosAlbumBookmarkToggleBookmarkResult) {
                                onCallback(parent, callback)
                            }
                        })
                    }
                }
            }
            Kind.ArticleBookmark -> {
                // 記事 → 記事をブックマークしてほしい
                val articleId = value as Int
                PelvofenSession.instance { nbSession ->
                    if (nbSession.articleBookmarkedIds.contains(articleId)) {
                        onCallback(parent, callback)
                    } else {
                        // The article detail is reloaded before toggling, because toggle takes the
                        // article record rather than an id. The cache key is built from the id, so
                        // an id of 42 gives "article_detail_42".
                        ArticleDetailCache.instance().get(articleId, "article_detail_$articleId").reload(callback = object : ResultCallback<ArticleDetailModel.ReloadResult>(parent) {
                            override fun success(response: ArticleDetailModel.ReloadResult) {
                                nbSession.articleBookmarkedIds.toggle(response.article, parent, object : ResultCallback<ServicesArticleNestedArticleRecord>(parent) {
                                    // This overrides the no-argument success, so the
                                    // ServicesArticleNestedArticleRecord result is not used.
                                    override fun success() {
                                        onCallback(parent, callback)
                                    }
                                })
                            }
                        })
                    }
                }
            }
            Kind.UploadDesign -> {
                // デザイン → デザインをアップロードしてほしい
                ChooseImageActivity.startActivity(parent, DesignUploadActivity::class.java, 4, true)
            }
            Kind.SalonReview -> {
                // サロンのレビューを投稿してほしい
                SalonPostReviewActivity.startActivity(parent, value as Int)
            }
            Kind.SalonReservation -> {
                // サロンの予約をしてほしい
                SalonReservationActivity.startActivity(parent, value as SalonReservationActivityArguments)
            }
            Kind.SalonContact -> {
                // サロンに問い合わせてほしい
                (parent as HomeActivity).currentHomeFragment.replaceFragment(SalonContactFragment::class.java, SalonContactFragment.arguments(value as Int))
            }
            Kind.SalonReservationHistory -> {
                // 予約履歴画面に行ってもらいたい
                (parent as HomeActivity).currentHomeFragment.replaceFragment(ReservationHistoryFragment::class.java, Bundle())
            }
            Kind.SalonBookmarkedScreen -> {
                // お気に入り一覧画面に行ってもらいたい
                (parent as HomeActivity).currentHomeFragment.replaceFragment(SalonRelatedFavoritesFragment::class.java, SalonRelatedFavoritesFragment.arguments())
            }
            Kind.Lottery -> {
                // 抽選をやってほしい
                PelvofenLotteryDialog.show(parent)
            }
        }
    }

    /**
     * Results may arrive after the activity has gone, so the callback is dropped unless
     * activity.isAlive is true.
     */
    private fun onCallback(activity: AbstractActivity<*>, function: () -> Unit) {
        if (activity.isAlive) {
            function()
        }
    }

    companion object {
        /**
         * This is the Intent extra key under which a serialized Action is carried back after
         * login.
         */
        const val EXTRA_ACTION_AFTER_LOGIN = "action_after_login"
        /**
         * Builds an Action whose value is 0, for the kinds that never read value.
         */
        @JvmStatic
        fun build(kind: Kind): Action<Int> {
            // Action(kind, 0) is already an Action<Int>, so this cast does not change the type.
            @Suppress("UNCHECKED_CAST")
            return Action(kind, 0) as Action<Int>
        }

        /**
         * Returns null unless resultCode is Activity.RESULT_OK and requestCode equals
         * Const.REQUEST_UPDATE. For example, RESULT_CANCELED gives null for any requestCode.
         */
        @JvmStatic
        fun build(requestCode: Int, resultCode: Int, data: Intent?): Action<*>? {
            return if (resultCode != Activity.RESULT_OK || requestCode != Const.REQUEST_UPDATE) {
                null
            } else {
                // ログインに成功した場合は何かしらのアクションがあるはず
                // アクションを準備する
                data?.getSerializableExtra(EXTRA_ACTION_AFTER_LOGIN) as? Action<*>
            }
        }
    }
}
