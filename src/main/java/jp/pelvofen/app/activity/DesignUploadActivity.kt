/*
 * Hosts the design upload screen in a single fragment container. On first creation it works out a
 * photo id and a thanks id from the launching intent and passes both to UploadFragment as
 * arguments. Home up checks the fragment's completed view: while that view is gone, the user must
 * confirm discarding the edit, and confirming releases the fragment's origin model and finishes.
 * startActivity launches this screen for a result under the design upload request code.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Const
import jp.pelvofen.databinding.FragmentUploadBinding
import jp.pelvofen.databinding.LayoutFragmentBinding

class DesignUploadActivity : AbstractFragmentActivity<LayoutFragmentBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): LayoutFragmentBinding {
        return LayoutFragmentBinding.inflate(inflater, null, false)
    }

    // A deep link must match the photo edit path; otherwise the extra must be positive
    private val photoId: Int by lazy {
        val photoId = intent.getIntExtra(EXTRA_PHOTO_ID, 0)
        val uriPath = intent.data?.toString()
        when {
            // For a link such as ".../account/photo_edit/12", the match only decides whether the
            // extra is read; the id itself comes from BundleParser.getExLong on the photo_id
            // extra. Data that does not match gives 0 even when the extra is set.
            uriPath != null -> Regex("""/account/photo_edit/(\d+)/?""").find(uriPath)?.let {
                BundleParser(intent).getExLong(EXTRA_PHOTO_ID).toInt()
            } ?: 0

            // Reached only without intent data: an extra of 5 is read through BundleParser, while
            // 0 or a negative value falls to 0.
            photoId > 0 -> BundleParser(intent).getExLong(EXTRA_PHOTO_ID).toInt()
            else -> 0
        }
    }

    private val thanksId: Int by lazy {
        // A missing query or intent data gives 0; an empty or non-numeric value also gives
        // 0.
        intent.data?.getQueryParameter(EXTRA_THANKS_ID)?.toIntOrNull() ?: 0
    }

    override fun homeUp(): Boolean {
        val fragment = supportFragmentManager.fragments.firstOrNull()
        if (fragment is UploadFragment) {
            // The discard prompt applies only while the completed view is GONE; once it is shown,
            // home up falls through to the default handling.
            if (fragment.binding.viewCompletedDialog.visibility == View.GONE) {
                ConfirmationDialog.show(
                    "編集を破棄しますか？",
                    negativeText = "キャンセル",
                    positiveText = "破棄する",
                    parent = this
                ).setPositiveCallback {
                    (supportFragmentManager.fragments.firstOrNull() as? UploadFragment?)?.originModel?.release()
                    finish()
                }
                // Returns without calling super, so the activity stays open unless the positive
                // button finishes it.
                return false
            }
        }
        return super.homeUp()
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // On restore, the fragment manager already holds the fragment, so replacing it would drop
        // the restored state.
        if (savedInstanceState == null) {
            replaceFragment(UploadFragment::class.java, UploadFragment.arguments(photoId, thanksId))
        }
    }

    companion object {
        const val EXTRA_PHOTO_ID = "photo_id"
        const val EXTRA_THANKS_ID = "thanks"

        @JvmStatic
        fun startActivity(
            activity: Activity,
            photoId: Int = 0,
            videoUri: String = "",
            videoThumbnailUri: String = ""
        ) {
            // The video paths go under literal keys that are not among the companion constants.
            activity.startActivityForResult(
                Intent(activity, DesignUploadActivity::class.java)
                    .putExtra(EXTRA_PHOTO_ID, photoId)
                    .putExtra("video_path", videoUri)
                    .putExtra("video_thumbnail_path", videoThumbnailUri),
                Const.REQUEST_DESIGN_UPLOAD
            )
        }
    }
}
