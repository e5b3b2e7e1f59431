package jp.pelvofen.app.view.photo

import android.content.Intent
import android.view.View
import jp.pelvofen.app.activity.AbstractActivity

/**
 * Lets screens show the album-created snackbar; the anchor view id is optional and defaults to
 * null.
 */
interface NewDesignAlbumDelegate {

    fun showSnackbarForNewDesignAlbum(
        intent: Intent,
        targetView: View,
        activity: AbstractActivity<*>,
        anchorViewId: Int? = null,
    )
}
