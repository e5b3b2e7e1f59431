/*
 * Declares the single operation for announcing a newly created album. Callers may omit
 * anchorViewId, which then defaults to null.
 */
package jp.pelvofen.kotlin.view

import android.content.Intent
import android.view.View

import jp.pelvofen.kotlin.activity.AbstractActivity

interface NewDesignAlbumDelegate {
    fun showSnackbarForNewDesignAlbum(
        intent: Intent,
        targetView: View,
        activity: AbstractActivity,
        anchorViewId: Int? = null
    )
}
