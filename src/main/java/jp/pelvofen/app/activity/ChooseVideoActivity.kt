/*
 * Lets the user pick a video through a gallery app and hands it back to the launching activity,
 * optionally after a trimming step. startActivity packs the options into extras that ChooseModel
 * later reads. Child results are deferred: onAfterActivityResult stores an OK result tagged with
 * its request code, and onAfterResume consumes it once storage access is in place. A gallery URI
 * is passed to ChooseModel.add, and a trimming result is forwarded to the caller. While
 * permissions are missing, onAfterResume instead shows a dialog offering the app settings screen
 * and may request them.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import androidx.core.app.ActivityCompat
import jp.pelvofen.app.fragment.VideoGalleryFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.ActivityChooseImageBinding

class ChooseVideoActivity : AbstractFragmentActivity<ActivityChooseImageBinding>() {

    companion object {
        const val EXTRA_VIDEO = "video_path"
        const val EXTRA_THUMBNAIL = "video_thumbnail_path"

        /**
         * Defaults match the fallbacks ChooseModel reads, so the extra keys here must stay in step
         * with those reads.
         */
        @JvmStatic
        fun startActivity(
            activity: Activity,
            trimmingEnabled: Boolean = true,
            audioDisabled: Boolean = true,
            minDuration: Long = 1000000
        ) {
            Intent(activity, ChooseVideoActivity::class.java).let {
                it.putExtra("trimming_enabled", trimmingEnabled)
                it.putExtra("audio_disabled", audioDisabled)
                it.putExtra("min_duration", minDuration)
                activity.startActivityForResult(it, Const.REQUEST_CHOOSE_VIDEO)
            }
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater): ActivityChooseImageBinding {
        return ActivityChooseImageBinding.inflate(inflater, null, false).also {
            loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
        }
    }

    /**
     * Holds one successful child result until the next resume; it is cleared after it is handled.
     */
    private var resultIntent: Intent? = null

    inner class ChooseModel(intent: Intent) : Observable() {
        val trimmingEnabled: Boolean = intent.getBooleanExtra("trimming_enabled", true)

        fun add(uri: String) {
            // With trimming on, the video goes to VideoTrimmingActivity and this activity stays
            // open. With trimming off, the URI is returned at once under EXTRA_VIDEO, and no
            // thumbnail extra is set.
            if (model.trimmingEnabled) {
                VideoTrimmingActivity.start(
                    this@ChooseVideoActivity,
                    Uri.parse(uri),
                    intent.getBooleanExtra("audio_disabled", true),
                    intent.getLongExtra("min_duration", 1000000)
                )
            } else {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(EXTRA_VIDEO, uri)
                })
                finish()
            }
        }
    }

    val model: ChooseModel by lazy {
        ChooseModel(intent)
    }

    fun callGallery() {
        val intent = Intent()
        intent.type = "video/*"
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityForResult(intent, Const.REQUEST_GALLERY)
    }

    override fun homeUp(): Boolean {
        // RESULT_CANCELED is set only when the base homeUp reports that it handled the navigation.
        return super.homeUp().apply { if (this) setResult(Activity.RESULT_CANCELED) }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        val storagePermissions = AppUtils.storagePermissions
        if (storagePermissions.isEmpty()) {
            // The gallery fragment is added only on an empty back stack, so repeated resumes do
            // not stack copies.
            if (notSavedFragmentStateManager.backStackCount == 0) {
                replaceFragment(VideoGalleryFragment::class.java)
            }
            // resultIntentがあれば取得してreset
            resultIntent?.let { re ->
                val requestCode = re.getIntExtra("requestCode", -1)
                // Other request codes, including the -1 fallback, are ignored but still cleared
                // below.
                when (requestCode) {
                    Const.REQUEST_GALLERY -> { // ギャラリーアプリから
                        // A gallery answer with no data throws here.
                        model.add(re.dataString ?: throw AssertionError("illegal operation."))
                    }
                    Const.REQUEST_VIDEO_TRIMMING -> { // ビデオトリミングから
                        setResult(Activity.RESULT_OK, re)
                        finish()
                    }
                }
                resultIntent = null
            }
        } else {
            // permissionなければディレクトリ画面には行けない。
            ConfirmationDialog.show(
                "アクセス権限がありません",
                "写真へのアクセスが制限されています。\n設定画面を開いて、アクセスを許可しますか？",
                cancelable = false,
                negativeText = "許可しない",
                positiveText = "許可する",
                parent = this
            ).apply {
                setNegativeCallback {
                    this@ChooseVideoActivity.homeUp()
                }
                setPositiveCallback {
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + safeContext.packageName)
                    ).let {
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(it)
                    }
                }
            }
            // This dialog appears on every resume while access is missing. The system request
            // follows only when no permission calls for a rationale.
            if (storagePermissions.isNotEmpty() && storagePermissions.map {
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        it
                    )
                }.any { it }) {
                // no-op
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    storagePermissions.toTypedArray(),
                    Const.REQUEST_PERMISSION_CODE
                )
            }
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // A null data still yields an Intent tagged with the request code, so an OK gallery result
        // without data reaches the AssertionError in onAfterResume.
        resultIntent = (data ?: Intent()).putExtra("requestCode", requestCode)
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        // Touching model here creates it if it was never used.
        model.unregisterAllObserver()
    }
}
