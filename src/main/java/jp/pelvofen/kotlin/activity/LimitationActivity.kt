/*
 * Runs the screen shown while the app is limited, for either maintenance or a forced upgrade. The
 * limitation and its message come from the launching intent, or from saved state if the intent has
 * none. On each resume the inner Model hides every panel and then shows what the current
 * limitation needs: the maintenance view while the server is pinged, or a store dialog. PingModel
 * lets only one ping run at a time and schedules a retry a minute after each failure. A successful
 * ping sends the maintenance-finish event and is the only thing that lets finish() close the
 * activity.
 */
package jp.pelvofen.kotlin.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ProgressBar
import jp.pelvofen.R
import jp.pelvofen.kotlin.api.PingRequest
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.fragment.dialog.SimpleDialog
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.MaintenanceFinishNotifier
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class LimitationActivity : WebViewActivity() {
    @ById(R.id.layout_ping) lateinit var layoutPing: View
    @ById(R.id.layout_maintenance) lateinit var layoutMaintenance: View
    @ById(R.id.progress_ping) lateinit var pingProgress: ProgressBar
    /**
     * Built on first access, which is the model.onCreate call in onAfterCreate; it keeps the
     * limitation and message for the activity's lifetime.
     */
    private val model by lazy { Model() }

    /**
     * A manual retry passes true, so a failed ping shows a toast; timed retries call ping() with
     * the default false and stay silent.
     */
    @NBClick(R.id.button_ping_restart) fun onClickPing(v: View) {
        model.ping(true)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        model.onCreate(savedInstanceState)
    }

    override fun onAfterSaveInstanceState(outState: Bundle) {
        super.onAfterSaveInstanceState(outState)
        model.onSave(outState)
    }

    override fun onAfterResume() {
        super.onAfterResume()
        model.onResume()
    }

    /**
     * Every finish() call is ignored until a successful ping sets finishActivityEnabled. On the
     * force-upgrade path no ping runs, so finish() never closes the screen.
     */
    override fun finish() {
        when  {
            model.finishActivityEnabled -> super.finish()
        }
    }

    override fun getLayoutResourceId() = R.layout.activity_limitation

    private inner class Model {
        private var limitation: PelvofenScheme.Limitation? = null
        private var message = ""
        private val ping = PingModel()
        var finishActivityEnabled: Boolean = false

        fun onCreate(savedInstanceState: Bundle?) {
            // Restores the values written by onSave; in onResume, intent extras replace them when
            // present.
            limitation = savedInstanceState?.getSerializable("limitation") as? PelvofenScheme.Limitation
            message = savedInstanceState?.getString("message", "") ?: ""
        }

        fun onResume() {

            // All three panels are reset first, so a repeated resume shows only the panel for the
            // current limitation.
            layoutPing.visibility = View.GONE
            layoutMaintenance.visibility = View.GONE
            webView.visibility = View.GONE

            intent?.let {
                // Intent extras win over restored values, and a missing or non-Limitation extra
                // keeps the restored one. The intent key for the message is "limitation_message",
                // while the bundle key is "message".
                limitation = it.getSerializableExtra("limitation") as? PelvofenScheme.Limitation ?: limitation
                message = it.getStringExtra("limitation_message") ?: message
            }
            // A null limitation, or any other value, leaves every panel hidden.
            when(limitation) {
                PelvofenScheme.Limitation.Maintenance ->maintenance()
                PelvofenScheme.Limitation.ForceUpgrade -> forceUpgrade()
                else -> {}
            }
        }

        fun onSave(outState: Bundle) {
            outState.putString("message", message)
            limitation?.let { outState.putSerializable("limitation", it) }
            // Removing the queued retry stops timed pings after state is saved; on the maintenance
            // path, the next onResume starts a fresh ping.
            ping.removeNextPingMessage()
        }

        private fun maintenance() {
            ping()
            layoutPing.visibility = View.VISIBLE
            // A non-empty message is loaded into webView as a URL; an empty one shows the fixed
            // maintenance layout instead.
            if (message.isEmpty()) {
                layoutMaintenance.visibility = View.VISIBLE
            } else {
                webView.visibility = View.VISIBLE
                webView.loadUrl(message)
            }
        }

        private fun forceUpgrade() {
            this@LimitationActivity.let {
                // Shows a dialog with no title, the message as its body and a single Google Play
                // button. That button opens the store page for this app's package id and then runs
                // the dialog's negative callback.
                SimpleDialog.show(it, null, message, it.getString(R.string.action_google_play), null, false).also { simpleDialog ->
                    simpleDialog.setPositiveCallback {
                        simpleDialog.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")))
                        simpleDialog.getNegativeCallback().invoke()
                    }
                }
            }
        }

        /**
         * The progress bar stays visible until the callback's finish hook hides it.
         */
        fun ping(displayMessageEnabled: Boolean = false) {
            pingProgress.visibility = View.VISIBLE
            ping.ping(object : ResultCallback<Boolean>(this@LimitationActivity) {
                override fun success(response: Boolean) {
                    MaintenanceFinishNotifier.instance().sendFinishEvent()
                    // This flag must be set before finish(), because the override ignores finish
                    // while the flag is false.
                    finishActivityEnabled = true
                    this@LimitationActivity.finish()
                }

                override fun failure() {
                    if (displayMessageEnabled) {
                        AppToast.instance().show("メンテナンス中です")
                    }
                }

                override fun finish() {
                    pingProgress.visibility = View.GONE
                }
            })
        }
    }

    /**
     * The enabled flag is false from the start of a request until its finish hook runs, so at most
     * one ping is in flight.
     */
    private inner class PingModel {
        private val NEXT_PING_ID = 1
        /**
         * The no-argument Handler uses the current thread's looper. Each NEXT_PING_ID message runs
         * model.ping() with the toast turned off.
         */
        private val nextPingHandler = object : Handler() {
            override fun dispatchMessage(msg: Message) {
                synchronized(this@PingModel) {
                    if(msg.what == NEXT_PING_ID) {
                        model.ping()
                    }
                }
            }
        }
        private var enabled = true

        /**
         * If a request is already running, the call is dropped and its callback is never invoked;
         * the progress bar the caller showed is hidden by the running request's finish hook.
         */
        fun ping(callback: ResultCallback<Boolean>) {
            synchronized(this@PingModel) {
                when(enabled) {
                    true -> {
                        enabled = false
                        // Clearing any pending retry first keeps a manual ping from leaving a
                        // timer behind that would start a second one.
                        removeNextPingMessage()
                        PingRequest().failure {
                            // Retry one minute after a failed ping
                            nextPingHandler.sendMessageDelayed(Message().also { it.what = NEXT_PING_ID }, 60 * 1000)

                        }.finish {
                            // Re-enables pings once the request ends, whether it succeeded or
                            // failed; a failure has already queued the 60 000 ms retry.
                            enabled = true

                        }.executeWith(callback)
                    }
                    else -> {}
                }
            }
        }
        fun removeNextPingMessage() {
            nextPingHandler.removeMessages(NEXT_PING_ID)
        }

    }

}
