/*
 * Lets the user create a design album or edit an existing one, setting title, description,
 * visibility, member salons and a cover image. The activity is opened for a result with an album
 * id, where a value above zero means edit mode, and an optional photo id. The inner model first
 * loads the user's salons and, in edit mode, the album itself, then notifies its observer to
 * refresh the cover views and salon list. A chosen cover comes back from ChooseImageActivity
 * through onAfterActivityResult into the model. Saving sends a create or update request, drops
 * cached album data and finishes with the title and album id; the cover path and its changed flag
 * survive saved instance state.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File
import jp.pelvofen.R
import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.api.album.CreateDesignAlbum
import jp.pelvofen.kotlin.api.album.DesignAlbumCoverImage
import jp.pelvofen.kotlin.api.album.UpdateDesignAlbum
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.dialog.album.DesignAlbumChooseItemDialog
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.album.DesignAlbumDictionary
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.session.LoginUser
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.AlbumData
import jp.pelvofen.kotlin.view.binder.AlbumDataHolder
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class DesignAlbumEditActivity : AbstractActivity() {

    /**
     * Lazy, so the intent is read on first use, which is in onAfterCreate once the activity has
     * its intent.
     */
    val model: DesignAlbumUpdateModel by lazy { DesignAlbumUpdateModel(intent) }
    lateinit var dataHolder: AlbumDataHolder
    override val layoutResourceId: Int = R.layout.activity_design_album_edit

    @ById(R.id.img_cover)
    lateinit var imageCover: SimpleDraweeView

    @ById(R.id.btn_add_cover_image)
    lateinit var btnAddImage: View

    @ById(R.id.layout_cover_image)
    lateinit var layoutCoverImage: View

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, photoId: Long = 0, albumId: Int = 0, clearCacheAlbumsEnabled: Boolean = true) {
            activity.startActivityForResult(Intent(activity, DesignAlbumEditActivity::class.java)
                    .putExtra("photo_id", photoId)
                    .putExtra("album_id", albumId)
                    .putExtra("clear_cache_albums_enabled", clearCacheAlbumsEnabled), Const.REQUEST_DESIGN_ALBUM_UPDATE)
        }
    }

    /**
     * Pairs a salon with its selection state; isSelected is mutable so toggleSalon can flip it in
     * place.
     */
    inner class SalonItem(val salon: Salon, var isSelected: Boolean)

    inner class DesignAlbumUpdateModel(intent: Intent) : Observable() {
        val photoIds = mutableListOf<Long>()
        var designAlbum: DesignAlbum? = null
        var coverImage: String? = null
        val editMode: Boolean
        /**
         * Becomes true only in edit mode, after the cover is removed or replaced; it decides what
         * update sends for the cover and stops fetch from overwriting the user's choice.
         */
        private var coverImageUpdated: Boolean = false
        private val clearCacheAlbumsEnabled = intent.getBooleanExtra("clear_cache_albums_enabled", false)

        val albumId = intent.getIntExtra("album_id", 0)
        /**
         * Keyed by salon id and rebuilt on every fetch from the logged-in user's salons.
         */
        val memberSalons = mutableMapOf<Int, SalonItem>()

        // Remote URLs are used as they are, local paths are turned into file URIs
        val coverImageUri get() = coverImage?.let { if (Regex("(https?).+").find(it) == null) Uri.fromFile(File(it)).toString() else it }
        /**
         * Drives whether the add button or the cover layout is visible.
         */
        val hasCoverImage get() = coverImage != null

        /**
         * An unknown salon id does nothing, and observers are not notified.
         */
        fun toggleSalon(salonId: Int) {
            synchronized(this) {
                memberSalons[salonId]?.run { isSelected = !this.isSelected }
            }
        }

        fun deleteCoverImage() {
            synchronized(this) {
                // In create mode the flag stays false, because create always sends whatever
                // coverImage holds.
                if (editMode) coverImageUpdated = true
                release()
                notifyUpdate()
            }
        }

        /**
         * Clears the previous cover first, deleting its local file and, in edit mode, marking the
         * change, then takes the first chosen file; an empty result leaves the cover null.
         */
        fun setCoverImage(data: Intent) {
            deleteCoverImage()
            synchronized(this) {
                val result = data.getSerializableExtra("result") as ChooseImageResult
                coverImage = result.choseFiles.firstOrNull()
                notifyUpdate()
            }
        }

        /**
         * albumId and photoIds are declared above this block, so both are already initialised
         * here; a photo id of zero or below leaves photoIds empty.
         */
        init {
            editMode = albumId > 0
            intent.getLongExtra("photo_id", 0).let { photoId ->
                if (photoId > 0) photoIds.add(photoId)
            }
        }

        /**
         * Runs in two stages: the user's salons are loaded unselected, then in edit mode the album
         * is loaded and its salons are marked; create mode reports success with null. A failure at
         * either stage reports failure.
         */
        fun fetch(callback: ResultCallback<DesignAlbum?>) {
            PelvofenSession.instance { session ->
                session.loginUser.getUser(session, object : ResultCallback<LoginUser.UserData>() {
                    override fun success(response: LoginUser.UserData) {
                        memberSalons.clear()
                        response.salons.forEach {
                            memberSalons[it.id] = SalonItem(it, false)
                        }
                        if (!editMode) {
                            notifyUpdate()
                            callback.notifySuccess(null)
                        } else DesignAlbumDictionary.instance().get(true, albumId, callback = object : ResultCallback<DesignAlbum>() {
                            override fun success(response: DesignAlbum) {
                                designAlbum = response
                                // A cover the user changed, for example one restored from saved
                                // state, is kept instead of the server's 1280 image URL.
                                if (!coverImageUpdated) coverImage = response.coverImage?.get_w_Url(NBImage.Size._1280)
                                response.salons.forEach {
                                    // Album salons the user does not belong to are skipped by the
                                    // safe call.
                                    memberSalons[it.id]?.isSelected = true
                                }
                                notifyUpdate()
                                callback.notifySuccess(response)
                            }

                            override fun failure() {
                                callback.notifyFailure()
                            }
                        })
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        }

        fun update(data: AlbumData, callback: ResultCallback<Int>) {
            val selectedSalons = memberSalons.filterValues { it.isSelected }.keys

            // In edit mode the cover is sent either as a new file, or null if it was removed, or
            // as the unchanged URL. For example, an untouched cover gives (null, url), and a
            // replaced one gives (file, null).
            val request: ResponseIsJsonObject<Int> = if (editMode) UpdateDesignAlbum(
                    albumId,
                    data.title,
                    data.description,
                    data.isPublic,
                    selectedSalons.toList(),
                    DesignAlbumCoverImage(if (coverImageUpdated) { coverImage?.let { File(it) } } else null, if (!coverImageUpdated) coverImage else null)
            ) else CreateDesignAlbum(
                    data.title,
                    data.description,
                    data.isPublic,
                    photoIds.toList(),
                    selectedSalons.toList(),
                    coverImage?.run { File(this) }
            )

            request.success {
                // The logged-in user's albums list cache is dropped only if the opener allowed it;
                // the saved album's own entry is always dropped.
                if (clearCacheAlbumsEnabled) DesignAlbumsDictionary.instance().remove(prefs.loggedUserId)
                DesignAlbumDictionary.instance().remove(it)
                // Deletes the uploaded local cover file; an unchanged cover is a URL, so only the
                // reference is cleared. On failure the file stays so the user can retry.
                release()
                callback.notifySuccess(it)
            }
                    .failure {
                        callback.notifyFailure()
                    }
                    .execute()
        }

        /**
         * For a URL, File.exists is false, so nothing on disk is touched. This does not notify
         * observers, while deleteCoverImage does.
         */
        fun release() {
            coverImage?.let {
                File(it).apply {
                    if (exists()) delete()
                }
            }
            coverImage = null
        }

        fun onRestore(savedInstanceState: Bundle?) {
            coverImage = savedInstanceState?.getString("cover_image_path")
            coverImageUpdated = savedInstanceState?.getBoolean("update_cover_image") ?: false
        }

        fun onSave(outState: Bundle) {
            if (coverImage != null) outState.putString("cover_image_path", coverImage)
            outState.putBoolean("update_cover_image", coverImageUpdated)
        }
    }

    @NBClick(R.id.btn_close)
    fun onClickClose(v: View) {
        // The result is set before homeUp because homeUp only asks for confirmation; discarding
        // leaves it canceled.
        setResult(Activity.RESULT_CANCELED)
        homeUp()
    }

    @NBClick(R.id.btn_finish)
    fun onClickCreate(v: View) {
        // When getData returns null, nothing is sent and no loading indicator is shown.
        dataHolder.getData()?.let { data ->
            showLoading()
            model.update(data, object : ResultCallback<Int>(this@DesignAlbumEditActivity) {
                override fun success(response: Int) {
                    // A newly created album with no starting photo gets a dialog offering to add
                    // photos or go to the list. In the add path, completed runs only once items
                    // are added.
                    if (!model.editMode && model.photoIds.isEmpty()) {
                        val dialog = ConfirmationDialog.show(
                                title = "アルバムを作成しました",
                                cancelMessage = "アルバム一覧へ",
                                positiveMessage = "写真追加",
                                parent = this@DesignAlbumEditActivity)
                        dialog.setPositiveCallback {
                            DesignAlbumChooseItemDialog.show(response, false, this@DesignAlbumEditActivity, this@DesignAlbumEditActivity)
                                    .setAddedCallback {
                                        AppToast.instance().show("ネイル写真を追加しました")
                                        completed(data.title, response)
                                    }
                        }
                        dialog.setNegativeCallback {
                            completed(data.title, response)
                        }
                    } else {
                        if (model.editMode) AppToast.instance().show("「${data.title}」を更新しました")
                        completed(data.title, response)
                    }
                }

                // Hides the indicator shown before the request.
                override fun finish() {
                    hideLoading()
                }
            })
        }
    }

    internal fun completed(title: String, albumId: Int) {
        // Returns the title and album id to the caller that started this activity with
        // REQUEST_DESIGN_ALBUM_UPDATE.
        setResult(RESULT_OK, Intent().putExtra("title", title).putExtra("album_id", albumId))
        finish()
    }

    @NBClick(R.id.btn_add_cover_image)
    fun onClickAddImage(v: View) {
        // One image with cropping; the pick comes back through onAfterActivityResult.
        ChooseImageActivity.startActivity(this, maxSelectCount = 1, cropEnabled = true)
    }

    @NBClick(R.id.btn_remove_cover_image)
    fun onClickRemoveImage(v: View) {
        model.deleteCoverImage()
    }

    override fun onAfterSaveInstanceState(outState: Bundle) {
        super.onAfterSaveInstanceState(outState)
        model.onSave(outState)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        // The cover is made square at half the width left after px(32); if px(32) gives 96 on a
        // 1080-wide window, each side is (1080 - 96) / 2 = 492.
        imageCover.layoutParams.apply {
            width = (windowWidth - px(32)) / 2
            height = width
        }

        // Restoring and registering the observer come before fetch, and dataHolder is assigned
        // before fetch, whose callbacks are the first notifications here.
        model.onRestore(savedInstanceState)
        model.registerObserver(AbstractObserver(this) {
            btnAddImage.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(!model.hasCoverImage))
            layoutCoverImage.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(model.hasCoverImage))
            imageCover.setImageURI(model.coverImageUri)
            dataHolder.updateSalons()
        })

        dataHolder = AlbumDataHolder(window.decorView).apply { setParentTraceable { this@DesignAlbumEditActivity } }
        title = if (model.editMode) "アルバム編集" else "新規アルバム作成"
        if (model.editMode) dataHolder.setButtonTextMessage("アルバムを更新する")

        showLoading()
        model.fetch(object : ResultCallback<DesignAlbum?>(this@DesignAlbumEditActivity) {
            override fun success(response: DesignAlbum?) {
                // Create mode gets an empty title and description and a public album.
                dataHolder.notifyItemChanged(AlbumData(response?.title ?: "", response?.description ?: "", response?.isPublic ?: true))
            }

            override fun finish() {
                hideLoading()
            }
        })
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Only a successful image choice with data updates the cover; other results are ignored.
        if (data == null) return
        if (requestCode == Const.REQUEST_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK) {
            model.setCoverImage(data)
        }
    }

    /**
     * Always returns false at once. Leaving happens only on the dialog's positive button, which
     * deletes any local cover file first.
     */
    override fun homeUp(): Boolean {
        ConfirmationDialog.show("編集中の内容を破棄しますか？", cancelMessage = "キャンセル", positiveMessage = "破棄する", parent = this)
            .setPositiveCallback {
                model.release()
                super.homeUp()
            }
        return false
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        // Observers are dropped so model notifications stop reaching this activity's views after
        // destruction.
        model.unregisterAllObserver()
        dataHolder.onDestroy()
    }
}
