/*
 * Shows a camera QR scanner and acts only on codes whose URL points at the app's own server. Each
 * resume checks the camera permission and either asks for it or starts decoding. When permission
 * is granted, onRequestPermissionsResult starts decoding instead. The inner Model drives the
 * scanner view, and qrView.isEnabled is its shared gate, so one result is handled at a time. An
 * accepted URL goes to HomeActivity.postScheme, and a salon card reader subclass also sends a
 * tracking event first. Pausing stops decoding and the camera.
 */
package jp.pelvofen.kotlin.fragment.user

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CompoundBarcodeView
import java.net.URI
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.common.HomeFragment
import jp.pelvofen.kotlin.fragment.salon.SalonCardReaderFragment
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.view.annotation.ById

abstract class ReadQRFragment : HomeChildFragment<HomeFragment>() {

    @ById(R.id.qr_view)
    lateinit var qrView: CompoundBarcodeView

    inner class Model {
        fun receivedBarcode(result: BarcodeResult) {
            // decodeContinuous can report the same code many times, so later results are dropped
            // until the gate is reopened by a rejected scan or the next startRead.
            if (!qrView.isEnabled) return
            qrView.isEnabled = false
            val text = result.text
            try {
                if (isServerUrl(text)) {
                    if (this@ReadQRFragment is SalonCardReaderFragment) {
                        // 読み取れた内容をサロンカードIDをtrackingとして送信する
                        val matchResult = Regex("salon/(\\d+)/?$").find(text)
                        // For text ending in "salon/123/", the group is "123" and the event is
                        // sent with 123. When there is no match, or the digits overflow Int so
                        // toIntOrNull gives null, no event is sent, but the URL is still posted.
                        matchResult?.groupValues?.get(1)?.takeIf { it.toIntOrNull() != null }?.let {
                            FirebaseManager.Event.ActionReadSalonCard.send(it.toInt())
                        }
                    }
                    // The scanner stays disabled after a successful scan, so one code triggers
                    // only one navigation.
                    HomeActivity.postScheme(safeActivity, text)
                } else {
                    // Reopen the gate so the user can scan another code after a rejected one.
                    qrView.isEnabled = true
                    AppToast.instance().error(getString(R.string.err_read_qr_1) + text)
                }
            } catch (e: Exception) {
                // The gate stays closed after an exception, so scanning resumes only on the next
                // startRead.
                CrashlyticsLogger.exception(e)
                AppToast.instance().error(getString(R.string.err_read_qr_2))
            }
        }

        private fun isServerUrl(text: String): Boolean {
            // Authority includes the host and any port or user info, so a scanned URL that adds a
            // port does not match. A difference only in letter case does match. Text that is not a
            // valid URI, or has no authority, gives false.
            val serverAuthority = URI(ServerUrl.url).authority ?: return false
            val scannedAuthority = runCatching { URI(text) }.getOrNull()?.authority ?: return false
            return scannedAuthority.equals(serverAuthority, ignoreCase = true)
        }

        fun startRead() {
            // The gate is opened before decoding starts, so the first result is not dropped.
            qrView.isEnabled = true
            qrView.decodeContinuous(
                object : BarcodeCallback {
                    override fun barcodeResult(result: BarcodeResult) {
                        receivedBarcode(result)
                    }

                    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {
                    }
                }
            )
            // resume starts the camera preview that feeds the decoder.
            qrView.resume()
        }

        fun stopRead() {
            // The gate is closed first, so a result that arrives during shutdown is ignored.
            qrView.isEnabled = false
            qrView.barcodeView.stopDecoding()
            qrView.pause()
        }
    }

    private val model by lazy { Model() }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Clears the view's default prompt text under the scanner.
        qrView.setStatusText("")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        if (requestCode == Const.REQUEST_PERMISSION_CODE) {
            // When the request is cancelled, grantResults is empty and firstOrNull gives null, so
            // neither branch runs.
            when (grantResults.firstOrNull()) {
                PackageManager.PERMISSION_GRANTED -> model.startRead()
                PackageManager.PERMISSION_DENIED -> AppToast.instance().error(getString(R.string.err_permission_camera))
            }
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // This check runs on every resume. If the permission is missing, decoding starts later
        // from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(safeContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                Const.REQUEST_PERMISSION_CODE
            )
        } else {
            model.startRead()
        }
    }

    override fun onBeforePause() {
        super.onBeforePause()
        model.stopRead()
    }
}
