/*
 * Holds the state of a photo post being created or edited, and runs the network steps that load
 * and send it. A positive photo id selects edit mode, where reload fetches the existing photo;
 * otherwise reload reports the current data at once. The public upload first reloads SNS
 * shareability, then uploads media not yet uploaded through temporaryModel, and only then calls
 * the internal upload, which sends either an edit or a create request. Tags move between data.tags
 * and the shared search conditions on reload, save and restore. Cancellation is delegated to
 * requestCancelEntity, which also cancels temporaryModel through the callback registered in init.
 */
package jp.pelvofen.kotlin.model.photo.upload

import android.content.Intent
import android.os.Bundle

import java.io.File

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.ChooseImageResult
import jp.pelvofen.kotlin.api.AbstractRequest
import jp.pelvofen.kotlin.api.design.GetPhotoForEditRequest
import jp.pelvofen.kotlin.api.design.PhotoCreateRequest
import jp.pelvofen.kotlin.api.design.PhotoEditRequest
import jp.pelvofen.kotlin.model.AbstractTemporaryImageModel
import jp.pelvofen.kotlin.model.MediaTemporaryModel
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.RequestCancelCallback
import jp.pelvofen.kotlin.model.common.RequestCancelEntity
import jp.pelvofen.kotlin.model.common.RequestCancelable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.ResultCallbackWithProgress
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.model.photo.UserPostedDesignTimelineModel
import jp.pelvofen.kotlin.model.session.LoginUser
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.NBPrefsDelegate
import jp.pelvofen.kotlin.util.NBPrefsEntity
import jp.pelvofen.kotlin.util.PhotoTagManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.util.Files

/**
 * 写真の新規投稿・編集のモデル
 */
class UploadModel(photoId: Long) : Observable(), NBPrefsDelegate, RequestCancelable {
    private val nbPrefsEntity = NBPrefsEntity()
    private val requestCancelEntity = RequestCancelEntity()

    /**
     * Replaced as a whole object in onRestore, so callers should read it through this property
     * rather than keep an old reference.
     */
    var data: UploadProperty = UploadProperty()
        private set
    val shareabilityModel = ShareabilityModel()
    val temporaryModel = MediaTemporaryModel(10)
    /**
     * A shared instance obtained from instance(); setPhotoTagFromConditions writes its tags and
     * onSave reads them back.
     */
    val conditions = PhotoSearchConditions.instance()
    val instagramEnabled: ShareableSNS
    val twitterEnabled: ShareableSNS

    /**
     * Instagram共有用に先頭のメディアを共有フォルダへコピーしたパス
     */
    val shareableMediaPath : String by lazy {
        // Computed once on first access, so later changes to the Instagram flag or the media list
        // do not change the path. It is an empty string when Instagram sharing is off or there is
        // no first temp file.
        if (instagramEnabled.isTrue) {
            temporaryModel.images.firstOrNull()?.tempFile?.let {
                // The name comes from System.nanoTime() with an mp4 extension when the media
                // includes video and jpg otherwise.
                val outputFile = File(AppUtils.directorySharePictures, "${System.nanoTime()}.${if (temporaryModel.withVideo) "mp4" else "jpg"}")
                if (outputFile.exists().not()) {
                    outputFile.parentFile.mkdirs()
                    outputFile.createNewFile()
                }
                Files.copy(it, outputFile)
                outputFile.absolutePath
            } ?: ""
        } else ""
    }

    private val mode: Mode
    val uploadValidator: UploadValidator

    init {
        // Instagram starts enabled only when the app check passes and the saved preference is also
        // on; Twitter depends only on its saved preference.
        instagramEnabled = ShareableSNS("Instagram", R.drawable.ic_icon_choices_instagram, ViewUtil.getColor(R.color.primaryMoreDark), instagramAppExists && prefs.instagramShareable)
        twitterEnabled = ShareableSNS("Twitter", R.drawable.ic_icon_twitter, null, prefs.twitterShareable)
        // Any id of 0 or less, including negatives, selects Create.
        mode = if (photoId > 0L) Mode.Edit else Mode.Create
        data.photoId = photoId

        // Saves the Instagram toggle to prefs every time the toggle notifies its observers.
        instagramEnabled.registerObserver(AbstractObserver {
            prefs.instagramShareable = instagramEnabled.isTrue
        })
        uploadValidator = object : UploadValidator() {
            override val enabled: Boolean
                get() {
                    synchronized(this) {
                        // A comment of 2200 characters passes; 2201 characters fails.
                        return data.comment.length <= 2200 // 2200字以内でバリデーション
                    }
                }
        }
        // Any change to the media list re-notifies the validator's observers, so they re-check
        // enabled.
        temporaryModel.registerObserver(AbstractObserver {
            uploadValidator.notifyUpdate()
        })
        // When a request is cancelled, media uploads in temporaryModel are cancelled as well.
        registerRequestCancelCallback(object : RequestCancelCallback() {
            override fun onAfterCancel() {
                temporaryModel.cancel()
            }
        })
    }

