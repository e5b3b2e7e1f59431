/*
 * Groups app-wide helpers that reach Android through the Pelvofen.context application context
 * rather than a passed Activity: screen and version queries, permission lists, image directories
 * and their cleanup, and launching external apps. It also holds the logout teardown that empties
 * preferences, database rows and in-memory caches before restarting at the splash screen.
 * Top-level extensions add styled-attribute reading, text sharing, browser selection for plain and
 * custom-tab opening, bundle reads by API level, short-URL resolution before token-authenticated
 * opening, and a coroutine launcher that skips its main-thread callback once its owner is dead.
 */
package jp.pelvofen.app.util

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.io.File
import jp.pelvofen.BuildConfig
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.activity.SplashActivity
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.dialog.LoginDialog
import jp.pelvofen.app.fragment.dialog.LoginDialogMessage
import jp.pelvofen.app.model.StartModel
import jp.pelvofen.app.model.artilcles.ArticleTimelineDictionary
import jp.pelvofen.app.model.event.BookmarkedEvents
import jp.pelvofen.app.model.event.MyEvents
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.salon.practitioner.timeline.PractitionerTimelineDictionary
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.cache.NotificationCache
import jp.pelvofen.app.util.cache.SalonTalkCache
import jp.pelvofen.app.util.cache.SalonTalkMessageDictionary
import kotlin.math.min
import android.content.res.TypedArray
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

class AppUtils {

    companion object {

        // 画版サイズを取得する
        val windowWidth: Int
            get() {
                // Display.getSize reports the size for the current rotation, so width and height
                // swap when the device turns.
                val display = (Pelvofen.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

                val size = Point()
                display.getSize(size)
                return size.x
            }

        // 画版サイズを取得する
        val windowHeight: Int
            get() {
                val display = (Pelvofen.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

                val size = Point()
                display.getSize(size)
                return size.y
            }

        /**
         * Both flags read false when the configuration orientation is undefined.
         */
        val windowIsVertical:Boolean get() = Pelvofen.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val windowIsHorizontal:Boolean get() = Pelvofen.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // アプリのバージョン名を取得する
        val versionName: String
            get() {
                val ctx = Pelvofen.context
                // A null versionName becomes an empty string, so callers always get a non-null
                // value.
                return ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES).versionName ?: ""
            }

        // 通知が有効かどうか
        val notificationsEnabled: Boolean
            get() {
                val manager = NotificationManagerCompat.from(Pelvofen.context)
                return manager.areNotificationsEnabled()
            }

        /**
         * Does nothing outside debug builds; the four helpers are reached as receivers inside
         * NBDatabase's use block.
         */
        fun clearCacheForDev() {
            if (BuildConfig.DEBUG) {
                NBDatabase(Pelvofen.context).use {
                    photoTimelineHelper.deleteAll()
                    photoHistoryHelper.deleteAll()
                    salonHistoryHelper.deleteAll()
                    designUploadTemplateHelper.deleteAll()
                }
            }
        }

        // 写真保存ディレクトリ
        val directoryPictures: File?
            get() = Pelvofen.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.apply {
                // Created again on each access; the getter is null when the app-specific external
                // directory is unavailable.
                mkdirs()
            }

        // 写真が保存されているディレクトリ
        val directorySharePictures: File
            get() = File(Pelvofen.context.filesDir, "share_images").apply {
                // Lives in internal storage under filesDir, and is created on each access.
                mkdirs()
            }

        // パーミッション
        val storagePermissions: List<String>
            get() {
                // Collects only permissions not yet granted, so an empty list means there is
                // nothing to request. On API 33+ it checks media images and video; below 29 it
                // also checks write storage; for 29 to 32 only read storage. Camera is checked on
                // every level. Example: on API 30 with camera granted and storage not, the result
                // is just READ_EXTERNAL_STORAGE.
                val reqPermissions = mutableListOf<String>()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.READ_MEDIA_IMAGES) !=
                            PackageManager.PERMISSION_GRANTED) {
                        reqPermissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                    }
                    if (ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.READ_MEDIA_VIDEO) !=
                            PackageManager.PERMISSION_GRANTED) {
                        reqPermissions.add(Manifest.permission.READ_MEDIA_VIDEO)
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            reqPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                    }
                    if (ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        reqPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
                if (ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    reqPermissions.add(Manifest.permission.CAMERA)
                }
                return reqPermissions
            }

