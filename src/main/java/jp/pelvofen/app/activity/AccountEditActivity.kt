/*
 * Runs an account web flow (login, sign-up, settings, unregister and similar) inside a WebView and
 * turns the page's special navigations into native actions. At creation or on a new intent,
 * parseIntent picks the starting WebAppContext either from an extra or from a deep-link URI.
 * moveToEnterPoint clears cookies, asks the EnterWebview API for an entry URL and routes it
 * through myShouldOverrideUrlLoading. URLs on host "webapp" are decoded by findEvent into
 * EventData and dispatched through the actions map, with Exit dispatched again by context through
 * exitActions. Image picking is a round trip: the page calls Pelvofen.openFile, the chosen image
 * comes back in onAfterActivityResult, and it is handed to the page as a base64 data URL.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import java.io.File
import org.json.JSONObject
import jp.pelvofen.app.api.generated.EnterWebview
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.dialog.SimpleDialog
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Base64Encoder
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.ActivityUserWebviewBinding

/**
 * アカウント編集Activity
 */
class AccountEditActivity : WebViewActivity<ActivityUserWebviewBinding>() {
    companion object {
        /**
         * Keys shared by intent() and completed(); EXTRA_URL is also written back into the result
         * intent.
         */
        private const val EXTRA_URL = "redirect_url"
        private const val EXTRA_CONTEXT = "context"

        @JvmStatic
        fun intent(activity: Activity, context: WebAppContext, redirectUrl : String = "", action: Action<*>? = null): Intent {
            val intent = Intent(activity, AccountEditActivity::class.java)
            intent.putExtra(EXTRA_CONTEXT, context)
            intent.putExtra(EXTRA_URL, redirectUrl)
            intent.putExtra(Action.EXTRA_ACTION_AFTER_LOGIN, action)
            return intent
        }

        @JvmStatic
        fun startActivity(activity: Activity, context: WebAppContext, redirectUrl : String = "", action: Action<*>? = null) {
            startActivity(activity, intent(activity, context, redirectUrl, action))
        }

        @JvmStatic
        fun startActivity(activity: Activity, intent: Intent) {
            // Launched for result with Const.REQUEST_UPDATE, so the caller receives the result set
            // in completed() or homeUp().
            activity.startActivityForResult(intent, Const.REQUEST_UPDATE)
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater): ActivityUserWebviewBinding =
        ActivityUserWebviewBinding.inflate(inflater, null, false).also {
            loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
        }

    override val toolbar: Toolbar get() = binding.toolBar

    override val webView: WebView get() = binding.webview

    override val progressBar: ProgressBar get() = binding.progressBar

    /**
     * AccountEditModel is an inner class, so it reaches this activity's dialogs, loading and
     * WebView directly.
     */
    val model by lazy { AccountEditModel() }

    /**
     * WebViewに処理を記述するためのインターフェース
     */
    inner class WebInterface {
        @JavascriptInterface
        fun openFile(method: String){
            // The page passes a dotted function path. It is stored here and later called with the
            // image data by bitmapScript, so it must be set before the picker returns.
            model.javascriptInterfaceMethod = method
            callChooseImageActivity()
        }
    }

    /**
     * 画像選択の画面を開く
     */
    fun callChooseImageActivity(){
        ChooseImageActivity.startActivity(this, null, 1)
    }

    override fun myShouldOverrideUrlLoading(url: String): Boolean {
        // Always returns true, so the WebView never loads a URL by itself; anything that is not a
        // webapp event goes to the base implementation.
        if (!model.findEvent(url)){
            super.myShouldOverrideUrlLoading(url)
        }
        return true
    }

    /**
     * メッセージ表示
     */
    fun showMessage(message : String, doneTitle : String, cancelTitle : String = "", doneCallback: () ->Unit){
        // doneCallback runs only from the dialog's positive callback; the title is always empty.
        SimpleDialog.show(this, "", message, doneTitle, cancelTitle, false).positiveCallback = { doneCallback() }
    }

    /**
     * Webページで入力したデータが正常に処理できたときの動作
     */
    private val completedAction : (token : String, message : String) -> Unit = { _, message ->
        completed(message)
    }

    /**
     * アカウント削除時の動作。強制ログアウトさせる
     */
    private val unregisterAction : (token : String, message : String) -> Unit = { _, message ->
        showMessage(message, "OK", "") {
            HomeActivity.logout(applicationContext)
        }
    }

    /**
     * ログイン時と新規登録時の動作
     */
    private fun loginAction(token : String, message: String, event : FirebaseManager.Event){
        // The loading indicator set here is cleared in finish() whether login succeeds or fails.
        showLoading()

        model.login(token, object : ResultCallback<LoginUser.UserData>(this){
            override fun success(response: LoginUser.UserData) {
                // PelvofenSession.login has already posted the LoginEvent.
                event.send()

                completed(message)
            }

            override fun finish() = hideLoading()
        })
    }

    /**
     * Webにて入力処理が正常に完了したときの動作
     */
    fun completed(message: String) {
        // A missing extra becomes "", which selects RESULT_OK below.
        val redirect = intent.getStringExtra(EXTRA_URL) ?: ""

        // Coming from account settings, the stored login user is cleared before the completion
        // dialog appears.
        if (model.firstContext == WebAppContext.AccountSetting){
            //保持しているセッションを削除する
            PelvofenSession.instance{ it.loginUser.clear() }
        }

        showMessage(message, "アプリの利用を続ける") {
            // For example, redirect "/mypage" yields Const.RESULT_REDIRECT, while "" yields
            // RESULT_OK. The original after-login action and firstContext (as "called_context")
            // are passed back to the caller as well.
            setResult(if (redirect.isNotEmpty()) Const.RESULT_REDIRECT else RESULT_OK, Intent().putExtra(EXTRA_URL, redirect).putExtra(Action.EXTRA_ACTION_AFTER_LOGIN, intent.getSerializableExtra(Action.EXTRA_ACTION_AFTER_LOGIN)).putExtra("called_context", model.firstContext))
            finish()
        }
    }

    /**
     * 指定した画面を開く
     */
    fun moveToEnterPoint(context: WebAppContext) {
        title = context.title
        // Cache and all cookies are cleared and flushed before requesting the entry URL, so the
        // web flow starts without any earlier web login.
        webView.clearCache(true)

        //ログイン情報を破棄
        val instance = CookieManager.getInstance()
        instance.removeAllCookies(null)
        instance.flush()

        showLoading()

        model.enter(context, object : ResultCallback<String>(this){
            override fun success(response: String) {
                // The entry URL goes through the event check, so a webapp URL is dispatched and
                // any other URL is loaded by the base class.
                myShouldOverrideUrlLoading(response)
            }

            override fun finish() = hideLoading()
        })
    }

    /**
     * WebViewで入力時にエラーが発生した場合の動作
     */
    fun handleRetry(context: WebAppContext, message: String){
        showMessage(message, "OK", ""){
            moveToEnterPoint(context)
        }
    }

    /**
     * 自サーバ以外のURLは外部アプリで開き、自サーバのURLは認証トークン付きで開く
     */
    override fun openWindow(url: String) {
        // A plain prefix match against ServerUrl.url decides which URLs count as own-server URLs.
        if (!url.startsWith(ServerUrl.url)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            openExternallyWithToken(url)
        }
    }

    /**
     * 戻る時はキャンセル扱いにする
     */
    override fun homeUp(): Boolean {
        val result = super.homeUp()

        // The result becomes canceled only when the base class handled the up action. Temp images
        // are cleared either way.
        if (result) setResult(RESULT_CANCELED)

        //画像の一時ファイルを削除する
        AppUtils.clearImageTempFiles()

        return result
    }

    /**
     * onCreate時に処理したい場合に設定
     */
    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        // Registered before parseIntent starts the first load, so pages can call Pelvofen.openFile
        // from the start.
        webView.addJavascriptInterface(WebInterface(), "Pelvofen")
        model.parseIntent(intent)
    }