    val createMode: Boolean get() = mode == Mode.Create
    val photoId: Long get() = data.photoId
    /**
     * True only if the Instagram app is installed and no instagramId has been set yet.
     */
    val instagramAppExists: Boolean get() {
        return AppUtils.isAppInstalled("com.instagram.android")
                && data.instagramId.isEmpty()
    }

    /**
     * 写真コメント入力
     */
    fun setComment(comment: String) {
        synchronized(this) {
            data.comment = comment
            // Notifies while still holding the lock, right after the new comment is stored, so
            // observers re-check the length against the updated text.
            uploadValidator.notifyUpdate()
        }
    }

    /**
     * Instagram結果からパースしたデータをセットする
     */
    fun parseInstagramData(intent: Intent) {
        (intent.getSerializableExtra("result") as? ChooseImageResult)?.let { result ->
            if (data.instagramId.isEmpty()) data.instagramId = result.instagramId
            // Fills only empty fields, so an Instagram id or comment that is already set is kept.
            if (data.comment.isEmpty()) data.comment = result.instagramComment
        }
    }

    /**
     * データのタグを絞込み条件にセットし直す
     */
    internal fun setPhotoTagFromConditions() {
        // Clears the shared conditions first so tags from earlier use do not remain; ids whose tag
        // lookup returns null are skipped.
        conditions.tags.clear()
        for (id in data.tags) {
            val tag = PhotoTagManager.instance().photoTag(id)
            tag?.let {
                conditions.addPhotoTagId(it.categoryId, id)
            }
        }
    }

