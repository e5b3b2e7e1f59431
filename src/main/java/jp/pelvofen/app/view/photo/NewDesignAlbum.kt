/*
 * Shows a snackbar saying that a design album was created, whose action opens that album through a
 * URL scheme path built from the intent's album id.
 */
package jp.pelvofen.app.view.photo

import android.content.Intent
import android.view.View
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.util.URLScheme
import jp.pelvofen.app.util.ViewUtil

class NewDesignAlbum : NewDesignAlbumDelegate {

    override fun showSnackbarForNewDesignAlbum(
        intent: Intent,
        targetView: View,
        activity: AbstractActivity<*>,
        anchorViewId: Int?,
    ) {
        // 0 when the extra is missing, which still yields a path of /design/album/0.
        val albumId = intent.getIntExtra("album_id", 0)

        val snackbar = ViewUtil.showSnackbar(
            targetView,
            "「" + intent.getStringExtra("title") + "」を作成しました",
            "アルバムを見る",
        ) {
            URLScheme.execute("/design/album/$albumId", activity)
        }
        // In milliseconds; this overrides whatever duration the helper set.
        snackbar.duration = 3000
        anchorViewId?.let {
            snackbar.setAnchorView(it)
        }
        snackbar.show()
    }
}
