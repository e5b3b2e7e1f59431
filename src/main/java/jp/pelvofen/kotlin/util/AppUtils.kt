/*
 * Static helpers that read Pelvofen.context directly: screen size and orientation, app image
 * folders, runtime permission checks, navigation intents, logout teardown and dp-to-pixel math.
 * logout clears stored user data and caches before optionally calling
 * Pelvofen.startSplashActivity.
 */
package jp.pelvofen.kotlin.util

import android.Manifest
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
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.io.File
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.activity.SplashActivity
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.fragment.dialog.LoginDialog
import jp.pelvofen.kotlin.fragment.dialog.LoginDialogMessage
import jp.pelvofen.kotlin.model.StartModel
import jp.pelvofen.kotlin.model.event.MyEvents
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.util.cache.NotificationCache
import jp.pelvofen.kotlin.util.cache.SalonTalkCache
import jp.pelvofen.kotlin.util.cache.SalonTalkMessageDictionary
import jp.pelvofen.kotlin.util.cache.SalonTimelineModelCache

class AppUtils {

    companion object {

        /**
         * Reads the default display size into a Point and returns its x; getWindowHeight repeats
         * this and returns y.
         */
        fun getWindowWidth(): Int {
            val size = Point()
            val wm: WindowManager = Pelvofen.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getSize(size)
            return size.x
        }

        fun getWindowHeight(): Int {
            val size = Point()
            val wm: WindowManager = Pelvofen.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getSize(size)
            return size.y
        }

        /**
         * Portrait and landscape are checked separately, so an undefined orientation makes both
         * properties false.
         */
        val windowIsVertical: Boolean
            get() = (Pelvofen.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)

        val windowIsHorizontal: Boolean
            get() = (Pelvofen.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

        fun getVersionName(): String {
            val context = Pelvofen.context
            return context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).versionName
        }

        val notificationsEnabled: Boolean
            get() {
                return NotificationManagerCompat.from(Pelvofen.context).areNotificationsEnabled()
            }

        /**
         * getExternalFilesDir returns null when shared storage is unavailable, so callers must
         * handle null; mkdirs does nothing if the folder already exists.
         */
        fun getDirectoryPictures(): File? {

            val dir = Pelvofen.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

            if (dir != null) {
                dir.mkdirs()
            }

            return dir
        }

        fun getDirectorySharePictures(): File {

            // App-private folder on internal storage, so it needs no storage permission and is
            // never null.
            val dir: File = Pelvofen.context.filesDir.resolve("share_images")

            dir.mkdirs()

            return dir
        }

        // 権限
        val storagePermissions: List<String>
            get() {
                // Collects only permissions not yet granted, so an empty list means nothing to
                // request. From Android Q onward WRITE_EXTERNAL_STORAGE is skipped, while
                // READ_EXTERNAL_STORAGE and CAMERA are checked on every version.
                val permissions: MutableList<String> = ArrayList()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Low Level
                } else if (ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

                if (ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }

                if (ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.CAMERA)
                }

                return permissions
            }

        /**
         * Deletes the direct children of both folders; a missing folder lists as null and is
         * skipped, and a subfolder is removed only if empty.
         */
        fun clearImageTempFiles() {

            getDirectoryPictures()
                ?.listFiles()
                ?.filter { it.exists() }
                ?.forEach { it.delete() }

            getDirectorySharePictures()
                .listFiles()
                ?.filter { it.exists() }
                ?.forEach { it.delete() }
        }

        @JvmStatic
        fun startAppStore(ctx: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context, such as the
            // application context AppReviewManager passes.
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + ctx.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }

        @JvmStatic
        fun startActivityForClearTop(ctx: Context) {
            // Resets StartModel first, then launches SplashActivity with NEW_TASK and CLEAR_TASK
            // so existing activities in the task are finished.
            StartModel.instance().reset()
            Intent(ctx, SplashActivity::class.java)
                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }
                .let { ctx.startActivity(it) }
        }

        @JvmStatic
        fun logout(session: PelvofenSession, activityClearEnabled: Boolean = true) {

            // Clears stored login data first, then salon history, the Firebase user property and
            // each cache, then releases the session; false for activityClearEnabled leaves
            // navigation to the caller.
            session.prefs.clearLoginUserData()

            NBDatabase(Pelvofen.context).use({ database ->
                // サロンの履歴を削除
                database.salonHistoryHelper.deleteAll()
            })

            FirebaseManager.instance().removeUserProperty()

            SalonTalkCache.instance().clear()
            NotificationCache.instance().clear()
            DesignTimelineCache.instance().clear()
            SalonTimelineModelCache.instance().clear()
            MyEvents.instance().clear()
            SalonTalkMessageDictionary.instance().clear()

            session.release()

            if (activityClearEnabled) {
                Pelvofen.startSplashActivity()
            }
        }

        @JvmStatic
        fun requestLogin(parent: DialogParent, message: LoginDialogMessage = LoginDialogMessage(), cancelable: Boolean = true, redirectUrl: String = "", action: Action<*>? = null): Boolean {

            // Members get false with no dialog; otherwise LoginDialog is shown and true tells the
            // caller to stop.
            if (NBPrefs.instance().userIsMember) {
                return false
            }

            LoginDialog.show(parent, message, cancelable, redirectUrl, action)
            return true
        }

        @JvmStatic
        fun px(dp: Int): Int {
            val scale: Float = Pelvofen.context.resources.displayMetrics.density
            // Adding 0.5 rounds to nearest: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75,
            // truncated to 26.
            return (dp * scale + 0.5f).toInt()
        }

        @JvmStatic
        fun isAppInstalled(pkName: String): Boolean {
            // A package without a launcher activity also yields null here, so it counts as not
            // installed.
            return (Pelvofen.context.packageManager.getLaunchIntentForPackage(pkName) != null)
        }

        @JvmStatic
        fun copyToClipboard(str: String, label: String = "") {

            // Empty text leaves the clipboard unchanged, and a missing ClipboardManager is skipped
            // by the safe cast.
            if (str.isEmpty()) {
                return
            }

            val clipboard = Pelvofen.context.getSystemService(Context.CLIPBOARD_SERVICE)

            (clipboard as? ClipboardManager)?.apply {
                setPrimaryClip(ClipData.newPlainText(label, str))
            }
        }

        @JvmStatic
        fun getMemoryClassToAllocate(maxAllocateRate: Float): Float {
            val am = Pelvofen.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // largeMemoryClass is in MB, and the rate scales with it against 512 but is capped at
            // maxAllocateRate. For example, with 256 and a rate of 0.5, 256 / 512 * 0.5 = 0.25,
            // which returns 64. With 1024, the result of 1.0 is capped to 0.5, which returns 512.
            val systemMemory = am.largeMemoryClass.toFloat()
            var allocate = systemMemory / 512.0f * maxAllocateRate
            allocate = if (allocate > maxAllocateRate) maxAllocateRate else allocate
            return systemMemory * allocate
        }

        @JvmStatic
        fun dimension(id: Int): Float {
            return Pelvofen.context.resources.getDimension(id)
        }

    }

}
