/*
 * Runs a continuous camera QR scan while the fragment is resumed and opens the scanned text inside
 * the app when its host matches the server. On each resume the camera permission is checked. If it
 * is granted, scanning starts at once; otherwise it is requested, and the result callback either
 * starts scanning or shows an error. Pausing stops decoding and the camera preview. The inner
 * Model uses qrView's enabled flag as a gate so that one barcode is handled at a time: the flag is
 * cleared on a hit and set again by startRead or when the code is rejected.
 */
package jp.pelvofen.app.fragment.user

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CompoundBarcodeView
import java.net.URI
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.common.HomeFragment
import jp.pelvofen.app.fragment.salon.SalonCardReaderFragment
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ServerUrl

abstract class ReadQRFragment<V : ViewBinding> : HomeChildFragment<V, HomeFragment>() {

    private val model: Model by lazy { Model() }
    /**
     * Provided by subclasses from their own layout; every scanning call goes through it.
     */
    abstract val qrView: CompoundBarcodeView

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        qrView.setStatusText("")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            Const.REQUEST_PERMISSION_CODE -> {
                // An empty result array matches neither branch, so nothing happens.
                when (grantResults.firstOrNull()) {
                    PackageManager.PERMISSION_GRANTED -> {
                        model.startRead()
                    }
                    PackageManager.PERMISSION_DENIED -> {
                        AppToast.instance().error(getString(R.string.err_permission_camera))
                    }
                }
            }
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // permission for camera
        val permission = Manifest.permission.CAMERA
        // Checked on every resume, so a permission revoked while the fragment was away is noticed
        // before the camera starts.
        when (ContextCompat.checkSelfPermission(
            safeContext,
            permission
        )) {
            PackageManager.PERMISSION_GRANTED -> {
                model.startRead()
            }
            else -> {
                // The answer arrives in onRequestPermissionsResult with the same request code.
                requestPermissions(
                    arrayOf(permission),
                    Const.REQUEST_PERMISSION_CODE
                )
            }
        }
    }

    override fun onBeforePause() {
        super.onBeforePause()
        // Paired with onAfterResume, so the camera only decodes while the fragment is resumed.
        model.stopRead()
    }

    inner class Model {

        fun startRead() {
            // This is the gate that receivedBarcode checks; it must be open before decoding
            // starts, or the first hit would be dropped.
            qrView.isEnabled = true
            qrView.decodeContinuous(object : BarcodeCallback {

                override fun barcodeResult(result: BarcodeResult) {
                    receivedBarcode(result)
                }

                override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
                }
            })
            qrView.resume()
        }

        fun stopRead() {
            qrView.isEnabled = false
            qrView.barcodeView.stopDecoding()
            qrView.pause()
        }

        fun receivedBarcode(result: BarcodeResult) {
            // Drops results that arrive after a hit has already been taken or after stopRead.
            if (!qrView.isEnabled) {
                return
            }
            // Closing the gate before navigating keeps later frames of the same code from posting
            // the scheme again.
            qrView.isEnabled = false
            val text = result.text
            // ページへの遷移
            try {
                val serverHost = URI(ServerUrl.url).authority
                // Unparsable text gives null, which counts as a foreign host. Authority includes
                // any port, so the same host with a different port does not match.
                val textHost = runCatching { URI(text.trim()).authority }.getOrNull()
                if (textHost != null && textHost.equals(serverHost, ignoreCase = true)) {
                    // on read QR of Card Reader
                    if (this@ReadQRFragment is SalonCardReaderFragment) {
                        // Example: text ending in salon/123/ yields group 123, which is sent as
                        // the card-read event id.
                        val matchResult = Regex("salon/(\\d+)/?$").find(text)
                        if (matchResult != null) {
                            // toIntOrNull skips digit runs too long for an Int instead of
                            // throwing.
                            val salonId = matchResult.groupValues[1].takeIf { it.toIntOrNull() != null }
                            if (salonId != null) {
                                FirebaseManager.Event.ActionReadSalonCard.send(salonId.toInt())
                            }
                        }
                    }
                    // Navigation happens for every matching host, whether or not a salon id was
                    // found.
                    HomeActivity.postScheme(safeActivity, text)
                } else {
                    // Reopens the gate so another code can be scanned.
                    qrView.isEnabled = true
                    AppToast.instance().error(getString(R.string.err_read_qr_1) + text)
                }
                return
            } catch (e: Exception) {
                // Any exception in the block, such as an unparsable server URL, is logged and
                // reported with a generic message.
                CrashlyticsLogger.exception(e)
                AppToast.instance().error(getString(R.string.err_read_qr_2))
            }
        }
    }

}
