/*
 * Lets the user pick one video and returns it to the caller as the activity result. ChooseModel
 * reads the trimming flag from the launching intent and either sends the picked URI to the
 * trimming screen or returns it at once. Results from the gallery or trimming screen are only
 * stashed in onAfterActivityResult and handled in onAfterResume, after storage permissions are
 * granted and the gallery fragment is in place. Without permissions, a dialog offers the app
 * settings.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.VideoGalleryFragment
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.Const

class ChooseVideoActivity : AbstractFragmentActivity() {

    companion object {

        const val EXTRA_VIDEO = "video_path"
        const val EXTRA_THUMBNAIL = "video_thumbnail_path"

        /**
         * The caller must handle Const.REQUEST_CHOOSE_VIDEO; the trimming flag also defaults to
         * true when read back.
         */
        @JvmStatic
        fun startActivity(activity: Activity, trimmingEnabled: Boolean = true) {
            val intent = Intent(activity, ChooseVideoActivity::class.java)
            intent.putExtra("trimming_enabled", trimmingEnabled)
            activity.startActivityForResult(intent, Const.REQUEST_CHOOSE_VIDEO)
        }
    }

    /**
     * onAfterActivityResultで受け取った結果を一時的に保持するための変数
     */
    private var resultIntent: Intent? = null

    val model: ChooseModel by lazy {
        ChooseModel(intent)
    }

    inner class ChooseModel(intent: Intent) : Observable() {
        private val trimmingEnabled = intent.getBooleanExtra("trimming_enabled", true)

        /**
         * With trimming on, the final result arrives later under REQUEST_VIDEO_TRIMMING rather
         * than finishing here.
         */
        fun add(uri: String) {
            if (model.trimmingEnabled) {
                VideoTrimmingActivity.start(this@ChooseVideoActivity, Uri.parse(uri))
            } else {
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_VIDEO, uri))
                finish()
            }
        }
    }

    fun callGallery() {
        val intent = Intent()
        intent.type = "video/*"
        intent.action = Intent.ACTION_GET_CONTENT
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(intent, Const.REQUEST_GALLERY)
    }

    override fun homeUp(): Boolean {
        return super.homeUp().also {
            // Marks the result cancelled only when the base class handled the up navigation.
            if (it) {
                setResult(Activity.RESULT_CANCELED)
            }
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()

        val permissions = AppUtils.getStoragePermissions()
        if (permissions.isEmpty()) {
            // Adds the gallery fragment only when the back stack is empty, so later resumes do not
            // stack another copy.
            if (notSavedFragmentStateManager.backStackCount == 0) {
                replaceFragment(VideoGalleryFragment::class.java)
            }
            // 写真選択Activityから戻ったあとにfragmentが生成されるまで待ってから代入
            resultIntent?.run {
                val requestCode = getIntExtra("requestCode", -1)
                if (requestCode == Const.REQUEST_GALLERY) {
                    model.add(dataString ?: throw AssertionError("illegal operation."))
                } else if (requestCode == Const.REQUEST_VIDEO_TRIMMING) {
                    // Forwards the trimming intent unchanged, including the added requestCode
                    // extra.
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
                // Cleared so a later resume does not handle the same result twice.
                resultIntent = null
            }
        } else {
            val dialog = ConfirmationDialog.show(
                    "アクセス権限がありません",
                    "写真へのアクセスが制限されています。\n設定画面を開いて、アクセスを許可しますか？",
                    "許可しない",
                    "許可する",
                    cancelable = false,
                    parent = this
            )
            dialog.setNegativeCallback { homeUp() }
            dialog.setPositiveCallback {
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + dialog.safeContext.packageName)
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                dialog.startActivity(intent)
            }

            // Requests directly only when no permission needs a rationale; otherwise only the
            // dialog's settings route remains.
            if (permissions.isNotEmpty() && permissions.map {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, it)
                }.all { it.not() }) {

                ActivityCompat.requestPermissions(
                    this,
                    permissions.toTypedArray(),
                    Const.REQUEST_PERMISSION_CODE
                )
            }
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // A missing data intent becomes an empty one, and requestCode is stored as an extra
        // because onAfterResume only sees the intent.
        resultIntent = (data ?: Intent()).putExtra("requestCode", requestCode)
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()

        // Reading model here creates it if it was never used.
        model.unregisterAllObserver()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_choose_image
    }
}
