/*
 * Drives creating or editing a design photo: it builds one UploadModel from the launch intent,
 * shows its fragments, runs the upload with a progress bar and handles media-picker results. The
 * model is shared state. onAfterCreate restores it, registers an observer that rebuilds the top
 * UploadFragment on each notification, and then reloads it. onAfterSaveInstanceState saves it, and
 * onBeforeDestroy unregisters the observers. After a successful upload in create mode a completion
 * view appears, and its buttons route through HomeActivity schemes; in edit mode the activity
 * returns RESULT_OK with the photo id. homeUp asks for confirmation before an unfinished creation
 * is thrown away.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import java.io.File

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.search.DesignTagChoicesFragment
import jp.pelvofen.kotlin.fragment.design.upload.DesignUploadTagChoicesFragment
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.dialog.SimpleDialog
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ResultCallbackWithProgress
import jp.pelvofen.kotlin.model.photo.PhotoTagCategory
import jp.pelvofen.kotlin.model.photo.upload.UploadModel
import jp.pelvofen.kotlin.model.photo.upload.UploadModelResultCallback
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PelvofenScheme.AppScheme
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.util.Images
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

import kotlin.jvm.JvmStatic

class DesignUploadActivity : AbstractFragmentActivity() {
    @ById(R.id.txt_instagram_message)
    lateinit var txtMessage: View
    @ById(R.id.view_completed_dialog)
    lateinit var viewCompleted: View
    @ById(R.id.btn_upload)
    lateinit var btnUpload: TextView
    /**
     * The model is built on first access, using the launch intent. The photo id is parsed through
     * BundleParser only when createMode holds; otherwise 0 is passed. Example: with no intent data
     * and photo_id 42, createMode is true and the model gets the parsed id. With intent data that
     * does not start with the design-edit path, createMode is false and the model gets 0, whatever
     * photo_id holds.
     */
    val model: UploadModel by lazy {
        var intent = intent
        val photoId = intent.getLongExtra(EXTRA_PHOTO_ID, 0)
        val data = intent.data
        // an existing photo is edited when opened via the design-edit scheme, or otherwise when a photo id was given
        val createMode = data?.let { data.toString().startsWith(AppScheme.DesignEdit.path) } ?: (photoId > 0)
        UploadModel(
                if (createMode) BundleParser(getIntent()).getExLong(EXTRA_PHOTO_ID) else 0
                )
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_design_upload
    }

    @NBClick(R.id.btn_upload)
    fun onClickUpload(v: View) {
        // homeUp runs before the branch, and while the completion view is visible it goes straight
        // to the base homeUp without a dialog. A non-empty shareable path copies the comment to
        // the clipboard and posts the Instagram share scheme with the file's URI and the video
        // flag. An empty path resets the model and temp images and posts the upload scheme again.
        val path = model.shareableMediaPath
        homeUp()
        if (path.isNotEmpty()) {
            AppUtils.copyToClipboard(model.data.comment)
            HomeActivity.postScheme(this, AppScheme.ShareInstagram.path + "?path=" + Images.imageFileUri(File(path)) + "&with_video=" + model.temporaryModel.withVideo)
        } else {
            model.clear()
            AppUtils.clearImageTempFiles()
            HomeActivity.postScheme(this, AppScheme.DesignUpload.path)
        }
    }

    @NBClick(R.id.btn_view)
    fun onClickDesign(v: View) {
        model.clear()
        AppUtils.clearImageTempFiles()
        homeUp()
        HomeActivity.postScheme(this, "${AppScheme.Photo.path}/${model.data.photoId}")
    }

    fun callDesignTagChoicesFragment(category: PhotoTagCategory) {
        replaceFragment(DesignUploadTagChoicesFragment::class.java, DesignTagChoicesFragment.arguments(category.id, model.conditions, true))
    }

    fun requestTwitterCoupling() {
        AccountEditActivity.startActivity(this, WebAppContext.TwitterCoupling)
    }

    /**
     * Keeps the arguments of an UploadFragment already on the back stack, or an empty Bundle if
     * there is none. The whole stack is then cleared and a fresh UploadFragment replaces it.
     */
    fun callTopFragment() {
        val tag = UploadFragment::class.java.simpleName
        val args = notSavedFragmentStateManager.removeBackStack(tag)?.getArgs() ?: Bundle()
        notSavedFragmentStateManager.clearAllBackStack()
        replaceFragment(UploadFragment::class.java, args)
    }

    fun upload(snsFailureCallback: (Boolean) -> Unit) {
        showProgress()
        // The maximum is one step per un-uploaded temporary item plus three, so two pending items
        // give a maximum of 5.
        setMaxProgress(model.temporaryModel.unUploadedTemporarySize + 3)
        model.upload(object : ResultCallbackWithProgress<UploadModel>(this) {
            override fun finish() {
                hideProgress()
            }

            override fun success(response: UploadModel) {
                // In create mode this shows the completion view and labels the button by whether a
                // shareable media path exists. In edit mode it clears the model, shows a toast and
                // closes with RESULT_OK, carrying the photo id back to the caller of
                // startActivity.
                if (model.createMode) {
                    FirebaseManager.Event.UploadDesign.send(model.data.photoId)
                    viewCompleted.visibility = View.VISIBLE
                    val visible = model.shareableMediaPath.isNotEmpty()
                    txtMessage.visibility = ViewUtil.getVisible(visible)
                    btnUpload.text = if (visible) {
                        "Instagramのフィードに投稿する"
                    } else {
                        "続けて投稿する"
                    }
                } else {
                    model.clear()
                    AppToast.instance().show(getString(R.string.msg_success_update))
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_PHOTO_ID, model.data.photoId))
                    homeUp()
                }
            }

            override fun progress(progress: Int, message: String) {
                setProgress(progress, message)
            }
        }, snsFailureCallback)
    }

    fun cancel() {
        model.clear()
        homeUp()
        HomeActivity.postScheme(this, "")
    }

    override fun homeUp(): Boolean {
        // The exit is confirmed only when one fragment is on the stack, the model is in create
        // mode and the completion view is hidden. Returning false keeps the activity open until
        // the user picks discard. Discard cancels and destroys the model, deletes temp images and
        // then calls the base homeUp.
        if (notSavedFragmentStateManager.getBackStackCount() == 1 && model.createMode) {
            if (viewCompleted.visibility == View.GONE) {
                ConfirmationDialog.show("編集を破棄しますか？", negativeLabel = "キャンセル", positiveLabel = "破棄する", parent = this)
                        .setPositiveCallback {
                            model.cancel()
                            model.onDestroy()
                            AppUtils.clearImageTempFiles()
                            super@DesignUploadActivity.homeUp()
                        }
                return false
            }
        }
        return super.homeUp()
    }

    /**
     * Instagram data is parsed first because receivedMediaIntent is told whether an instagramId
     * was found.
     */
    private fun parseMediaIntent(data: Intent) {
        model.parseInstagramData(data)
        model.temporaryModel.receivedMediaIntent(data, model.data.instagramId.isNotEmpty())
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        model.onRestore(savedInstanceState)
        // Starts as true after a restore, so the launch intent's media is parsed at most once, on
        // the first observer notification of a fresh start. Later notifications only rebuild the
        // top fragment.
        var launchMediaParsed = savedInstanceState != null
        model.registerObserver(AbstractObserver(this) {
            callTopFragment()
            if (!launchMediaParsed && model.createMode) {
                launchMediaParsed = true
                parseMediaIntent(intent)
            }
        })
        showLoading()
        model.reload(object : UploadModelResultCallback(this) {
            override fun finish() {
                hideLoading()
            }

            // Both logout and close release the model first, and the dialog is not cancelable, so
            // one of the two must be chosen.
            override fun onPermissionDenied() {
                SimpleDialog.show(this@DesignUploadActivity, message = "写真情報を取得できませんでした。間違ったアカウントでログインしている可能性があります。正しいアカウントでもう一度ログインしてください。", positiveLabel = "ログアウト", negativeLabel = "閉じる", cancelable = false)
                        .apply {
                            setPositiveCallback {
                                model.onDestroy()
                                HomeActivity.logout(applicationContext)
                            }
                            setNegativeCallback {
                                model.onDestroy()
                                this@DesignUploadActivity.finish()
                            }
                        }
            }
        })
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // A cancelled picker in create mode, with no image that has a visible media URI, closes
        // the activity. An empty image list also counts, since all() is true for it. Past this
        // point only RESULT_OK is handled, and a null data intent is ignored.
        if (resultCode == RESULT_CANCELED && model.createMode
                && model.temporaryModel.getImages().all { it.visibleMediaUri == null }) {
            finish()
            return
        }
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == Const.REQUEST_CHOOSE_IMAGE || requestCode == Const.REQUEST_CHOOSE_VIDEO) {
            parseMediaIntent(data ?: return)
        } else if (requestCode == Const.REQUEST_COUPLING_TW) {
            // returned from Twitter coupling
            prefs.setTwitterShareable(true)
        }
    }

    override fun onAfterSaveInstanceState(outState: Bundle) {
        super.onAfterSaveInstanceState(outState)
        // Pairs with model.onRestore in onAfterCreate.
        model.onSave(outState)
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        // Releases the observer registered in onAfterCreate.
        model.unregisterAllObserver()
    }

    companion object {
        private const val EXTRA_PHOTO_ID = "photo_id"

        /**
         * Starts the activity for a result under REQUEST_DESIGN_UPLOAD. photoId defaults to 0 and
         * both video extras default to empty strings.
         */
        @JvmStatic fun startActivity(activity: Activity, photoId: Long = 0, videoUri: String = "", videoThumbnailUri: String = "") {
            activity.startActivityForResult(
                    Intent(activity, DesignUploadActivity::class.java)
                            .putExtra(EXTRA_PHOTO_ID, photoId)
                            .putExtra("video_path", videoUri)
                            .putExtra("video_thumbnail_path", videoThumbnailUri)
                    , Const.REQUEST_DESIGN_UPLOAD)
        }
    }
}