    override fun onAfterNewIntent(intent: Intent) {
        super.onAfterNewIntent(intent)
        model.parseIntent(intent)
    }

    /**
     * 画像選択画面の結果を受け取り、WebViewへ画像を渡す
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // A result without data is ignored, which includes a picker closed with no intent.
        data ?: return

        when {
            requestCode == Const.REQUEST_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK -> {
                showLoading()

                model.bitmapScript(data, object : ResultCallback<String>(this){
                    override fun success(response: String) {
                        // The script's return value is not used.
                        webView.evaluateJavascript(response) { result ->
                        }
                    }

                    override fun failure() {
                        AppToast.instance().error("画像ファイルが取得できませんでした")
                    }

                    override fun finish() {
                        hideLoading()
                    }
                })
            }
        }
    }

    inner class AccountEditModel {
        /**
         * Stays Unknown until parseIntent sets it. completed() and the Unknown exit action both
         * read it.
         */
        var firstContext = WebAppContext.Unknown
        var javascriptInterfaceMethod : String = ""

        /**
         * Built over every WebAppContext value, so the Exit lookup's !! always finds an entry.
         * Login and SignUp log in with their own Firebase event, Unregister forces logout, Unknown
         * reopens firstContext's entry, and all other contexts simply complete.
         */
        val exitActions : Map<WebAppContext, (token : String, message: String) -> Unit> = linkedMapOf<WebAppContext, (token : String, message: String) -> Unit>().also {
            WebAppContext.values().forEach { context ->
                it[context] = when(context){
                    WebAppContext.Login -> { token, message -> loginAction(token, message, FirebaseManager.Event.Login) }
                    WebAppContext.SignUp -> { token, message -> loginAction(token, message, FirebaseManager.Event.SignUp) }
                    WebAppContext.Unregister -> unregisterAction
                    WebAppContext.Unknown -> { _, message ->
                        showMessage(message, "OK", ""){
                            moveToEnterPoint(firstContext)
                        }
                    }
                    else -> completedAction
                }
            }
        }

