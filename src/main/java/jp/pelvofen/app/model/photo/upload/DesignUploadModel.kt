/*
 * Prepares a single design post and sends it to the server, either as a new photo or as an edit of
 * an existing one. The class keeps one DesignForm, which is the only item it places in its own
 * list. reload fills that form from saved instance state, from a reservation thanks record or from
 * the photo being edited. upload first checks Twitter shareability when needed, then uploads the
 * media and creates or updates the photo. Progress is reported as steps 0, 1 and 2. photoId and
 * the form are shared between both flows, so reload should finish before upload is called.
 */
package jp.pelvofen.app.model.photo.upload

import android.content.Intent
import android.os.Bundle

import java.io.File

import jp.pelvofen.R
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.Either
import jp.pelvofen.app.api.generated.PhotoCreate
import jp.pelvofen.app.api.generated.PhotoForEdit
import jp.pelvofen.app.api.generated.PhotoUpdate
import jp.pelvofen.app.api.generated.SalonReservationFetchThanks
import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ResultCallbackWithProgress
import jp.pelvofen.app.model.common.TemporaryMediaModel
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.UserPostedTimeline
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Files
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.NBPrefsDelegate
import jp.pelvofen.app.util.NBPrefsEntity
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.photo.upload.ProductUsed
import jp.pelvofen.app.view.photo.upload.ShareableSNS

/**
 * A _photoId of 0 selects create mode. A thanksId above 0 lets create mode prefill the form from
 * that thanks record.
 */
