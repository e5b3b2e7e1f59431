/*
 * Scans salon-card QR codes by giving ReadQRFragment this layout's barcode view and toolbar.
 * initToolbar sets a fixed title and sends navigation taps to the host activity's homeUp.
 */
package jp.pelvofen.app.fragment.salon

import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import com.journeyapps.barcodescanner.CompoundBarcodeView
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.fragment.user.ReadQRFragment
import jp.pelvofen.databinding.FragmentSalonCardReaderBinding

class SalonCardReaderFragment: ReadQRFragment<FragmentSalonCardReaderBinding>() {

    override val toolbar: Toolbar
        get() = binding.toolBar

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonCardReaderBinding =
        FragmentSalonCardReaderBinding.inflate(inflater, null, false)

    override val qrView: CompoundBarcodeView get() = binding.qrView

    override fun initToolbar(toolbar: Toolbar) {
        setTitle("サロンカードリーダー")
        // The cast assumes the host activity is a ChooseImageActivity; with any other host, a
        // navigation tap throws ClassCastException.
        toolbar.setNavigationOnClickListener {
            (safeActivity as ChooseImageActivity).homeUp()
        }
    }
}
