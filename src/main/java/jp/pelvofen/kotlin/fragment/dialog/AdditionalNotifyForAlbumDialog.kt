/*
 * One-time notice about the screenshot album. show returns null unless the first-screenshot
 * preference is still set, and clears that flag before showing the dialog. The caller may assign
 * showScreenShotAlbum on the returned dialog; the album button runs it and then dismisses.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.view.annotation.NBClick

class AdditionalNotifyForAlbumDialog : AbstractDialog() {
    override val layoutResourceId: Int
        get() = R.layout.dialog_additional_notify_for_album
    /**
     * No-op until the caller replaces it.
     */
    var showScreenShotAlbum: () -> Unit = {}

    @NBClick(2131230883)
    fun onClickExit(v : View) {
        dismiss()
    }

    @NBClick(R.id.btn_done)
    fun onClickAlbum(v : View) {
        showScreenShotAlbum()
        dismiss()
    }

    companion object {
        @JvmStatic
        fun show(parent: AbstractDialog.DialogParent): AdditionalNotifyForAlbumDialog? {
            if (!NBPrefs.instance().isFirstScreenShot) {
                return null
            }
            // Cleared before showing, so the notice does not return however this dialog is closed.
            NBPrefs.instance().isFirstScreenShot = false
            val dialog = AdditionalNotifyForAlbumDialog()
            AbstractDialog.show(dialog, parent)
            return dialog
        }
    }
}