class DesignUploadModel(
  _photoId: Int,
  private val thanksId: Int
): ListModel<DesignForm>(), NBPrefsDelegate, RequestCancelable by RequestCancelEntity() {

  private val nbPrefsEntity = NBPrefsEntity()
  private val _salons: MutableList<ServicesSalonsRecordSalonRecord> = mutableListOf()

  /**
   * The same form instance is re-added to the list on every reload, so edits stay with this one
   * object.
   */
  private val form = DesignForm(_photoId)
  val createMode: Boolean = _photoId == 0
  /**
   * It stays 0 until a create succeeds, then holds the returned id. After that, a second upload
   * takes the update path instead.
   */
  var photoId: Int = _photoId
    private set
  val shareabilityModel = ShareabilityModel()
  /**
   * This is lazy so that instagramAppExists is read on first use. It starts false when the app is
   * missing or the form already has an instagramId, whatever the pref says.
   */
  val instagramEnabled by lazy {
    ShareableSNS(
      "Instagram",
      R.drawable.ic_icon_choices_instagram,
      ViewUtil.getColor(R.color.primaryMoreDark),
      if(instagramAppExists) prefs.instagramShareable else false
    )
  }
  /**
   * Its initial state comes straight from the stored pref. upload may later switch it off.
   */
  val twitterEnabled = ShareableSNS("X（旧Twitter）", R.drawable.icon_x, null, prefs.twitterShareable)

  override val prefs: NBPrefs
    get() = nbPrefsEntity.prefs

  @JvmName("removeIndex")
  fun remove(i: Int) = removeAt(i)

  /**
   * Observers are cleared first so that repeated reloads do not stack several listeners that write
   * the same pref.
   */
  private fun initInstagramEnabled() {
    instagramEnabled.also {
      it.unregisterAllObserver()
      it.registerObserver(AbstractObserver { prefs.instagramShareable = instagramEnabled.isTrue })
    }
  }

  /**
   * Step 1 uploads the media files. Step 2 sends either PhotoCreate or PhotoUpdate, depending on
   * whether photoId is still 0.
   */
  private fun uploadMedia(callback: ResultCallbackWithProgress<DesignUploadModel>) {
    callback.notifyProgress(1, "メディアファイルをアップロード中…")
    launch({
      form.verification.media.upload()
    }) {
      // A cancel that arrives during the media upload stops the flow without notifying the
      // callback.
      if (isCancel) return@launch
      if (!it) {
        callback.notifyFailure(ResponseError.mediaUploadError())
        return@launch
      }
      callback.notifyProgress(2, "デザインを" + (if (photoId == 0) "新規投稿" else "更新") + "中…")
      (
        if (photoId == 0) {
          // An empty instagramId is sent as null, and a thanksId of 0 or less is sent as null.
          // Menus from every group are merged into one set, so duplicates collapse.
          PhotoCreate.api.call(PhotoCreate.Request(
            form.verification.media.convert(),
            form.tags, form.salons, form.menus.values.flatten().toSet(),
            form.verification.memo.input,
            form.price,
            form.instagramId.takeIf { it.isNotEmpty() },
            thanksId.takeIf { it > 0 },
            setOf("twitter"),
            form.recipeInstructions,
            form.recipeIngredients
          ), false).success { photoId = it.data; uploadMediaFinished(callback) }
        }
        else {
          // The update request carries no media, instagramId or thanksId, only the editable
          // fields.
          PhotoUpdate.api.call(PhotoUpdate.Request(photoId, form.tags, form.verification.memo.input, form.salons, form.menus.values.flatten().toSet(), form.price, form.recipeInstructions, form.recipeIngredients), false)
            .success { uploadMediaFinished(callback) }
        }
      ).error { form.verification.receive(it); callback.notifyFailure(it); }
    }
  }

  /**
   * This runs only after a successful create or update. It clears cached data so that later
   * screens reload it.
   */
  private fun uploadMediaFinished(callback: ResultCallbackWithProgress<DesignUploadModel>) {
    // アップロードが終了したら当該ユーザーお投稿済みタイムラインをこの段階で削除しておく
    DesignTimelineDictionary.instance().remove(UserPostedTimeline.id(listOf(prefs.loggedUserId)))
    // セッションのユーザーデータを再構築するため再ロードを有効化
    PelvofenSession.instance { session -> session.loginUser.clear() }
    callback.notifySuccess(this)
  }

  val salons: MutableList<ServicesSalonsRecordSalonRecord>
    get() = _salons

  /**
   * Import from Instagram is offered only while no media has been added.
   */
  val importedFromInstagramEnabled: Boolean
    get() = form.verification.media.items.isEmpty()

  val instagramAppExists: Boolean
    get() = AppUtils.isAppInstalled("com.instagram.android") && form.instagramId.isEmpty()

  /**
   * Instagramアプリ投稿用の一時メディアファイルのパス取得
   * @return パス（一時ファイルが存在しない場合は空文字）
   */
  val shareableMediaPath: String get() =
    if(!instagramEnabled.isTrue) "" else
      (
        form.verification.media.items
          .filterIsInstance<TemporaryMediaModel>()
          .firstOrNull()?.let {
            // Only the first temporary media item is used. It is copied to a new file in the share
            // directory, named by System.nanoTime().
            val path = it.tempFilePath
            if(path == null) "" else {
              // A video thumbnail marks the item as a movie, which picks the mp4 extension instead
              // of jpg.
              val movie = it.videoThumbnail != null
              val file = File(AppUtils.directorySharePictures, "${System.nanoTime()}.${if(movie) "mp4" else "jpg"}")
              if(!file.exists()) {
                // The parent directories are created before the empty file, so the copy has a
                // target.
                file.parentFile.mkdirs(); file.createNewFile()
              }
              Files.copy(File(path), file)
              file.absolutePath
            }
          }
      ) ?: ""

  val shareableMediaWithVideo: Boolean get() =
    form.verification.media.items
      .filterIsInstance<TemporaryMediaModel>()
      .firstOrNull()?.videoThumbnail != null

  /**
   * Media is released and listeners are notified under the lock. The temp image files are cleared
   * after the lock is released.
   */
  fun release() {
    synchronized(this) {
      form.verification.media.release()
      notifyUpdate()
    }
    AppUtils.clearImageTempFiles()
  }

  fun reload(
    savedInstanceState: Bundle?,
    callback: ResultCallback<DesignUploadModel>
  ) {
    // The form is restored before the async session load, so saved input is in place when the list
    // is rebuilt.
    form.restore(savedInstanceState)
    launch({ PelvofenSession.getLoginUser() }) {
      // When there is no login user, the callback is never notified.
      if (it == null) return@launch
      _salons.clear()
      _salons.addAll(it.salons)
      // A recreated screen reuses the restored form and makes no network request.
      if(savedInstanceState != null) {
        synchronized(this) {
          clear()
          add(form)
          notifyUpdate()
        }
        initInstagramEnabled()
        callback.notifySuccess(this)
        return@launch
      }

      // In create mode the form is prefilled from the thanks record when there is one, and the
      // default setup runs either way.
      if(photoId == 0) {
        // thanks指定があればInputデータを自動生成
        if(thanksId > 0) {
          SalonReservationFetchThanks.api.call(SalonReservationFetchThanks.Request(thanksId))
            .success { thanks -> form.set(thanks.data, it); reloadFinished(it, callback) }
            .error { callback.notifyFailure(it) }
        }
        else reloadFinished(it, callback)
      }
      else {
        // In edit mode the existing photo is fetched. The form is filled from it inside the lock,
        // so observers never see a half-built list.
        PhotoForEdit.api.call(PhotoForEdit.Request(photoId))
          .success { response ->
            synchronized(this) {
              clear()
              form.set(response.data, it)
              add(form)
              notifyUpdate()
            }
            initInstagramEnabled()
            callback.notifySuccess(this)
          }
          .error { callback.notifyFailure(it) }
      }
    }
  }

  /**
   * This resets the tags to every tag listed in the form conditions. It then selects salons: with
   * a salonIdForThanks, only the matching salon is toggled; without one, every salon of the user
   * is toggled. For example, salons 3 and 5 with salonIdForThanks 5 toggle only 5.
   */
  private fun reloadFinished(session: LoginUser.UserData, callback: ResultCallback<DesignUploadModel>) {
    form.tags.clear()
    form.conditions.tags
      .flatMap { it.value }
      .forEach { form.toggleTag(it) }
    form.addRecipeInstructions() // NOTE: 作成モード時に一度だけ実行されるようにするため、レシピインストラクションの初期化を追加しておく

    session.salons.forEach {
      form.salonIdForThanks?.also { s ->
        if(s == it.id) form.toggleSalon(it.id)
      } ?: run { form.toggleSalon(it.id) }
    }
    synchronized(this@DesignUploadModel) {
      clear()
      add(form)
      notifyUpdate()
    }
    initInstagramEnabled()
    callback.notifySuccess(this@DesignUploadModel)
  }

  fun set(imageIntent: Intent?) = form.set(imageIntent)

  fun setProduct(intent: Intent?) = form.setProducts(intent)

  fun removeProduct(item: Either<ServicesPhotosRecipePhotoRecipeProductRecord, ServicesCommerceProductEcProductRecord>) = form.removeProduct(item)

  fun moveProduct(from: ProductUsed, to: ProductUsed) = form.moveProduct(from, to)

  /**
   * When Twitter sharing is on, authorization is checked first. If it fails, the toggle is
   * switched off and the upload is rejected, so the next attempt proceeds without Twitter.
   */
  fun upload(callback: ResultCallbackWithProgress<DesignUploadModel>) {
    callback.notifyProgress(0, "アップロード準備中…")
    if(twitterEnabled.isFalse) uploadMedia(callback)
    else shareabilityModel.reload(object: ResultCallback<ShareabilityModel>() {
      override fun success(response: ShareabilityModel) {
        if(twitterEnabled.isTrue && !(response.isEnabledTw)) {
          twitterEnabled.setFalse()
          callback.notifyFailure(ResponseError.twitterUnauthorized())
        }
        else uploadMedia(callback)
      }
      override fun failure(error: ResponseError) = callback.notifyFailure(error)
    })
  }

  /**
   * Writes the form state into args, which reload later restores from savedInstanceState.
   */
  fun save(args: Bundle) = form.save(args)
}
