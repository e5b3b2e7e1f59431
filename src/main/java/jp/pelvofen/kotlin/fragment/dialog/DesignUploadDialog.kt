/*
 * Starts a design upload from an activity. A login check runs first. A remote config flag then
 * either opens image selection directly or shows a two-choice dialog whose index picks the image
 * or video activity.
 */
package jp.pelvofen.kotlin.fragment.dialog

import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.activity.ChooseImageActivity
import jp.pelvofen.kotlin.activity.ChooseVideoActivity
import jp.pelvofen.kotlin.activity.DesignUploadActivity
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.RemoteConfig

class DesignUploadDialog {

    companion object {
        @JvmStatic
        fun show(activity: AbstractActivity) {
            // activity must also implement DialogParent, or the cast throws; when requestLogin
            // returns true, nothing further runs.
            if (AppUtils.requestLogin(activity as DialogParent,
                            action = Action.build(Action.Kind.UploadDesign))) {
                return
            }
            // Only a flag value of exactly 1 skips the choice dialog.
            if(RemoteConfig.instance().getLong(RemoteConfig.EXTRA_VIDEO_UPLOAD_DISABLED) == 1L) {
                ChooseImageActivity.startActivity(activity, DesignUploadActivity::class.java, 10, true)
                return
            }
            ChooseActionDialog.show(arrayListOf("写真を投稿する", "動画を投稿する"), cancelable = true, parent = activity).setOnSelectedListener {
                index, _ ->
                when (index) {
                    0 -> {
                        ChooseImageActivity.startActivity(activity, DesignUploadActivity::class.java, 10, true)
                    }
                    1 -> {
                        // Jump to video selection activity
                        ChooseVideoActivity.startActivity(activity)
                    }
                }
            }
        }
    }
}
