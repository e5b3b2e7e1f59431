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
import jp.pelvofen.app.BuildConfig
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

class AppUtils {

    companion object {

        // 画版サイズを取得する
        val windowWidth: Int
            get() {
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
         * Both checks are false when the orientation is undefined.
         */
        val windowIsVertical:Boolean get() = Pelvofen.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val windowIsHorizontal:Boolean get() = Pelvofen.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // アプリのバージョン名を取得する
        val versionName: String
            get() {
                val ctx = Pelvofen.context
                return ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES).versionName
            }

        // 通知が有効かどうか
        val notificationsEnabled: Boolean
            get() {
                val manager = NotificationManagerCompat.from(Pelvofen.context)
                return manager.areNotificationsEnabled()
            }

        /**
         * Release builds do nothing here.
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
                // Null when external storage is unavailable; the folder is created on each access.
                mkdirs()
            }

        // 写真が保存されているディレクトリ
        val directorySharePictures: File
            get() = File(Pelvofen.context.filesDir, "share_images").apply {
                mkdirs()
            }

        // パーミッション
        val storagePermissions: List<String>
            get() {
                val reqPermissions = mutableListOf<String>()

                // Only permissions not yet granted are returned, so an empty list means all are
                // held. From Android 13 media permissions replace the storage ones, write access
                // is asked only below Android 10, and the camera is always checked.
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
            // Only top-level entries are deleted; File.delete fails on a non-empty subdirectory,
            // which is left in place.
            directoryPictures?.listFiles()?.mapNotNull { if (it.exists()) it else null }?.forEach { it.delete() }
            directorySharePictures.listFiles()?.mapNotNull { if (it.exists()) it else null }?.forEach { it.delete() }
        }

        @JvmStatic
        fun startAppStore(ctx: Context) {
            // NEW_TASK lets a non-activity context start the store page.
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jp.pelvofen"))
                              .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        @JvmStatic
        fun startGoogleMap(uri: Uri, activity: Activity?) {
            // Only the Google Maps app is targeted. If it cannot resolve, an error toast is shown.
            // A null activity launches nothing and shows no toast.
            val intent = Intent(Intent.ACTION_VIEW, uri).apply { setPackage("com.google.android.apps.maps") }
            val map = intent.resolveActivity(Pelvofen.context.packageManager)
            map ?: run {
                AppToast.instance().error("GoogleMapがインストールされていません")
                return
            }

            activity?.startActivity(intent)
        }

        @JvmStatic
        fun startActivityForClearTop(ctx: Context) {
            // Start state is reset before the app restarts from the splash screen.
            StartModel.instance().reset()

            val intent = Intent(ctx, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }

        @JvmStatic
        fun logout(session: PelvofenSession, activityClearEnabled: Boolean = true) {
            // Login data goes first and the session is released only after every user cache is
            // cleared, so the splash screen starts with nothing of the old user.
            session.prefs.clearLoginUserData()
            NBDatabase(Pelvofen.context).use {
                salonHistoryHelper.deleteAll()
            }
            // Only the favorite salon entry is removed; other practitioner timelines stay cached.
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
            // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example:
            // 10dp at density 2.75 is 27.5 + 0.5, so 28px. In edit mode the density is fixed at
            // 2.5.
            isInEditMode -> (dp.toFloat() * 2.5f + 0.5f).toInt()
            else -> (dp.toFloat() * Pelvofen.context.resources.displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun isAppInstalled(pkName: String): Boolean = Pelvofen.context.run {
            // Packages with no launcher activity report false even when installed.
            packageManager.getLaunchIntentForPackage(pkName) != null
        }

        @JvmStatic
        fun copyToClipboard(str: String, label: String = "") {
            // An empty string leaves the clipboard unchanged.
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

            val usableMemoryClassMb = activityManager.largeMemoryClass.toFloat()
            val maxAllocatePerMb = usableMemoryClassMb / 512f * maxAllocateRate

            return usableMemoryClassMb * min(maxAllocatePerMb, maxAllocateRate)
        }

        @JvmStatic
        fun dimension(id: Int, isInEditMode: Boolean = false) = when {
            // In edit mode every id gives 18f.
            isInEditMode -> 18f
            else -> Pelvofen.context.resources.getDimension(id)
        }

        @JvmStatic
        fun checkNotificationPermission(activity: AppCompatActivity) {
            // Below Android 13 notifications need no runtime permission.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                return
            }
            // When a rationale is due, nothing is requested here. Otherwise the result returns to
            // the activity under Const.REQUEST_PERMISSION_CODE.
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
