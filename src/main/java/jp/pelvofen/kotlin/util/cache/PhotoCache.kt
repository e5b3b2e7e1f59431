/*
 * Caches Photo objects by id in a shared singleton and serves them to callbacks, falling back to a
 * PhotoById request when a refresh is asked for or the photo is missing. removeDictionary clears
 * the login user from the session, removes that user's UserCache entry and every stored design
 * timeline, and then drops one photo.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.api.design.PhotoById
import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.NBPrefs

/**
 * Photo cache.
 *
 */
class PhotoCache : ItemCache<Long, Photo>() {

    companion object {

        /** Singleton Instance. */
        private var instance: PhotoCache? = null

        /**
         * インスタンス取得.
         *
         * @return [PhotoCache]
         */
        fun instance(): PhotoCache {
            if (instance == null) instance = PhotoCache()
            return instance!!
        }
    }

    /**
     * キャッシュされたPhotoを取得する
     * refreshEnabledがtrueの場合、またはキャッシュにない場合はサーバーより取得する
     *
     * @param refreshEnabled サーバーから直接データを取得する場合にはtrue
     * @param photoId フォトID
     * @param callback
     */
    fun get(refreshEnabled: Boolean = false, photoId: Long, callback: ResultCallback<Photo>) {
        // refreshEnabled comes first and has a default, so callers that omit it must name photoId
        // and callback. Both the refresh path and the miss path pass the first element of the
        // response, which is null when the list is empty.
        if (refreshEnabled) {
            PhotoById(photoId)
                    .success { callback.notifySuccess(it.firstOrNull()) }
                    .failure { callback.notifyFailure() }
                    .execute()
        } else {
            val photo = get(photoId)
            if (photo != null) {
                callback.notifySuccess(photo)
            } else {
                PhotoById(photoId)
                        .success { callback.notifySuccess(it.firstOrNull()) }
                        .failure { callback.notifyFailure() }
                        .execute()
            }
        }
    }

    /**
     * Photos are keyed by their own id, the same key that get looks up.
     */
    override fun put(model: Photo) = super.put(model.id, model)

    /**
     * ユーザーに依存して出るPhotoを削除する
     *
     * @param id
     */
    fun removeDictionary(id: Long) {
        // ログイン中のユーザーIDを一時退避
        val loginUserId = NBPrefs.instance().loggedUserId

        // ログインユーザー情報をクリア
        PelvofenSession.instance { it.loginUser.clear() }

        // ログインユーザーのキャッシュを削除
        UserCache.instance().remove(loginUserId)

        // ユーザーに依存しているキャッシュを削除
        DesignTimelineCache.instance().clear()

        // 該当IDのキャッシュを削除
        remove(id)
    }
}
