/*
 * Lets the user pick images from the gallery, the camera or an Instagram post, optionally sends
 * them to trimming, then either starts a next activity with the selection or returns it as this
 * activity's result; in QR mode it instead decodes a QR code from one captured image. ChooseModel
 * holds the selected paths, and the gallery, camera and Instagram sources add to it through toggle
 * before calling completed, which chooses between QR decoding, trimming and finishing. Picker
 * results are stored in onAfterActivityResult and only dispatched on the next resume, once storage
 * permissions pass. The selection survives recreation through onSave and onRestore.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.graphics.Bitmap
import android.view.LayoutInflater
import androidx.core.app.ActivityCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File
import java.net.URI
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesAccountInstagramInstagramMedia
import jp.pelvofen.app.fragment.GalleryFragment
import jp.pelvofen.app.fragment.InstagramFragment
import jp.pelvofen.app.fragment.TrimmingFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.salon.SalonCardReaderFragment
import jp.pelvofen.app.model.common.BitmapWritableModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.instagram.InstagramImages
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Images
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.ActivityChooseImageBinding

class ChooseImageActivity : AbstractFragmentActivity<ActivityChooseImageBinding>() {

    companion object {
        private const val EXTRA_NEXT_SCREEN = "next_screen"
        private const val EXTRA_SELECTABLE_SIZE = "selectable_size"
        private const val EXTRA_INSTAGRAM_ENABLED = "instagram_enabled"
        private const val EXTRA_TRIMMING_ENABLED = "trimming_enabled"
        private const val EXTRA_QR_MODE = "qr_mode"
        private const val EXTRA_FIRST_SCREEN = "first_screen"

        /**
         * Packs the options into extras read back by ChooseModel and firstScreen, and starts this
         * activity for Const.REQUEST_CHOOSE_IMAGE; when nextScreen is given, the caller gets no
         * result and the selection is delivered by starting that class instead.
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
            val intent = Intent(activity, ChooseImageActivity::class.java)
            nextScreen?.let {
                intent.putExtra(EXTRA_NEXT_SCREEN, it)
            }
            intent.putExtra(EXTRA_SELECTABLE_SIZE, selectableSize)
            intent.putExtra(EXTRA_INSTAGRAM_ENABLED, instagramEnabled)
            intent.putExtra(EXTRA_TRIMMING_ENABLED, trimmingEnabled)
            intent.putExtra(EXTRA_QR_MODE, qrMode)
            intent.putExtra(EXTRA_FIRST_SCREEN, firstScreen)
            activity.startActivityForResult(intent, Const.REQUEST_CHOOSE_IMAGE)
        }
    }

    /**
     * Lazy because it reads the activity's intent, which is only available once the activity
     * exists.
     */
    val model by lazy {
        ChooseModel(intent)
    }

    /**
     * 最初に表示するフラグメント
     */
    private val firstScreen: Screen by lazy {
        (intent.getSerializableExtra(EXTRA_FIRST_SCREEN) as? Screen) ?: Screen.Gallery
    }

    /**
     * Passed as a Serializable extra; the when in onAfterResume decides what each value opens.
     */
    enum class Screen {
        Gallery,
        Camera,
        Instagram
    }

    /**
     * A picker result tagged with its request code, waiting for onAfterResume to dispatch it; null
     * when nothing is pending.
     */
    private var resultIntent: Intent? = null

    /**
     * Whether the first screen has already been opened.
     */
    private var firstScreenShown = false

    /**
     * Creating loadingHolder here is what lets showLoading and hideLoading work later in
     * readQRCodeFromImage.
     */
    override fun generateViewBinding(inflater: LayoutInflater): ActivityChooseImageBinding {
        return ActivityChooseImageBinding.inflate(inflater).also {
            loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
        }
    }

    /**
     * Throws when Instagram was not enabled; with the dialog, the selection is cleared and the
     * fragment replaced only after the user presses OK.
     */
    fun callInstagram(dialogEnabled: Boolean = true) {
        if (model.instagramEnabled.not()) throw AssertionError("illegal operation.")
        if (dialogEnabled) {
            ConfirmationDialog.show(
                title = "Instagramの写真選択画面へ移動します。\nよろしいですか？",
                message = "現在選択されている写真はリセットされます",
                negativeText = "キャンセル",
                positiveText = "OK",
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
        // clear() deletes every selected file still on disk, not just the list entries. The limit
        // is then checked against the emptied selection.
        model.clear()
        if (model.validateAddable() == false) return
        if (model.qrMode) {
            replaceFragment(SalonCardReaderFragment::class.java)
        } else {
            // A missing pictures directory is treated as an unrecoverable state.
            val storageDir =
                AppUtils.directoryPictures ?: throw AssertionError("storageDir is null.")
            // A nanosecond timestamp gives each capture its own file name.
            val tempFile = File(storageDir, "${System.nanoTime()}.jpg")
            // The path is selected before the camera writes to it, so receivedCamera only needs to
            // call completed; a cancelled capture is cleared in onAfterActivityResult, which also
            // deletes the file.
            model.toggle(tempFile.absolutePath)
            startActivityForResult(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Images.imageFileUri(tempFile)
                ),
                Const.REQUEST_CAMERA
            )
        }
    }

    /**
     * With selectableSize 1 this sends ACTION_GET_CONTENT for a single image; with 3, the action
     * becomes ACTION_PICK with EXTRA_ALLOW_MULTIPLE so several images can come back in clipData.
     */
    fun callGallery() {
        model.clear()
        val intent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
            if (model.selectableSize > 1) {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                action = Intent.ACTION_PICK
            }
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivityForResult(
            intent,
            Const.REQUEST_GALLERY
        )
    }

    /**
     * Passes the selected paths in selection order as an ArrayList; calling it with nothing
     * selected throws.
     */
    fun callTrimming() {
        val uris = model.filePaths
        if (uris.isEmpty()) throw AssertionError("uris is empty.")
        replaceFragment(TrimmingFragment::class.java, TrimmingFragment.arguments(uris.toCollection(ArrayList())))
    }

    fun finishActivity() {
        // NextScreenがあれば、即座に遷移して終了、なければResultを返して終了
        model.nextScreen?.let { nextClass ->
            model.resultIntent.apply {
                // resultIntent builds a fresh Intent carrying the "result" extra, so the next
                // screen receives the same ChooseImageResult a caller would.
                component = ComponentName(this@ChooseImageActivity, nextClass)
                startActivity(this)
            }
        } ?: run {
            setResult(Activity.RESULT_OK, model.resultIntent)
        }
        finish()
    }

    /**
     * QR mode is checked first because it never trims or returns a result; an Instagram selection
     * (non-empty instagramId) skips trimming even when it is enabled.
     */
    fun completed() {
        if (model.qrMode) {
            model.readQRCodeFromImage()
            return
        }

        if (model.deliverable.not()) {
            // 写真が未選択
            return
        }
        if (model.trimmingEnabled && model.instagramId.isEmpty()) {
            callTrimming()
        } else {
            finishActivity()
        }
    }

    /**
     * Inner class so it can call completed, getString and the loading helpers of the activity.
     */
    inner class ChooseModel(intent: Intent) : Observable() {
        val nextScreen = intent.getSerializableExtra(EXTRA_NEXT_SCREEN) as? Class<*>
        /**
         * QR mode forces a single image and turns Instagram and trimming off, whatever the other
         * extras say.
         */
        val qrMode = intent.getBooleanExtra(EXTRA_QR_MODE, true)
        /**
         * A selectable size below 1 throws, e.g. 0 from the caller fails here at construction.
         */
        val selectableSize = if (qrMode) 1 else intent.getIntExtra(EXTRA_SELECTABLE_SIZE, 1).also {
            if (it < 1) throw AssertionError("illegal operation.")
        }

        val instagramEnabled = if (qrMode) false else intent.getBooleanExtra(
            EXTRA_INSTAGRAM_ENABLED, false
        )

        val trimmingEnabled = if (qrMode) false else intent.getBooleanExtra(
            EXTRA_TRIMMING_ENABLED, true
        )

        /**
         * A linked set keeps selection order for trimming and the result, and makes toggle's
         * add-or-remove test exact on the path string.
         */
        val filePaths = linkedSetOf<String>()
        val instagrams = InstagramImages()
        /**
         * Non-empty only after an Instagram post is received or restored; completed uses it to
         * skip trimming.
         */
        var instagramId: String = ""
            private set
        private var instagramComment: String = ""
        private var instagramTagCandidates = setOf<Int>()

        val addable: Boolean
            get() = filePaths.count() < selectableSize

        val deliverable: Boolean
            get() = filePaths.count() >= 1

        /**
         * A new Intent is built on each access, so it reflects the selection at that moment.
         */
        val resultIntent: Intent
            get() = Intent().putExtra(
                "result",
                ChooseImageResult(
                    filePaths.toList(),
                    instagramId,
                    instagramComment,
                    instagramTagCandidates
                )
            )

        /**
         * With an offset, checks whether that many more fit: limit 3 with 1 selected accepts
         * offset 2 (1+2 ≤ 3) and rejects offset 3. Without one it falls back to addable; a failure
         * also shows the limit toast.
         */
        fun validateAddable(offset: Int = 0): Boolean {
            val result = if (offset > 0) {
                (filePaths.count() + offset <= selectableSize)
            } else {
                addable
            }
            if (result.not()) {
                AppToast.instance().error("選択できる写真は${selectableSize}枚までです")
            }
            return result
        }

        /**
         * Only checks room for one image up front; each further image is added through add, which
         * rechecks the limit and skips with a toast any that do not fit.
         */
        fun receivedInstagram(instagram: ServicesAccountInstagramInstagramMedia) {
            if (instagramEnabled.not()) throw AssertionError("illegal operation.")
            if (validateAddable().not()) return
            this.toggle(instagram.imageUrl)
            instagram.subImages.forEach {
                this.toggle(it.imageUrl)
            }
            // Set after the images are added so completed, called next, sees an Instagram
            // selection and finishes without trimming.
            this.instagramId = instagram.id
            this.instagramComment = instagram.caption
            this.instagramTagCandidates = instagram.tagCandidates
            completed()
        }

        /**
         * The captured file path was already selected in callCamera.
         */
        fun receivedCamera() {
            if (qrMode) throw AssertionError("illegal operation.")
            completed()
        }

        fun receivedGallery(data: Intent) {
            // onActivityResultに渡ってきたdataからUri一覧を取得する
            val contents = mutableListOf<Uri>()
            // Multiple selections arrive in clipData; a single one arrives in data, and with
            // neither the list stays empty.
            data.clipData?.let {
                val count = it.itemCount
                for (index in 0 until count) {
                    val uri = it.getItemAt(index).uri
                    contents.add(uri)
                }
            } ?: run {
                data.data?.let {
                    contents.add(it)
                }
            }

            // The whole batch is rejected if it does not fit; no partial selection is made.
            if (validateAddable(contents.size).not()) return

            contents.forEach {
                // Each content Uri is copied to a local file and the copy's path is stored, so
                // clear can later delete it.
                val tempFile = BitmapWritableModel.copy(it)
                this.toggle(tempFile.absolutePath)
            }
            completed()
        }

        /**
         * Loading stays visible until the callback's finish runs, which is where it is hidden.
         */
        fun readQRCodeFromImage() {
            showLoading()

            val path =
                this.filePaths.firstOrNull() ?: throw AssertionError("temp file is empty.")
            val imageFile = File(path)
            ViewUtil.loadBitmap(
                Uri.fromFile(imageFile),
                callback = object : ResultCallback<Bitmap>(this@ChooseImageActivity) {
                    override fun success(bmp: Bitmap) {
                        // getPixels fills the array row by row with ARGB ints, width times height
                        // entries.
                        val intArray = IntArray(bmp.width * bmp.height)
                        bmp.getPixels(intArray, 0, bmp.width, 0, 0, bmp.width, bmp.height)

                        var len = bmp.width * bmp.height
                        var i = -1

                        // 白以外のピクセルを黒にする
                        while (++i < len) {
                            // -0x1 is opaque white (0xFFFFFFFF) and -0x1000000 opaque black
                            // (0xFF000000), so any pixel that is not pure white, even light grey,
                            // becomes black.
                            if (intArray[i] != -0x1) {
                                intArray[i] =
                                    -0x1000000
                            }
                        }

                        // The thresholded pixels become a luminance source that HybridBinarizer
                        // turns into the binary image QRCodeReader needs.
                        val source =
                            RGBLuminanceSource(bmp.width, bmp.height, intArray)
                        val bitmap2 =
                            BinaryBitmap(
                                HybridBinarizer(source)
                            )

                        val reader = QRCodeReader()
                        try {
                            // The pixels are already in memory, so the selection and its file are
                            // cleared before decoding; a failed read leaves an empty selection and
                            // observers are told.
                            this@ChooseModel.clear()
                            this@ChooseModel.notifyUpdate()

                            val appServerUri = URI(ServerUrl.url)

                            // decode throws when no QR code is found or it cannot be read; the
                            // catch below shows the read error toast.
                            val barcodeText = reader.decode(bitmap2).toString()
                            // The decoded text's authority must equal the server authority.
                            // Anything else shows an error and keeps this screen open.
                            if (!appServerUri.authority.equals(Uri.parse(barcodeText).authority, ignoreCase = true)) {
                                AppToast.instance()
                                    .error(getString(R.string.err_read_qr_1))
                                return
                            }

                            // For text ending in "salon/123" or "salon/123/", the last group is
                            // "123" and the event is sent with 123; other text sends nothing.
                            Regex("salon/(\\d+)/?$").find(barcodeText)?.groupValues?.last()
                                ?.toIntOrNull()?.let {
                                FirebaseManager.Event.ActionReadSalonCard.send(it)
                            }
                            // Finishes without a result and hands the decoded text to
                            // HomeActivity.
                            this@ChooseImageActivity.finish()
                            HomeActivity.postScheme(this@ChooseImageActivity, barcodeText)
                        } catch (ex: Exception) {
                            Log.e("exception", ex.toString())
                            AppToast.instance().error("QRコードが読み取れませんでした")
                        }
                    }

                    // Runs when the bitmap could not be loaded, so no decoding is attempted.
                    override fun failure() {
                        AppToast.instance().error("QRコードの読み込みに失敗しました")
                    }

                    // Runs after success or failure, so loading is always hidden.
                    override fun finish() {
                        hideLoading()
                    }
                })

        }

        fun contains(path: String): Boolean {
            return filePaths.contains(path)
        }

        /**
         * Over the limit the path is skipped and only the limit toast appears.
         */
        private fun add(path: String) {
            if (validateAddable().not()) return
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
         * Selecting a path that is already in the set deselects it.
         */
        fun toggle(path: String) {
            if (contains(path)) {
                remove(path)
            } else {
                add(path)
            }
        }

        /**
         * Deletes each selected file that exists on disk before emptying the list; entries that
         * are not local paths, such as Instagram image URLs, normally name no existing file and
         * are only dropped.
         */
        fun clear() {
            synchronized(this) {
                filePaths.forEach {
                    val file = File(it)
                    if (file.exists()) {
                        file.delete()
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
         * Adds to whatever is already selected; a null bundle, as on a fresh start, leaves the
         * model unchanged.
         */
        fun onRestore(savedInstanceState: Bundle?){
            if (savedInstanceState == null) return
            savedInstanceState.getStringArray("uris")?.forEach {
                filePaths.add(it)
            }
            instagramId = savedInstanceState.getString("instagram_id") ?: ""
            instagramComment = savedInstanceState.getString("instagram_comment") ?: ""
        }
    }

    /**
     * The selection and its files are discarded only when the base class actually handled the
     * navigation.
     */
    override fun homeUp(): Boolean {
        val result = super.homeUp()
        if (result) {
            model.clear()
            setResult(Activity.RESULT_CANCELED)
        }
        return result
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        model.onRestore(savedInstanceState)
    }

    override fun onAfterSaveInstanceState(outState: Bundle) {
        super.onAfterSaveInstanceState(outState)
        model.onSave(outState)
    }

    /**
     * An empty AppUtils.storagePermissions list is treated as leave to proceed; otherwise the
     * permission dialog is shown instead.
     */
    override fun onAfterResume() {
        super.onAfterResume()

        val storagePermissions = AppUtils.storagePermissions
        if (storagePermissions.isEmpty()){
            // The first screen opens once per instance rather than on every resume.
            if (notSavedFragmentStateManager.backStackCount == 0 && !firstScreenShown) {
                firstScreenShown = true
                when (firstScreen) {
                    Screen.Camera -> callCamera()
                    Screen.Gallery -> replaceFragment(GalleryFragment::class.java)
                    Screen.Instagram -> callInstagram(false)
                }
            }
            // A pending picker result is dispatched here by its tagged request code, after the
            // first screen check.
            resultIntent?.let {
                val requestCode = it.getIntExtra("requestCode", -1)

                if (requestCode == Const.REQUEST_CAMERA) {
                    model.receivedCamera()
                } else if (requestCode == Const.REQUEST_GALLERY) {
                    model.receivedGallery(it)
                } else if (requestCode == Const.REQUEST_INSTAGRAM) {
                    // The Instagram request reopens the Instagram screen with the confirmation
                    // dialog.
                    callInstagram()
                }
                // Cleared so the same result is not handled again on a later resume.
                resultIntent = null
            }
        } else {
            // The dialog cannot be cancelled; declining leaves through homeUp and accepting opens
            // this app's system settings page.
            val dialog = ConfirmationDialog.show(
                title = "アクセス権限がありません",
                message = "写真へのアクセスが制限されています。\n設定画面を開いて、アクセスを許可しますか？",
                negativeText = "許可しない",
                positiveText = "許可する",
                cancelable = false,
                parent = this
            )
            dialog.setNegativeCallback {
                homeUp()
            }
            dialog.setPositiveCallback {
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + dialog.safeContext.packageName)
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    dialog.startActivity(this)
                }
            }

            if (storagePermissions.isNotEmpty()) {
                // The system permission request is made only when no permission should show a
                // rationale; otherwise only the dialog above is shown.
                val shouldShowRequestRationale = storagePermissions.map {
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        this, it
                    )
                }

                if (shouldShowRequestRationale.any { it }.not()) {
                    ActivityCompat.requestPermissions(
                        this,
                        storagePermissions.toTypedArray(),
                        Const.REQUEST_PERMISSION_CODE
                    )
                }
            }
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored; a cancelled camera drops its pending path.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == Const.REQUEST_CAMERA) model.clear()
            return
        }

        // A result with no data still becomes an empty Intent, so the request code can be attached
        // for onAfterResume to read.
        resultIntent =
            (data ?: Intent().apply {
            }).putExtra("requestCode", requestCode)
    }

    /**
     * Observers of the model are released before the activity is destroyed.
     */
    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        model.unregisterAllObserver()
    }
}