        fun clearImageTempFiles() {
            // Deletes direct children of both directories only; a null listing is skipped and
            // delete results are ignored.
            directoryPictures?.listFiles()?.mapNotNull { if (it.exists()) it else null }?.forEach { it.delete() }
            directorySharePictures.listFiles()?.mapNotNull { if (it.exists()) it else null }?.forEach { it.delete() }
        }

        @JvmStatic
        fun startAppStore(ctx: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jp.pelvofen"))
                              .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        @JvmStatic
        fun startGoogleMap(uri: Uri, activity: Activity?) {
            val intent = Intent(Intent.ACTION_VIEW, uri).apply { setPackage("com.google.android.apps.maps") }
            // The intent is pinned to the Maps package, so a null resolve means Maps is missing:
            // an error toast is shown and nothing starts. A null activity also starts nothing.
            val map = intent.resolveActivity(Pelvofen.context.packageManager)
            map ?: run {
                AppToast.instance().error("GoogleMapがインストールされていません")
                return
            }

            activity?.startActivity(intent)
        }

        @JvmStatic
        fun startActivityForClearTop(ctx: Context) {
            // Resets StartModel before the restart; NEW_TASK with CLEAR_TASK empties the back
            // stack so SplashActivity becomes the only screen.
            StartModel.instance().reset()

            val intent = Intent(ctx, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            ctx.startActivity(intent)
        }

        @JvmStatic
        fun logout(session: PelvofenSession, activityClearEnabled: Boolean = true) {
            session.prefs.clearLoginUserData()
            NBDatabase(Pelvofen.context).use {
                salonHistoryHelper.deleteAll()
            }
            PractitionerTimelineDictionary.instance().remove("favorite_salon_timeline")
            ArticleTimelineDictionary.instance().clear()
            FirebaseManager.instance().removeUserProperty()
            SalonTalkCache.instance().clear()
            NotificationCache.instance().clear()
            DesignTimelineDictionary.instance().clear()
            SalonTimelineDictionary.instance().clear()
            MyEvents.instance().clear()
            BookmarkedEvents.instance().clear()
            SalonTalkMessageDictionary.instance().clear()
            session.release()
            if (activityClearEnabled) {
                Pelvofen.startSplashActivity()
            }
        }

        @JvmStatic
        fun requestLogin(parent: DialogParent, message: LoginDialogMessage = LoginDialogMessage(), cancelable: Boolean = true, redirectUrl: String = "", action: Action<*>? = null): Boolean = when {
            NBPrefs.instance().userIsMember -> false
            else -> {
                LoginDialog.show(parent, message = message, cancelable = cancelable, redirectUrl = redirectUrl, action = action)
                true
            }
        }

        @JvmStatic
        fun px(dp: Int, isInEditMode: Boolean = false) = when {
            isInEditMode -> (dp.toFloat() * 2.5f + 0.5f).toInt()
            else -> (dp.toFloat() * Pelvofen.context.resources.displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun isAppInstalled(pkName: String): Boolean = Pelvofen.context.run {
            packageManager.getLaunchIntentForPackage(pkName) != null
        }

        @JvmStatic
        fun copyToClipboard(str: String, label: String = "") {
            // Empty strings are ignored and leave the clipboard untouched; the label defaults to
            // empty.
            if (str.isEmpty()) {
                return
            }
            (Pelvofen.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.run {
                setPrimaryClip(ClipData.newPlainText(label, str))
            }
        }

        @JvmStatic
        fun getMemoryClassToAllocate(maxAllocateRate: Float): Float {
            val activityManager = Pelvofen.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // Scales the allowed share with the large heap size relative to 512 MB, capped at
            // maxAllocateRate. With rate 0.5 and a 256 MB class the share is 256/512*0.5 = 0.25,
            // giving 64. With a 512 MB or larger class the cap holds, so 512 gives 256.
            val usableMemoryClassMb = activityManager.largeMemoryClass.toFloat()
            val maxAllocatePerMb = usableMemoryClassMb / 512f * maxAllocateRate

            return usableMemoryClassMb * min(maxAllocatePerMb, maxAllocateRate)
        }

        @JvmStatic
        fun dimension(id: Int, isInEditMode: Boolean = false) = when {
            // In edit mode it returns a fixed 18f without reading resources; otherwise
            // getDimension returns the resource value in pixels.
            isInEditMode -> 18f
            else -> Pelvofen.context.resources.getDimension(id)
        }

        @JvmStatic
        fun checkNotificationPermission(activity: AppCompatActivity) {
            // Below API 33 notifications need no runtime permission, so nothing is asked.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                return
            }
            // When Android advises showing a rationale, no request is made here. Otherwise the
            // request goes out with Const.REQUEST_PERMISSION_CODE, and the result arrives in the
            // activity's permission callback.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                return
            }
            ActivityCompat.requestPermissions(
                    activity,
                    listOf(Manifest.permission.POST_NOTIFICATIONS).toTypedArray(),
                    Const.REQUEST_PERMISSION_CODE)
        }
    }
}

fun Context.styledAttrs(attrs: AttributeSet, styleArray: IntArray, block: TypedArray.() -> Unit) {
    // Obtains the TypedArray and hands it to read, which recycles it even if the block throws.
    obtainStyledAttributes(attrs, styleArray).read(block)
}
fun TypedArray.read(block: TypedArray.() -> Unit) {
    try {
        block()
    } finally {
        recycle()
    }
}

val String.lengthOnExcludeWhitespace: Int
    get() = trim().length

fun Activity.shareForText(url: String, title: String = "共有先を選択する") {
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
        // The text is sent both as EXTRA_TEXT and under the sms_body key, so SMS apps reading that
        // key receive it too.
        putExtra("sms_body", url)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(Intent.createChooser(intent, title))
}

fun Activity.openExternally(url: String) {
    val uri = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, uri)

    // When a browser package is found the intent is pinned to it; otherwise the system resolves
    // the view intent normally.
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
    // The package and CLEAR_TOP are applied only when a browser was found; otherwise launchUrl
    // uses the default handler.
    packageName?.let {
        customTabsIntent.intent.setPackage(it)
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
    customTabsIntent.launchUrl(this, uri)
}

private fun Activity.getBrowserPackageName(intent: Intent): String? {
    // Queries every activity that can handle the view intent, with MATCH_ALL, using the long-flags
    // overload from API 33. Returns com.android.chrome when it is among them, otherwise the first
    // handler's package, or null when nothing resolves.
    val resolveInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong()))
    } else {
        @Suppress("DEPRECATION")
        packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
    }
    val packageNames = resolveInfos.map { it.activityInfo.packageName }

    val validPackages = packageNames.dropWhile { it == this.packageName }
    return validPackages.firstOrNull { it == "com.android.chrome" }
        ?: packageNames.firstOrNull()
}


