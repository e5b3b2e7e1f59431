/*
 * Blocks use of the app while it must be upgraded or is under maintenance, and lets the screen
 * close only once the server answers again. limitAccessToPelvofen starts it with a Limitation and
 * a message. On every resume, Model re-reads both from the intent, falling back to saved state. It
 * then shows a store dialog or, for maintenance, shows the maintenance view or loads the message
 * as a URL and starts pinging. PingModel sends one ping at a time and retries one minute after
 * each error through a Handler; a successful reply sends the finish event and unlocks finish(),
 * which otherwise does nothing.
 */
package jp.pelvofen.app.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.ProgressBar
import java.net.HttpURLConnection
import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.common.NBApiOperations
import jp.pelvofen.app.api.generated.BasicHttpClient
import jp.pelvofen.app.api.generated.HttpURLConnectionBuilder
import jp.pelvofen.app.api.generated.NBApi
import jp.pelvofen.app.api.generated.Ping
import jp.pelvofen.app.api.generated.Requestable
import jp.pelvofen.app.fragment.dialog.SimpleDialog
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.MaintenanceFinishNotifier
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.ActivityLimitationBinding

class LimitationActivity : WebViewActivity<ActivityLimitationBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): ActivityLimitationBinding =
        ActivityLimitationBinding.inflate(inflater, null, false)

    override val webView: WebView get() = binding.webview

    override val progressBar: ProgressBar get() = binding.progressBar

    enum class Limitation {
        ForceUpgrade,
        Maintenance
    }

    private val model: Model by lazy { Model() }

    /**
     * Keeps at most one ping request running and schedules retries after failures.
     */
    private inner class PingModel {

        /**
         * Message code for a scheduled retry, used both to post it and to remove it.
         */
        val NEXT_PING_ID: Int = 1

        /**
         * Cleared while a ping is in flight; it is checked and set under the lock, so a concurrent
         * caller returns at once instead of sending a second request.
         */
        private var enabled = true

        fun ping(callback: ResultCallback<Boolean>) {
            synchronized(this) {
                if (!enabled) {
                    return
                }
                enabled = false
            }

            NBApiOperations.get()
                .allCancel()

            // Any pending retry is dropped so a scheduled ping cannot fire on top of this one.
            removeNextPingMessage()
            val api = object : NBApi<Ping.Request, Ping.Response>("ping", Ping.Response.serializer()) {
                override val client: BasicHttpClient = BasicHttpClient(object : HttpURLConnectionBuilder {
                    override fun build(request: Requestable, connection: HttpURLConnection) {
                        Intermediary.buildNbUrlConnection(NBPrefs.instance().nbSession, connection)
                        connection.setRequestProperty("Accept", "application/json")
                    }
                })
            }
            // On error, a retry is queued 60 * 1000 = 60000 ms, one minute, later, and the caller
            // is then told of the failure.
            api.error {
                val message = Message()
                message.what = NEXT_PING_ID
                nextPingHandler.sendMessageDelayed(message, 60 * 1000L)
                callback.notifyFailure(it)
            }
            // A non-null response counts as the server being back; enabled is reset afterwards
            // whatever the response was, so the next ping is allowed.
            launch({ api.onRequest(Ping.Request()) }) { response ->
                if (response != null) {
                    callback.notifySuccess(true)
                }

                synchronized(this@PingModel) {
                    enabled = true
                }
            }
        }

        /**
         * Retries go through Model.ping() with its default displayMessageEnabled = false, so they
         * show the progress indicator but never the toast.
         */
        private val nextPingHandler = object : Handler() {
            override fun dispatchMessage(msg: Message) {
                synchronized(this@PingModel) {
                    when (msg.what) {
                        NEXT_PING_ID -> model.ping()
                    }
                }
            }
        }

        fun removeNextPingMessage() {
            nextPingHandler.removeMessages(NEXT_PING_ID)
        }
    }

    /**
     * Holds the limitation and message for this screen and decides which view is shown.
     */
    private inner class Model {

        private val ping = PingModel()

        private var limitation: Limitation? = null

        private var message: String = ""

        /**
         * finish()呼び出しを許可するフラグ.
         */
        var finishActivityEnabled = false
            private set

        /**
         * Cancel is disabled, so the dialog can only be left through its button, which opens the
         * app store.
         */
        private fun forceUpgrade() {
            val dialog = SimpleDialog.show(
                this@LimitationActivity,
                message = message,
                positiveButton = getString(R.string.action_google_play),
                cancelEnabled = false
            )
            dialog.setPositiveCallback {
                AppUtils.startAppStore(applicationContext)
                dialog.negativeCallback()
            }
        }

        /**
         * An empty message means there is no page to load, so the built-in maintenance layout is
         * shown; otherwise the message is used as a URL for the web view.
         */
        private fun maintenance() {
            ping()
            binding.layoutPing.visible()
            if (message.isEmpty()) {
                binding.layoutMaintenance.visible()
            } else {
                webView.visible()
                webView.loadUrl(message)
            }
        }

        /**
         * @param displayMessageEnabled
         * 自動的なpingはメッセージ出さない方針。ボタン押下はメッセージを出す
         */
        fun ping(displayMessageEnabled: Boolean = false) {
            binding.progressPing.visible()
            ping.ping(object : ResultCallback<Boolean>(this@LimitationActivity) {

                // The order matters: finishActivityEnabled must be set before finish() is called,
                // because the overridden finish() ignores the call while the flag is false.
                override fun success(response: Boolean) {
                    MaintenanceFinishNotifier.instance().sendFinishEvent()

                    // アクティビティ終了リクエストを許可する
                    finishActivityEnabled = true

                    this@LimitationActivity.finish()
                }

                override fun failure() {
                    if (displayMessageEnabled) {
                        AppToast.instance().show("メンテナンス中です")
                    }
                }

                // Hides the spinner that was shown when the ping started.
                override fun finish() {
                    binding.progressPing.gone()
                }
            })
        }

        fun onCreate(savedInstanceState: Bundle?) {
            // Saved state supplies the starting values; as? gives null when nothing was saved, and
            // onResume may replace both values from the intent.
            limitation = savedInstanceState?.getSerializable(EXTRA_LIMITATION) as? Limitation
            message = savedInstanceState?.getString(EXTRA_MESSAGE, "") ?: ""
        }

        fun onResume() {
            // All three views start hidden so each resume shows only what the current limitation
            // needs.
            binding.layoutPing.gone()
            binding.layoutMaintenance.gone()
            webView.gone()

            val intent = intent
            if (intent != null) {
                // Intent extras override the restored values only when present and, for the
                // limitation, of the right type.
                intent.getSerializableExtra(EXTRA_LIMITATION)?.let {
                    if (it is Limitation) {
                        limitation = it
                    }
                }
                intent.getStringExtra(EXTRA_MESSAGE)?.let {
                    message = it
                }
            }

            when (limitation) {
                Limitation.ForceUpgrade -> {
                    forceUpgrade()
                }
                Limitation.Maintenance -> {
                    maintenance()
                }
                // With no limitation known, every view stays hidden.
                null -> {}
            }
        }

        fun onSave(outState: Bundle) {
            outState.putString(EXTRA_MESSAGE, message)
            limitation?.let {
                outState.putSerializable(EXTRA_LIMITATION, it)
            }
            // 次回pingメッセージをキャンセル
            ping.removeNextPingMessage()
        }
    }

    /**
     * Ignores every finish() call until a ping has succeeded and set finishActivityEnabled.
     */
    override fun finish() {
        if (model.finishActivityEnabled) {
            super.finish()
        }
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        model.onCreate(savedInstanceState)

        // 手動で接続ボタンを叩くことを可能にする
        binding.btnPing.setOnClickListener {
            model.ping(displayMessageEnabled = true)
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()

        model.onResume()
    }

    override fun onAfterSaveInstanceState(outState: Bundle) {
        super.onAfterSaveInstanceState(outState)

        model.onSave(outState)
    }

    companion object {

        private const val EXTRA_LIMITATION = "limitation"

        private const val EXTRA_MESSAGE = "limitation_message"

        @JvmStatic
        fun limitAccessToPelvofen(
            limitation: Limitation,
            message: String
        ) {
            // Starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK because
            // there is no calling activity's task to join.
            Pelvofen.context
                .startActivity(
                    Intent(
                        Pelvofen.context,
                        LimitationActivity::class.java
                    )
                        .putExtra(EXTRA_LIMITATION, limitation)
                        .putExtra(EXTRA_MESSAGE, message)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
        }
    }

}
