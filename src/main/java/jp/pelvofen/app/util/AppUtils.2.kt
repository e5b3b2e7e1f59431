package jp.pelvofen.app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet

import androidx.browser.customtabs.CustomTabsIntent

import java.io.Serializable

import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.AccessShortenedUrl
import jp.pelvofen.app.api.generated.AccountIssueAuthContinueToken
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ResultCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun Context.styledAttrs(attrs: AttributeSet, styleArray: IntArray, block: TypedArray.() -> Unit) {
    obtainStyledAttributes(attrs, styleArray).read(block)
}
/**
 * Recycles the array in finally, so it is released even when block throws; it must not be used
 * after this returns.
 */
fun TypedArray.read(block: TypedArray.() -> Unit) {
    try {
        block()
    } finally {
        recycle()
    }
}

/**
 * Only leading and trailing whitespace is removed; inner spaces still count, e.g. "  a b " gives
 * 3.
 */
val String.lengthOnExcludeWhitespace: Int
    get() = trim().length

fun Activity.shareForText(url: String, title: String = "共有先を選択する") {
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
        // The same text also goes under "sms_body" for messaging apps that read that key.
        putExtra("sms_body", url)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(Intent.createChooser(intent, title))
}

fun Activity.openExternally(url: String) {
    val uri = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, uri)

    // Pins the intent to one browser when one resolves; otherwise the system chooses the handler.
    getBrowserPackageName(intent)?.let { pkgName ->
        intent.setPackage(pkgName)
    }
    startActivity(intent)
}

fun Activity.openCustomTab(url: String) {
    val uri = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    val packageName = getBrowserPackageName(intent)

    val customTabsIntent = CustomTabsIntent.Builder().build()
    packageName?.let {
        customTabsIntent.intent.setPackage(it)
        // The package and CLEAR_TOP are set only when a browser package was found.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
    customTabsIntent.launchUrl(this, uri)
}

private fun Activity.getBrowserPackageName(intent: Intent): String? {
    // API 33 and later take the ResolveInfoFlags overload; older versions take the int flags.
    val resolveInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong()))
    } else {
        @Suppress("DEPRECATION")
        packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
    }
    val packageNames = resolveInfos.map { it.activityInfo.packageName }

    // dropWhile removes only a leading run of this app's own package; later entries stay.
    val validPackages = packageNames.dropWhile { it == this.packageName }
    // Chrome is preferred; otherwise the first entry of the unfiltered list, or null when nothing
    // resolves.
    return validPackages.firstOrNull { it == "com.android.chrome" }
        ?: packageNames.firstOrNull()
}


/**
 * Returns null when the key is absent.
 */
fun <T : Serializable> Bundle.getSerialize(key: String?, m_class: Class<T>): T? {
    return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, m_class)
    } else {
        @Suppress("deprecation")
        getSerializable(key) as? T
    }
}

/**
 * Short links matching "/t/<letters or digits>" are expanded first and posted to HomeActivity as a
 * scheme. With no expanded URL, the original goes through the token flow. API errors reach
 * callback only.
 */
fun AbstractActivity<*>.openExternallyWithToken(url: String, inAppBrowser: Boolean = false, callback: ResultCallback<String>? = null) {
    fun openExternallyWithTokenExecute(url: String) {
        Intermediary.ForAccount.execute(AccountIssueAuthContinueToken, url, this, inAppBrowser, callback)
    }

    val match = "/t/([a-zA-Z0-9]+)/?".toRegex().find(url)
    if(match != null) {
        AccessShortenedUrl.api.call(AccessShortenedUrl.Request(url))
                .success {
                    it.data?.let {longUrl ->
                        HomeActivity.postScheme(this as Activity, Bundle().apply {
                            putString("pelvofen_scheme", longUrl)
                            putBoolean("in_app_browser", inAppBrowser)
                        })
                    } ?: openExternallyWithTokenExecute(url)
                }
                .error { callback?.notifyFailure(it) }
    } else {
        openExternallyWithTokenExecute(url)
    }
}

/**
 * The result of run is the receiver of contextMainBlock. That block is skipped when
 * heartbeatSensible reports not alive.
 */
fun <T> launch(
    run: suspend CoroutineScope.() -> T,
    heartbeatSensible: HeartbeatSensible? = null,
    contextMainBlock: (T).() -> Unit = {}
) {
    MainScope().launch {
        val result = run()
        // Skip the main-thread block once the owner is no longer alive
        if (heartbeatSensible == null || heartbeatSensible.isAlive()) {
            withContext(Dispatchers.Main) {
                contextMainBlock(result)
            }
        }
    }
}
