/*
 * Shows a confirmation snackbar after an album is created. It reads the title and album_id extras
 * from the given Intent, and its action opens that album through the app's own scheme. The
 * snackbar is built, given a 3000 ms duration and an optional anchor, then shown.
 */
package jp.pelvofen.kotlin.view

import android.content.Intent
import android.view.View

import com.google.android.material.snackbar.Snackbar

import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.ViewUtil

class NewDesignAlbum : NewDesignAlbumDelegate {
    /**
     * @param intent 作成したアルバムの"title"と"album_id"を持つIntent
     * @param targetView Snackbarを表示するView
     * @param anchorViewId Viewが存在しなければ画面下部にSnackbarを表示させることが可能
     */
    override fun showSnackbarForNewDesignAlbum(
        intent: Intent,
        targetView: View,
        activity: AbstractActivity,
        anchorViewId: Int?
    ) {
        // A missing album_id extra falls back to 0, so the link then ends in /design/album/0.
        val snackbar: Snackbar = ViewUtil.showSnackbar(
            view = targetView,
            text = "「${intent.getStringExtra("title")}」を作成しました",
            actionText = "アルバムを見る",
            listener = {
                PelvofenScheme.apply(
                    activity,
                    "${Const.pelvofenScheme}://design/album/${
                        intent.getIntExtra("album_id", 0)
                    }"
                )
            }
        ).apply { duration = 3000 }.apply {
            // With a null anchorViewId no anchor is set, and the snackbar keeps its default
            // placement.
            anchorViewId?.let { setAnchorView(it) }
        }

        snackbar.show()
    }
}
