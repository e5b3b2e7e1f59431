/*
 * Runs the screen for creating or editing a design photo album. startActivity packs a photo id, an
 * album id and a cache flag into the intent, and DesignAlbumUpdateModel reads them back.
 * onAfterCreate wires the view holders, the update button and a form observer, restores saved form
 * state, then calls fetch to fill the form from the login user and, in edit mode, the stored
 * album. The update button runs model.update, which encodes the cover image and calls the create
 * or update API. The activity then scrolls to a failed field, shows an error dialog, or finishes
 * with the album id and title as its result.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Base64
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import jp.pelvofen.app.api.generated.PhotoAlbumCreate
import jp.pelvofen.app.api.generated.PhotoAlbumUpdate
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.fragment.dialog.album.DesignAlbumChooseItemDialog
import jp.pelvofen.app.model.album.timeline.DesignAlbumDictionary
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.Base64Encoder
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.cache.DesignAlbumIdsByPhotos
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.photo.album.AlbumInputData
import jp.pelvofen.app.view.photo.album.AlbumInputHolder
import jp.pelvofen.app.view.photo.album.AlbumOtherHolder
import jp.pelvofen.databinding.ActivityDesignAlbumEditBinding
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async

class DesignAlbumEditActivity: AbstractActivity<ActivityDesignAlbumEditBinding>() {
    companion object {
        /**
         * EXTRA_ALBUM_ID is also the key under which finishWithResult returns the album id to the
         * caller.
         */
        private const val EXTRA_PHOTO_ID = "photo_id"
        private const val EXTRA_ALBUM_ID = "album_id"
        private const val EXTRA_CLEAR = "clear_cache_albums_enabled"

        @JvmStatic
        fun startActivity(
            activity: Activity,
            photoId: Int = 0,
            albumId: Int = 0,
            clearCacheAlbumsEnabled: Boolean = true
        ) {
            // A photoId or albumId of 0 means none: the model only keeps a photo id above 0, and
            // the album id is passed unchanged to AlbumForm. The caller gets the outcome back
            // under REQUEST_DESIGN_ALBUM_UPDATE.
            val intent = Intent(activity, DesignAlbumEditActivity::class.java)
            intent.putExtra(EXTRA_PHOTO_ID, photoId)
            intent.putExtra(EXTRA_ALBUM_ID, albumId)
            intent.putExtra(EXTRA_CLEAR, clearCacheAlbumsEnabled)
            activity.startActivityForResult(intent, Const.REQUEST_DESIGN_ALBUM_UPDATE)
        }
    }

    override val toolbar: Toolbar get() {
        return binding.toolBar
    }

    override fun generateViewBinding(inflater: LayoutInflater): ActivityDesignAlbumEditBinding {
        // The loading holder is attached at inflation so showLoading and hideLoading have a view
        // to drive.
        return ActivityDesignAlbumEditBinding.inflate(inflater, null, false).apply {
            loadingHolder = NBLoadingHolder(includeLayoutLoading)
        }
    }

    private val titleHolder by lazy {
        AlbumInputHolder(binding.includeLayoutInputAlbum.includeRowEditInputTitle)
    }

    private val descriptionHolder by lazy {
        AlbumInputHolder(binding.includeLayoutInputAlbum.includeRowEditInputDescription)
    }

    /**
     * Assigned in onAfterCreate; onBeforeDestroy calls onDestroy on it, so creation must have run
     * first.
     */
    private lateinit var otherHolder: AlbumOtherHolder

    val model by lazy {
        DesignAlbumUpdateModel(intent)
    }

    /**
     * Saving the form here lets model.form.onRestore bring back unsent edits after the activity is
     * recreated.
     */
    override fun onAfterSaveInstanceState(outState: Bundle) {
        super.onAfterSaveInstanceState(outState)
        model.form.onSave(outState)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        otherHolder = AlbumOtherHolder(binding.includeLayoutInputAlbum).also { it ->
            it.setParentTraceable { this@DesignAlbumEditActivity }
        }
        // The screen title follows form.editMode, while the button text below follows albumId > 0.
        title = if (model.form.editMode) "アルバム編集" else "新規アルバム作成"

        binding.btnUpdate.setOnClickListener {
            showLoading()
            // Loading is hidden before the result is examined, so it clears on both success and
            // failure.
            launch({ model.update() }, this@DesignAlbumEditActivity) { result ->
                this@DesignAlbumEditActivity.hideLoading()

                result.error?.let { error ->
                    val fields = error.data.field.nested
                    // Title errors are checked first, so if both title and description fail the
                    // view scrolls to the top. Errors on neither field fall through to a message
                    // dialog.
                    when {
                        fields["title"] != null -> {
                            binding.nestedScrollView.smoothScrollTo(0, 0)
                        }
                        fields["description"] != null -> {
                            binding.nestedScrollView.smoothScrollTo(0, binding.includeLayoutInputAlbum.includeRowEditInputDescription.layoutInput.bottom)
                        }
                        else -> {
                            MessageDialog.show(
                                "エラー",
                                error.message,
                                parent = this@DesignAlbumEditActivity)
                        }

                    }
                } ?: result.value?.let { pair ->
                    if (model.form.albumId == 0 && model.photoIds.isEmpty()) {
                        // A new album made without a starting photo offers to add photos.
                        // pair.first is the album id and pair.second the title, as built in
                        // update.
                        val dialog = ConfirmationDialog.show(
                            message = "アルバムを作成しました",
                            negativeText = "アルバム一覧へ",
                            positiveText = "写真追加",
                            parent = this@DesignAlbumEditActivity)

                        // The activity finishes only once the chooser reports that photos were
                        // added.
                        dialog.setPositiveCallback {
                            DesignAlbumChooseItemDialog.show(
                                albumId = pair.first,
                                isDefault = false,
                                nbProgressDelegate = this@DesignAlbumEditActivity,
                                parent = this@DesignAlbumEditActivity
                            ).setAddedCallback {
                                AppToast.instance().show("ネイル写真を追加しました")
                                finishWithResult(pair.second, pair.first)
                            }
                        }

                        dialog.setNegativeCallback {
                            finishWithResult(pair.second, pair.first)
                        }
                    } else {
                        // The toast appears only for an existing album. A new album created from a
                        // photo finishes without one.
                        if (model.form.albumId > 0) {
                            AppToast.instance().show("「${pair.second}」を更新しました")
                        }
                        finishWithResult(pair.second, pair.first)
                    }
                }
            }
        }

        // Each form notification refreshes the other-settings holder and relabels the button as
        // update or create.
        model.form.registerObserver(AbstractObserver(this) {
            otherHolder.notifyItemChanged(model.form)
            binding.btnUpdate.text = if (model.form.albumId > 0) "アルバムを更新する" else "アルバムを作成する"
        })
        model.form.onRestore(savedInstanceState)
        model.fetch()
    }

    /**
     * Returns RESULT_OK with the title under "title" and the album id under EXTRA_ALBUM_ID.
     */
    private fun finishWithResult(
            title: String,
            albumId: Int) {
        val data = Intent()
        data.putExtra("title", title)
        data.putExtra(EXTRA_ALBUM_ID, albumId)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // A result with no data is ignored.
        data ?: return

        if (requestCode == Const.REQUEST_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK) {
            // A chosen image is stored in the form only for an OK result to REQUEST_CHOOSE_IMAGE.
            model.form.set(data.getSerializableExtra("result") as ChooseImageResult)
        }
    }

    override fun homeUp(): Boolean {
        // Returns false at once, so leaving waits for the dialog. Only the positive choice drops
        // observers, clears the form image, marks the result as cancelled and runs the base
        // home-up.
        ConfirmationDialog.show(
            title = "編集中の内容を破棄しますか？",
            negativeText = "キャンセル",
            positiveText = "破棄する",
            parent = this
        ).setPositiveCallback {
            model.form.unregisterAllObserver()
            model.form.clearImage()
            setResult(Activity.RESULT_CANCELED)
            super.homeUp()
        }
        return false
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        model.form.unregisterAllObserver()
        titleHolder.onDestroy()
        descriptionHolder.onDestroy()
        otherHolder.onDestroy()
    }

    /**
     * Holds the form and the request inputs taken from the intent, and does the loading and saving
     * for the activity.
     */
    inner class DesignAlbumUpdateModel(intent: Intent) {
        /**
         * Lazy, so the album id is read from the intent on first use; a missing extra gives 0.
         */
        val form by lazy { AlbumForm(intent.getIntExtra(EXTRA_ALBUM_ID, 0)) }
        val photoIds = ArrayList<Int>()
        /**
         * Defaults to false when the extra is missing, although startActivity's own default is
         * true.
         */
        val clearCacheAlbumsEnabled = intent.getBooleanExtra(EXTRA_CLEAR, false)

        /**
         * Only a positive photo id is kept, so photoIds holds zero or one entry.
         */
        init {
            val photoId = intent.getIntExtra(EXTRA_PHOTO_ID, 0)
            if (photoId > 0) {
                photoIds.add(photoId)
            }
        }

        /**
         * Pushes the form's verified title and description into their input holders with
         * placeholder text. Only the description accepts multiple lines.
         */
        private fun notifyInputHolder(activity: DesignAlbumEditActivity) {
            activity.titleHolder.notifyItemChanged(AlbumInputData(
                activity.model.form.verification.title,
                "アルバムのタイトルを入力してください",
                InputType.TYPE_CLASS_TEXT
            ))

            activity.descriptionHolder.notifyItemChanged(AlbumInputData(
                activity.model.form.verification.description,
                "アルバムの説明を入力してください",
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            ))
        }

        fun fetch() {
            val activity = this@DesignAlbumEditActivity
            activity.showLoading()

            // A null login user ends the load with the form left unset.
            launch({ PelvofenSession.getLoginUser() }, activity) { user ->
                activity.hideLoading()

                user ?: return@launch

                // In edit mode the album is looked up by id with true as the second argument. An
                // error is dropped silently, and a null value without an error raises
                // AssertionError.
                if (form.editMode) {
                    launch({
                        DesignAlbumDictionary.instance().get(form.albumId, true)
                    }, activity) { result ->
                        if (result.error != null) {
                            return@launch
                        }

                        val album = result.value ?: throw AssertionError("illegal operation.")

                        form.set(user, album)
                        notifyInputHolder(activity)
                    }

                } else {
                    // A new album fills the form from the user alone.
                    form.set(user, null)
                    notifyInputHolder(activity)
                }
            }
        }

        suspend fun update(): Result<Pair<Int, String>> {
            val activity = this@DesignAlbumEditActivity
            // Keeps only salons marked true and maps them to ids; for example {salon 3: true,
            // salon 5: false} gives [3].
            val salonIds = form.memberSalons.filter { (_, select) ->
                select
            }.keys.map { salon ->
                salon.id
            }

            // Turns the callback-based API into a suspend result. Every success and error branch
            // below resumes exactly once, with either (album id, title) or the error.
            return suspendCoroutine { continuation ->
                launch({
                    /**
                     * base64化
                     */
                    async {
                        // A null cover image stays null. A value starting with http:// or https://
                        // is sent unchanged. Anything else is read as a local file path and sent
                        // as "blob:" plus NO_WRAP Base64, for example "/data/x.jpg" becomes
                        // "blob:<base64>".
                        form.coverImage?.let { source ->
                            if (Regex("^https?://.+").find(source) == null) {
                                "blob:" + Base64Encoder().encode(File(source), Base64.NO_WRAP)
                            } else {
                                source
                            }
                        }
                    }.await()
                }, activity) { coverImage_ ->
                    val title = form.verification.title.input ?: ""
                    // A missing title or description is sent as an empty string.
                    val description = form.verification.description.input ?: ""

                    if (form.editMode) {
                        // The salon ids go out as a set, so duplicate ids are sent once.
                        PhotoAlbumUpdate.api.call(PhotoAlbumUpdate.Request(
                            id = form.albumId,
                            title = title,
                            description = description,
                            coverImage = coverImage_,
                            `public` = form.isPublic,
                            salonIds = salonIds.toSet()
                        ), false).success {
                            // The timeline cache is cleared only when the caller asked for it.
                            if (clearCacheAlbumsEnabled) {
                                DesignAlbumsDictionary.instance().get("my_design_album_timeline")?.clear()
                            }
                            // Dropping the cached album makes the next lookup fetch the edited
                            // version.
                            DesignAlbumDictionary.instance().remove(form.albumId)
                            form.clearImage()
                            continuation.resume(Result(Pair(form.albumId, title)))
                        }.error {
                            // The verification object keeps the error for the inputs, and the same
                            // error goes back to the activity to choose where to scroll.
                            form.verification.receive(it)
                            continuation.resume(Result(it))
                        }

                    } else {
                        // A create also sends the starting photo ids, and on success it.data is
                        // the new album id.
                        PhotoAlbumCreate.api.call(PhotoAlbumCreate.Request(
                            title = title,
                            description = description,
                            coverImage = coverImage_,
                            `public` = form.isPublic,
                            photoIds = photoIds,
                            salonIds = salonIds.toSet()
                        ), false).success {
                            if (clearCacheAlbumsEnabled) {
                                DesignAlbumsDictionary.instance().get("my_design_album_timeline")?.clear()
                            }
                            DesignAlbumDictionary.instance().remove(it.data)
                            form.clearImage()
                            // Links the new album id to each starting photo in the album-by-photo
                            // cache.
                            DesignAlbumIdsByPhotos.instance().add(it.data, *photoIds.toIntArray())

                            continuation.resume(Result(Pair(it.data, title)))
                        }.error {
                            form.verification.receive(it)
                            continuation.resume(Result(it))
                        }
                    }
                }
            }
        }
    }
}