    /**
     * 編集時のみ通信して編集対象とするためデータ取得
     */
    private fun reloadEditPhoto(callback: UploadModelResultCallback) {
        PelvofenSession.instance { session ->
            session.loginUser.getUser(session, object : ResultCallback<LoginUser.UserData>(callback.heartbeatSensible) {
                override fun success(response: LoginUser.UserData) {
                    // After the user is loaded, the photo is fetched for that user. On success the
                    // posted image URLs are loaded, the tags are synced, each image is made
                    // non-editable, and observers are notified.
                    GetPhotoForEditRequest(data, response).success {
                        temporaryModel.setPostedImageUrl(it.images)
                        setPhotoTagFromConditions()
                        temporaryModel.images.forEach { tmpImage ->
                            tmpImage.disabledImageEdit()
                        }
                        notifyUpdate()
                    }.failure {
                        // Any status from 400 to 499 also reports permission denied before the
                        // general failure. For example, 404 triggers both calls, while 500
                        // triggers only notifyFailure.
                        if (400 <= it.statusCode && it.statusCode <= 499) {
                            callback.onPermissionDenied()
                        }
                        callback.notifyFailure()
                    }.executeWith(callback)
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            })
        }
    }

    /**
     * データを再取得する
     * 編集時追加時両方に使う
     */
    fun reload(callback: UploadModelResultCallback) {
        // Create mode has nothing to fetch, so the current data is returned right away.
        if (createMode) {
            callback.notifySuccess(data)
            notifyUpdate()
        } else {
            reloadEditPhoto(callback)
        }
    }

    /**
     * データ編集のみ
     */
    private fun edit(callback: ResultCallback<UploadModel>) {
        // Sends the current data as an edit; on success this model is passed to the callback.
        val request = PhotoEditRequest(data)
        request.success {
            callback.notifySuccess(this)
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    internal fun upload(callback: ResultCallbackWithProgress<UploadModel>) {
        // A cancelled model returns without calling the callback at all.
        if (isCancel) return
        callback.notifyProgress("写真を" + (if (createMode) "新規投稿" else "更新") + "中…")

        // 編集のみ
        if (!createMode) return edit((callback as ResultCallback<UploadModel>))

        // 新規投稿の場合
        val request = PhotoCreateRequest(data, temporaryModel, twitterEnabled.isTrue)
        // Registered so that cancel can reach this request; finish unregisters it whether the
        // request succeeds or fails.
        registerApi(request)
        request.success {
            // Drops the cached timeline of the logged-in user's posts and clears the login user
            // data, so both are loaded again next time.
            DesignTimelineCache.instance().remove(UserPostedDesignTimelineModel.id(request.prefs.loggedUserId))
            PelvofenSession.instance { session ->
                session.loginUser.clear()
            }
            callback.notifySuccess(this)
        }.failure { error ->
            error.errors.keys.forEach { key ->
                val message = error.errors.getValue(key).message
                // Server errors are mapped to images: "video" and "image" go to the first image,
                // and "sub_images.N" goes to image N+1, so "sub_images.0" marks index 1. Keys that
                // match neither pattern, or point past the end of the list, are ignored.
                if (key == "video" || key == "image") {
                    temporaryModel.images[0].validationError(message)
                } else {
                    Regex("sub_images.(\\d)").find(key)?.groupValues?.get(1)?.toIntOrNull()?.let { i ->
                        temporaryModel.images.getOrNull(i + 1)?.validationError(message)
                    }
                }
            }
            callback.notifyFailure()
        }.finish {
            unregisterApi(request)
        }.execute()
    }

    /**
     * SNS共有可否を確認してから画像をアップロードし、投稿する
     */
    fun upload(callback: ResultCallbackWithProgress<UploadModel>, snsFailureCallback: (Boolean) -> Unit) {
        callback.notifyProgress("アップロード準備中…")
        shareabilityModel.reload(object : ResultCallback<ShareabilityModel>() {
            override fun success(response: ShareabilityModel) {
                // If Twitter sharing was requested but the server reports it as unavailable,
                // Twitter is switched off, snsFailureCallback receives false, and nothing is
                // uploaded.
                if (twitterEnabled.isTrue && response.isEnabledTw.not()) {
                    twitterEnabled.setFalse()
                    snsFailureCallback(response.isEnabledTw)
                    callback.notifyFailure()
                } else {
                    callback.notifyProgress(1, "画像をアップロード中…")
                    // Starts at unUploadedStartIndex, so a retry skips media that was already
                    // uploaded.
                    temporaryModel.upload(temporaryModel.unUploadedStartIndex, object : ResultCallbackWithProgress<AbstractTemporaryImageModel<*>>() {
                        override fun progress(progress: Int, message: String) {
                            callback.notifyProgress(message)
                        }

                        override fun success(response: AbstractTemporaryImageModel<*>) {
                            // The post request is sent only after every media upload has
                            // succeeded.
                            upload(callback)
                        }

                        override fun failure() {
                            AppToast.instance().error("写真のアップロードに失敗しました")
                            callback.notifyFailure()
                        }
                    })
                }
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    override val prefs: NBPrefs
        get() = nbPrefsEntity.prefs

    /**
     * The conditions hold tag ids grouped by category. They are flattened into one list and
     * toggled into the cleared data.tags before the data is serialized.
     */
    fun onSave(state: Bundle) {
        data.tags.clear()
        val tagList = arrayListOf<Number>()
        conditions.tags.forEach {
            tagList.addAll(it.value)
        }
        tagList.forEach { id ->
            data.toggleTag(id.toInt())
        }
        state.putSerializable("data", data)
        temporaryModel.onSave(state)
    }

    fun onRestore(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        // Restores the data first, then the media, and then pushes the restored tags back into the
        // shared conditions.
        data = savedInstanceState.getSerializable("data") as UploadProperty
        temporaryModel.onRestore(savedInstanceState)
        setPhotoTagFromConditions()
    }

    fun clear() {
        // Clears only the temporary media; data and the conditions are left as they are.
        temporaryModel.clear()
    }

    fun onDestroy() {
        // Removes observers from this model and from each child model, including the observer that
        // saves the Instagram preference.
        unregisterAllObserver()
        temporaryModel.unregisterAllObserver()
        shareabilityModel.unregisterAllObserver()
        twitterEnabled.unregisterAllObserver()
        instagramEnabled.unregisterAllObserver()
    }

    enum class Mode {
        Create,
        Edit
    }

    companion object {
        const val IMAGE_UPLOAD_FAILED = 99
    }

    //region RequestCancel
    override val isCancel: Boolean
        get() = requestCancelEntity.isCancel

    /**
     * Cancellation state and registered requests live in requestCancelEntity; each member below
     * forwards to it.
     */
    override fun cancel() {
        requestCancelEntity.cancel()
    }

    override fun registerApi(api: AbstractRequest<*>) {
        requestCancelEntity.registerApi(api)
    }

    override fun unregisterApi(api: AbstractRequest<*>) {
        requestCancelEntity.unregisterApi(api)
    }

    override fun unregisterAllApi() {
        requestCancelEntity.unregisterAllApi()
    }

    override fun resetCancel() {
        requestCancelEntity.resetCancel()
    }

    override fun registerRequestCancelCallback(callback: RequestCancelCallback) {
        requestCancelEntity.registerRequestCancelCallback(callback)
    }
    //endregion

}