        /**
         * Six events are registered. findEvent's !! lookup requires WebAppEvent.lookup to return
         * one of them.
         */
        private val actions = linkedMapOf<WebAppEvent, (EventData) -> Unit>().also {
            it[WebAppEvent.Retry] = { this@AccountEditActivity.handleRetry(it.context, it.message) }
            it[WebAppEvent.Reload] = { this@AccountEditActivity.moveToEnterPoint(it.context) }
            it[WebAppEvent.Oauth] = { this@AccountEditActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url))) }
            it[WebAppEvent.Exit] = {
                val function = exitActions[it.context]!!
                function(it.token, it.message)
            }
            it[WebAppEvent.Error] = {
                this@AccountEditActivity.showMessage(it.message, "OK", ""){
                    this@AccountEditActivity.finish()
                }
            }
            it[WebAppEvent.Unknown] = {
                showError("現在ご使用中のアプリはこの操作に対応していません。アプリをバージョンアップしてください。")
            }
        }

        fun parseIntent(data: Intent?){
            // A null intent only shows a toast, and nothing is loaded.
            if (data == null){
                showError("正常にデータを取得できませんでした")
                return
            }

            val uri = data.data
            if (uri == null){
                // Without a data URI, the context extra is mandatory; if it is missing, an
                // AssertionError is thrown.
                val context = data.getSerializableExtra(EXTRA_CONTEXT) as? WebAppContext ?: throw AssertionError("context is not exist.")

                firstContext = context
                moveToEnterPoint(context)

                return
            }

            // Takes the first "context=" value made of lowercase letters and underscores, e.g.
            // "...?context=sign_up&token=x" gives "sign_up".
            val context = Regex("context=([a-z_]+)").find(uri.toString())?.groupValues?.get(1)
            if (context == null){
                // On a first launch firstContext is still Unknown here, so the retry reopens the
                // Unknown entry.
                handleRetry(firstContext, "認証に必要なデータがありませんでした")
                return
            }

            firstContext = WebAppContext.lookup(context)

            // The whole deep-link URI is then handled like a WebView navigation, so a webapp event
            // inside it is dispatched.
            myShouldOverrideUrlLoading(uri.toString())
        }

        /**
         * 選択した画像をBase64に変換し、JavaScriptの呼び出し文字列を返す
         */
        fun bitmapScript(data: Intent, callback: ResultCallback<String>){
            // Created before the worker thread starts, and used to post the finished script back.
            val handler = HandlerToAudible(this@AccountEditActivity)

            // Only the first chosen file is used. A missing "result" extra throws an
            // AssertionError.
            val files = data.getSerializableExtra("result") as? ChooseImageResult ?: throw AssertionError("files is not exist.")
            ViewUtil.loadBitmap(Uri.fromFile(File(files.choseFiles.first())), null, object : ResultCallback<Bitmap>(this@AccountEditActivity){
                override fun success(response: Bitmap) {
                    // Base64 encoding runs off the callback's thread, and the result is posted
                    // back through handler.
                    Thread(Runnable {
                        // The script splits the quoted method name on dots, walks down from window
                        // and calls the last member with a PNG data URL. For example,
                        // "app.setImage" becomes window.app.setImage(dataUrl). JSONObject.quote
                        // escapes the name into a JS string literal.
                        val path = "javascript:(function(n,d){var o=window,p=n.split('.'),k=p.pop();p.forEach(function(s){o=o[s];});o[k](d);})(${JSONObject.quote(javascriptInterfaceMethod)},'data:image/png;base64,${Base64Encoder().encode(response)}')"

                        handler.post { callback.notifySuccess(path) }
                    }).start()
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            })
        }

        /**
         * ログインAPIを呼ぶ
         */
        fun login(token : String, callback: ResultCallback<LoginUser.UserData>) {
            PelvofenSession.instance { it.login(token, callback) }
        }

        /**
         * webappホストのURLからイベントを取り出し、対応する動作を実行する
         */
        fun findEvent(url: String):Boolean{
            val uri = Uri.parse(url)
            // Only host "webapp" counts as an event, and everything else returns false for normal
            // handling.
            if (uri.host != "webapp") return false

            // The event name is the first path segment that is followed by a slash: "/exit/" gives
            // "exit", but "/exit" matches nothing and returns false.
            val ev = Regex("/([^/]+)/").find(uri.path ?: "")?.groupValues?.get(1) ?: return false

            val data = EventData(WebAppEvent.lookup(ev))
            // Unrecognized parameters are skipped, and a parameter with no value becomes "". When
            // a name repeats, getQueryParameter returns its first value.
            uri.queryParameterNames.forEach {
                val query = uri.getQueryParameter(it) ?: ""
                when (it){
                    "context" -> data.context = WebAppContext.lookup(query)
                    "message" -> data.message = query
                    "url" -> data.url = query
                    "token" ->data.token = query
                }
            }

            actions[data.event]!!(data)

            return true
        }

        fun enter(context: WebAppContext, callback: ResultCallback<String>) {
            // The API is asked with context.value, and its data field, the entry URL, is handed to
            // the callback.
            EnterWebview.api.call(EnterWebview.Request(context.value))
                    .success { callback.notifySuccess(it.data) }
                    .error { callback.notifyFailure(it) }
        }

        /**
         * エラーメッセージを出したいときに利用するメソッド
         */
        fun showError(message: String) = AppToast.instance().error(message)


        /**
         * Fields absent from the event URL keep these defaults: Unknown context and empty strings.
         */
        inner class EventData(
                val event: WebAppEvent,
                var context : WebAppContext = WebAppContext.Unknown,
                var message : String = "",
                var url : String = "",
                var token : String = "")
    }
}
