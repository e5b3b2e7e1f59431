/*
 * One-time dialog offering to open the screenshot album. show checks a preference flag, clears it
 * and displays the dialog only the first time; later calls return null. The album button runs the
 * showScreenShotAlbum hook, a no-op unless a caller sets it, then dismisses.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.databinding.DialogAdditionalNotifyForAlbumBinding

class AdditionalNotifyForAlbumDialog : NBDialog<DialogAdditionalNotifyForAlbumBinding>() {

    var showScreenShotAlbum: () -> Unit = {}

    override fun generateViewBinding(inflater: LayoutInflater): DialogAdditionalNotifyForAlbumBinding {
        return DialogAdditionalNotifyForAlbumBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.btnExit.setOnClickListener {
            dismiss()
        }
        binding.btnAlbum.setOnClickListener {
            showScreenShotAlbum.invoke()
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun show(parent: DialogParent): AdditionalNotifyForAlbumDialog? {
            if (!NBPrefs.instance().isFirstScreenShot) {
                return null
            }
            // Cleared before showing, so the dialog never appears again even if this one is
            // dismissed without a choice.
            NBPrefs.instance().isFirstScreenShot = false

            return AdditionalNotifyForAlbumDialog().apply { NBDialog.show(this, parent) }
        }
    }


}
