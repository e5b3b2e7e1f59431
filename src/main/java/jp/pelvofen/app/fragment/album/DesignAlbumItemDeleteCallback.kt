/*
 * On success it shows the given message as a toast and calls the fragment's onClickNavigation. In
 * finish it hides the fragment's loading indicator.
 */
package jp.pelvofen.app.fragment.album

import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.AppToast

class DesignAlbumItemDeleteCallback(
    private val fragment: DesignAlbumItemDeleteFragment,
    private val message: String
) : ResultCallback<DesignAlbumItemDeleteFragment.Model>(fragment) {

    override fun success() {
        AppToast.instance().show(message)
        fragment.onClickNavigation()
    }

    override fun finish() {
        fragment.hideLoading()
    }
}
