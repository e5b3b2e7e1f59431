/*
 * Runs an image picker that gathers photos from the gallery, the camera or an Instagram post, or
 * reads a QR code from a camera image, and returns the chosen file paths or forwards them to
 * another screen. ChooseModel holds the selected paths, the capacity limit and the Instagram
 * metadata. The entry methods and the received handlers change that selection and then call
 * completed(), which sends control to QR decoding, trimming or finishActivity. Results from
 * external activities are stored in onAfterActivityResult and handled only in onAfterResume, after
 * the storage permission check passes. The selection survives recreation through onSave and
 * onRestore.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import androidx.core.app.ActivityCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File
import java.net.URI
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.GalleryFragment
import jp.pelvofen.kotlin.fragment.InstagramFragment
import jp.pelvofen.kotlin.fragment.TrimmingFragment
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.salon.SalonCardReaderFragment
import jp.pelvofen.kotlin.model.common.BitmapWritableModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.instagram.InstagramImage
import jp.pelvofen.kotlin.model.instagram.InstagramImages
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.util.Images

class ChooseImageActivity : AbstractFragmentActivity() {
    /**
     * Read once as firstScreen on the first resume; Camera goes through callCamera, so in QR mode
     * it opens the salon card reader.
     */
    enum class Screen {
        Gallery,
        Camera,
        Instagram
    }

    /**
     * Built lazily from the launch intent, so it must not be touched before the activity has its
     * intent.
     */
    val model: ChooseModel by lazy {
        ChooseModel(intent)
    }

    /**
     * A missing extra, or one of another type, falls back to Gallery.
     */
    private val firstScreen: Screen by lazy {
        (intent.getSerializableExtra(EXTRA_FIRST_SCREEN) as? Screen) ?: Screen.Gallery
    }

    /**
     * Holds the last RESULT_OK intent, tagged with its request code, until onAfterResume handles
     * it and sets this back to null.
     */
    private var resultIntent: Intent? = null

    inner class ChooseModel(intent: Intent) : Observable() {
        /**
         * When non-null, finishActivity starts this class with the result intent instead of
         * returning a result to the caller.
         */
        val nextScreen = intent.getSerializableExtra(EXTRA_NEXT_SCREEN) as? Class<*>
        val selectableSize: Int
        val instagramEnabled: Boolean
        val trimmingEnabled: Boolean
        val qrMode: Boolean
        /**
         * A set, so the same path is never held twice. clear() deletes the files behind these
         * paths from disk.
         */
        val filePaths: MutableSet<String> = mutableSetOf()
        val instagrams: InstagramImages = InstagramImages()

        /**
         * Empty means no Instagram post was chosen; completed() skips trimming only when this is
         * non-empty.
         */
        var instagramId: String = ""
            private set

        private var instagramComment: String = ""

        /**
         * QR mode forces a single selection and turns off Instagram and trimming. Outside QR mode,
         * a selectable size below 1 (for example 0) throws.
         */
        init {
            qrMode = intent.getBooleanExtra(EXTRA_QR_MODE, true)
            selectableSize = if (qrMode) {
                1
            } else {
                intent.getIntExtra(EXTRA_SELECTABLE_SIZE, 1).also { if (it < 1) throw AssertionError("illegal operation.") }
            }
            instagramEnabled = if (qrMode) false else intent.getBooleanExtra(EXTRA_INSTAGRAM_ENABLED, false)
            trimmingEnabled = if (qrMode) false else intent.getBooleanExtra(EXTRA_TRIMMING_ENABLED, true)
        }

        val deliverable: Boolean
            get() = filePaths.size >= 1

        /**
         * Builds a new intent on each access, with the paths, Instagram id and comment under the
         * key "result".
         */
        val resultIntent: Intent
            get() = Intent().putExtra("result", ChooseImageResult(filePaths.toList(), instagramId, instagramComment))!!

        val addable: Boolean
            get() = filePaths.size < selectableSize

        /**
         * With a positive offset, it checks whether that many new items still fit: with
         * selectableSize 3 and 1 selected, offset 2 passes (3 <= 3) and offset 3 fails (4 > 3).
         * Otherwise it needs at least one free slot. Each failure shows a toast.
         */
        fun validateAddable(offset: Int = 0): Boolean {
            val result = if (offset > 0) {
                filePaths.size + offset <= selectableSize
            } else {
                addable
            }
            if (!result) {
                AppToast.instance().error("選択できる写真は" + selectableSize + "枚までです")
            }
            return result
        }

        /**
         * Capacity is checked once for the whole post, but each toggle re-checks it in add, so
         * images beyond selectableSize are skipped with a toast each. A path that is already
         * selected is toggled off.
         */
        fun receivedInstagram(instagram: InstagramImage) {
            if (!instagramEnabled) throw AssertionError("illegal operation.")
            if (!validateAddable()) {
                return
            }
            toggle(instagram.imageUrl.imgUrl)
            for (subImage in instagram.subImages) {
                toggle(subImage.imgUrl)
            }
            instagramId = instagram.id
            instagramComment = instagram.caption

            completed()
        }

        /**
         * The capture path was already added by callCamera before the camera launched, so only
         * completion remains.
         */
        fun receivedCamera() {
            if (qrMode) throw AssertionError("illegal operation.")
            completed()
        }

        /**
         * Multi-select results come in clipData and a single pick in data. If both are missing,
         * the list stays empty and completed() returns because nothing is deliverable.
         */
        fun receivedGallery(data: Intent) {
            val uris = mutableListOf<Uri>()
            data.clipData?.also { clipData ->
                (0 until clipData.itemCount).forEach { index ->
                    uris.add(clipData.getItemAt(index).uri)
                }
            } ?: data.data?.also {
                uris.add(it)
            }
            // The whole batch is checked against capacity before any file is copied, so an
            // oversized pick adds nothing.
            if (!validateAddable(uris.size)) {
                return
            }
            uris.forEach {
                // Each URI is copied to a local file, and that file's path is what gets selected.
                toggle(BitmapWritableModel.copy(it).absolutePath)
            }
            completed()
        }

        /**
         * Decodes only the first selected path and throws if nothing is selected. Loading stays
         * visible until the callback's finish runs.
         */
        fun readQRCodeFromImage() {
            showLoading()
            ViewUtil.loadBitmap(Uri.fromFile(File(filePaths.firstOrNull() ?: throw AssertionError("temp file is empty."))), callback = object : ResultCallback<Bitmap>(this@ChooseImageActivity) {
                override fun success(bmp: Bitmap) {
                    val intArray = IntArray(bmp.width * bmp.height)
                    bmp.getPixels(intArray, 0, bmp.width, 0, 0, bmp.width, bmp.height)
                    // 白以外の画素を黒にする
                    var index = 0
                    repeat(intArray.size) {
                        if (intArray[index] != Color.WHITE) {
                            intArray[index] = Color.BLACK
                        }
                        index++
                    }
                    val source = RGBLuminanceSource(bmp.width, bmp.height, intArray)
                    val bitmap = BinaryBitmap(HybridBinarizer(source))
                    val reader = QRCodeReader()
                    try {
                        // The selection is cleared and its temp file deleted before decoding, so
                        // it ends up empty whether the decode succeeds or fails.
                        clear()
                        notifyUpdate()
                        val pelvofenUri = URI(ServerUrl.getUrl())
                        val qr = reader.decode(bitmap).toString()
                        // The QR text is parsed as a URL, and its authority (host and any port)
                        // must equal the server URL's authority.
                        val url = pelvofenUri.authority!!
                        if (!url.equals(Uri.parse(qr).authority, ignoreCase = true)) {
                            AppToast.instance().error(getString(R.string.err_read_qr_1))
                            return
                        }

                        // Takes the trailing number of a path such as "salon/123" or "salon/123/"
                        // and gives "123"; any other ending gives null and no event is sent.
                        val salonId = Regex("salon/(\\d+)/?\$").find(qr)?.groupValues?.get(1)?.toIntOrNull()?.toString()
                        if (salonId != null) {
                            FirebaseManager.Event.ActionReadSalonCard.send(salonId.toInt())
                        }

                        // The full QR text is handed to HomeActivity as a scheme after this
                        // activity finishes.
                        this@ChooseImageActivity.finish()
                        HomeActivity.postScheme(this@ChooseImageActivity, qr)
                    } catch (exception: Exception) {
                        Log.e("exception", exception.toString())
                        AppToast.instance().error("QRコードが読み取れませんでした")
                    }
                }

                override fun failure() {
                    AppToast.instance().error("QRコードの読み込みに失敗しました")
                }

                override fun finish() {
                    hideLoading()
                }
            })
        }

        operator fun contains(path: String): Boolean {
            return path in filePaths
        }

        /**
         * The capacity check runs outside the lock; adding and notifying observers happen together
         * under it.
         */
        private fun add(path: String) {
            if (!validateAddable()) {
                return
            }
            synchronized(this) {
                filePaths.add(path)
                notifyUpdate()
            }
        }

        private fun remove(path: String) {
            synchronized(this) {
                filePaths.remove(path)
                notifyUpdate()
            }
        }

        /**
         * Selecting a path that is already selected deselects it.
         */
        fun toggle(path: String) {
            if (contains(path)) {
                remove(path)
            } else {
                add(path)
            }
        }

        /**
         * Observers are not notified here, and the Instagram id and comment stay as they were.
         */
        fun clear() {
            synchronized(this) {
                for (path in filePaths) {
                    File(path).also {
                        if (it.exists()) {
                            it.delete()
                        }
                    }
                }
                filePaths.clear()
            }
        }

        fun onSave(outState: Bundle) {
            outState.putStringArray("uris", filePaths.toTypedArray())
            outState.putString("instagram_id", instagramId)
            outState.putString("instagram_comment", instagramComment)
        }

        /**
         * Null on a fresh start. Restored paths are added to whatever the set already holds.
         */
        fun onRestore(savedInstanceState: Bundle?) {
            savedInstanceState ?: return
            savedInstanceState.getStringArray("uris")?.forEach {
                filePaths.add(it)
            }
            instagramId = savedInstanceState.getString("instagram_id") ?: ""
            instagramComment = savedInstanceState.getString("instagram_comment") ?: ""
        }
    }

    /**
     * Switching to Instagram discards the current selection, so the dialog asks first. Without the
     * dialog, the selection is cleared at once.
     */
    fun callInstagram(dialogEnabled: Boolean = true) {
        if (!model.instagramEnabled) throw AssertionError("illegal operation.")
        if (dialogEnabled) {
            ConfirmationDialog.show(
                "Instagramの写真選択画面へ移動します。\nよろしいですか？",
                "現在選択されている写真はリセットされます",
                "キャンセル",
                "OK",
                parent = this
            ).setPositiveCallback {
                model.clear()
                replaceFragment(InstagramFragment::class.java)
            }
        } else {
            model.clear()
            replaceFragment(InstagramFragment::class.java)
        }
    }

    fun callCamera() {
        // The selection is cleared first, so capacity is checked against an empty selection.
        model.clear()
        if (!model.validateAddable()) {
            return
        }

        // In QR mode the camera image comes through the reader fragment. Otherwise a timestamped
        // file path is selected before capture, so the camera writes straight into it.
        if (model.qrMode) {
            replaceFragment(SalonCardReaderFragment::class.java)
        } else {
            val storageDir: File = AppUtils.getDirectoryPictures() ?: throw AssertionError("storageDir is null.")
            val file = File(storageDir, "${System.nanoTime()}.jpg")
            model.toggle(file.absolutePath)
            startActivityForResult(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Images.imageFileUri(file)),
                Const.REQUEST_CAMERA
            )
        }
    }

    /**
     * A single pick uses GET_CONTENT. A larger selectable size switches to PICK with
     * EXTRA_ALLOW_MULTIPLE.
     */
    fun callGallery() {
        model.clear()
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT

        if (model.selectableSize > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.action = Intent.ACTION_PICK
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(intent, Const.REQUEST_GALLERY)
    }

    /**
     * Passes a copy of the paths, so later changes to the selection do not reach the fragment's
     * arguments.
     */
    fun callTrimming() {
        val uris = model.filePaths
        if (uris.isEmpty()) throw AssertionError("uris is empty.")
        replaceFragment(TrimmingFragment::class.java, TrimmingFragment.arguments(ArrayList(uris)))
    }

    /**
     * The activity finishes in both branches; with a next screen, no result is set here.
     */
    fun finishActivity() {
        val cls = model.nextScreen
        if (cls == null) {
            setResult(Activity.RESULT_OK, model.resultIntent)
        } else {
            val intent = model.resultIntent
            intent.component = ComponentName(this, cls)
            startActivity(intent)
        }

        finish()
    }

    /**
     * QR mode always tries to decode. An empty selection stops here. Instagram picks skip trimming
     * even when trimming is enabled.
     */
    fun completed() {
        if (model.qrMode) {
            model.readQRCodeFromImage()
            return
        }

        if (!model.deliverable) {
            return
        }

        if (model.trimmingEnabled && model.instagramId.isEmpty()) {
            callTrimming()
        } else {
            finishActivity()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_choose_image
    }

    override fun onAfterResume() {
        super.onAfterResume()

        // An empty list leads to the normal flow; any entries lead to the permission dialog.
        val permissions = AppUtils.storagePermissions
        when (permissions.isEmpty()) {
            true -> {
                // create first fragment.
                if (notSavedFragmentStateManager.backStackCount == 0) {
                    when (firstScreen) {
                        Screen.Gallery -> replaceFragment(GalleryFragment::class.java)
                        Screen.Camera -> callCamera()
                        Screen.Instagram -> callInstagram(false)
                    }
                }

                // Handles the stored result here rather than in onAfterActivityResult, so the
                // fragment work happens after resume and after the permission check.
                resultIntent?.also {
                    when (it.getIntExtra("requestCode", -1)) {
                        Const.REQUEST_CAMERA -> model.receivedCamera()
                        Const.REQUEST_GALLERY -> model.receivedGallery(it)
                        Const.REQUEST_INSTAGRAM -> callInstagram()
                    }
                    resultIntent = null
                }
            }
            // The dialog cannot be dismissed: declining leaves through homeUp, and accepting opens
            // this app's system settings.
            false -> {
                ConfirmationDialog.show(
                    "アクセス権限がありません",
                    "写真へのアクセスが制限されています。\n設定画面を開いて、アクセスを許可しますか？",
                    "許可しない",
                    "許可する",
                    cancelable = false,
                    parent = this
                ).run {
                    setNegativeCallback {
                        homeUp()
                    }
                    setPositiveCallback {
                        // 上の権限取得でダメだったらアプリ権限設定画面へ飛ばす
                        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + safeContext.packageName)).also { i ->
                            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    }
                }

                // The permission request is sent only when no permission in the list needs a
                // rationale.
                if (permissions.isNotEmpty() && permissions.map { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }.none { it }) {
                    // 権限の説明が不要な場合に権限を要求する
                    ActivityCompat.requestPermissions(this, permissions.toTypedArray(), Const.REQUEST_PERMISSION_CODE)
                }
            }
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            // Only RESULT_OK is kept, so a cancelled pick or capture is ignored. Null data is
            // replaced so that the request code can still be attached.
            Activity.RESULT_OK -> resultIntent = (data ?: Intent()).putExtra("requestCode", requestCode)
        }
    }

    override fun onAfterSaveInstanceState(outState: Bundle) {
        super.onAfterSaveInstanceState(outState)
        model.onSave(outState)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        model.onRestore(savedInstanceState)
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        // Drops the observers so that they do not outlive the activity.
        model.unregisterAllObserver()
    }

    /**
     * When going up succeeds, the selected files are deleted and the caller receives
     * RESULT_CANCELED.
     */
    override fun homeUp(): Boolean {
        val result = super.homeUp()
        if (result) {
            model.clear()
            setResult(Activity.RESULT_CANCELED)
        }
        return result
    }

    companion object {
        private const val EXTRA_FIRST_SCREEN = "first_screen"
        private const val EXTRA_NEXT_SCREEN = "next_screen"
        private const val EXTRA_SELECTABLE_SIZE = "selectable_size"
        private const val EXTRA_INSTAGRAM_ENABLED = "instagram_enabled"
        private const val EXTRA_TRIMMING_ENABLED = "trimming_enabled"
        private const val EXTRA_QR_MODE = "qr_mode"

        /**
         * Writes every extra the model and firstScreen read. qrMode defaults to false here, while
         * ChooseModel treats a missing extra as true.
         */
        @JvmStatic
        fun startActivity(
            activity: Activity,
            nextScreen: Class<*>? = null,
            selectableSize: Int = 1,
            instagramEnabled: Boolean = false,
            trimmingEnabled: Boolean = true,
            qrMode: Boolean = false,
            firstScreen: Screen = Screen.Gallery
        ) {
            activity.startActivityForResult(Intent(activity, ChooseImageActivity::class.java).also {
                nextScreen?.also { cls ->
                    it.putExtra(EXTRA_NEXT_SCREEN, cls)
                }
                it.putExtra(EXTRA_SELECTABLE_SIZE, selectableSize)
                it.putExtra(EXTRA_INSTAGRAM_ENABLED, instagramEnabled)
                it.putExtra(EXTRA_TRIMMING_ENABLED, trimmingEnabled)
                it.putExtra(EXTRA_QR_MODE, qrMode)
                it.putExtra(EXTRA_FIRST_SCREEN, firstScreen)
            }, Const.REQUEST_CHOOSE_IMAGE)
        }
    }
}