fun <T : Serializable> Bundle.getSerialize(key: String?, m_class: Class<T>): T? {
    // Uses the class-typed getSerializable from API 33 and the untyped call with a cast on older
    // levels; a missing key yields null.
    return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, m_class)
    } else {
        @Suppress("deprecation")
        getSerializable(key) as? T
    }
}

fun AbstractActivity<*>.openExternallyWithToken(url: String, inAppBrowser: Boolean = false, callback: ResultCallback<String>? = null) {
    // Issues an auth continue token for the URL through Intermediary.ForAccount, with this
    // activity, the browser choice and the callback passed along.
    fun openExternallyWithTokenExecute(url: String) {
        Intermediary.ForAccount.execute(AccountIssueAuthContinueToken, url, this, inAppBrowser, callback)
    }

    val match = "/t/([a-zA-Z0-9]+)/?".toRegex().find(url)
    if(match != null) {
        AccessShortenedUrl.api.call(AccessShortenedUrl.Request(url))
                .success {
                    // A resolved long URL is posted to HomeActivity as a scheme bundle, keeping
                    // the in-app browser choice. A null data field falls back to the token flow
                    // with the original URL, and an API error goes to the callback.
                    it.data?.let {longUrl ->
                        HomeActivity.postScheme(this, Bundle().apply {
                            putString("pelvofen_scheme", longUrl)
                            putBoolean("in_app_browser", inAppBrowser)
                        })
                    } ?: openExternallyWithTokenExecute(url)
                }
                .error { callback?.notifyFailure(it) }
    } else {
        // URLs without a short-link path go straight to the token flow.
        openExternallyWithTokenExecute(url)
    }
}

fun <T> launch(
    run: suspend CoroutineScope.() -> T,
    heartbeatSensible: HeartbeatSensible? = null,
    contextMainBlock: (T) -> Unit = {}
) {
    // MainScope runs on the main dispatcher, so run executes there unless it switches context
    // itself. Its result is handed to contextMainBlock, which by default does nothing.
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
