/*
 * Crops a list of image paths, taken from the arguments bundle, one at a time and writes each crop
 * to a new JPEG. TrimmingModel holds the paths, the current index and the crops made so far.
 * Setting the index shows that image in viewTrimming and updates the title. The next button runs
 * trimming on a background thread, which then calls next on the UI thread. After the last image,
 * the crop paths replace the parent activity's selection and the activity finishes. Going up steps
 * back and deletes the crop of the image returned to.
 */
package jp.pelvofen.kotlin.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.exifinterface.media.ExifInterface

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.ChooseImageActivity
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.fragment.dialog.ChooseActionDialog
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.TrimmingDraweeView
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class TrimmingFragment : AbstractFragment() {

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_trimming
    }

    inner class TrimmingModel(args: Bundle) {

        // 対象の画像を切り替えるたびに表示とタイトルを更新する.
        var targetFileIndex: Int = 0
            /**
             * The title counts from one: for example, index 0 of 3 files shows 1/3.
             */
            private set(value) {
                field = value
                viewTrimming.set(files[field])
                setTitle("切り抜き(" + (field + 1) + "/" + files.size + ")")
            }
        private val files: List<String>
        private val trimmingFiles = mutableListOf<File>()

        /**
         * Removes and deletes the newest count + 1 crops and stops early when the list is empty;
         * for example, count 0 deletes one file and count 2 deletes three.
         */
        private fun deleteLast(count: Int = 0) {
            val file = trimmingFiles.lastOrNull() ?: return
            trimmingFiles.remove(file)
            file.delete()
            if (count > 0) {
                deleteLast(count - 1)
            }
        }

        val size: Int
            get() {
                return this.files.size
            }

        init {
            // A bundle without the key yields an empty list.
            this.files = args.getStringArrayList(KEY_FILES) ?: mutableListOf()
        }

        fun start() {
            targetFileIndex = 0
        }

        fun next() {
            // On the last index, the parent selection is cleared and refilled with the crop paths
            // in the order they were made. Otherwise the index moves forward, and its setter shows
            // the next image.
            if (targetFileIndex >= size - 1) {
                // 画像選択が完了したので
                with(getParentActivity().model) {
                    clear()
                    trimmingFiles.forEach {
                        toggle(it.absolutePath)
                    }
                }
                getParentActivity().finishActivity()
                return
            }
            targetFileIndex += 1
        }

        fun previous(): Boolean {
            // At the first image, every crop is deleted and the parent selection is cleared. Only
            // this case returns true.
            if (targetFileIndex == 0) {
                model.clear()
                return true
            }
            // At index 2 with two crops, count is 0, so only the crop of image 1 is deleted before
            // stepping back to it.
            deleteLast(trimmingFiles.size - targetFileIndex)
            targetFileIndex -= 1
            return false
        }

        fun trimming() {
            getParentActivity().showLoading()
            Thread({
                // 保存パスの取得.
                val targetFile = File(this.files[targetFileIndex])
                // The file is named by the nanoTime value, and it is recorded in trimmingFiles
                // before any bitmap work starts.
                val resultFile = File(AppUtils.getDirectoryPictures(), System.nanoTime().toString() + ".jpg")
                // 何度も重複して画像ファイルを作成しないように,
                // 作成された画像数と対象のファイルが同数の場合は一度削除する.
                if (this.files.size == trimmingFiles.size) {
                    deleteLast()
                }
                this.trimmingFiles.add(resultFile)
                val matrix = Matrix()
                val option = BitmapFactory.Options()
                // With this flag set, the decode below reads only outWidth and outHeight, which
                // are the source image's size.
                option.inJustDecodeBounds = true
                // もし回転されていた場合は結果も拾って復帰させるようにする
                FileInputStream(targetFile).use { BitmapFactory.decodeStream(it, null, option) }
                // Each EXIF orientation maps to a mirror and/or rotation. NORMAL and any unlisted
                // value leave the matrix as identity.
                when (ExifInterface(targetFile.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                        matrix.postScale(-1f, 1f);
                    }
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                        matrix.postScale(1f, -1f);
                    }
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        matrix.postRotate(90f);
                    }
                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        matrix.postRotate(180f);
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        // A rotation of -90 degrees turns the image the same way as 270 degrees.
                        matrix.postRotate(-90f);
                    }
                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        // Transpose is built as a 90 degree rotation followed by a horizontal
                        // mirror.
                        matrix.postRotate(90f);
                        matrix.postScale(-1f, 1f);
                    }
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        matrix.postRotate(-90f);
                        matrix.postScale(-1f, 1f);
                    }
                }
                val resizeFile = File(AppUtils.getDirectoryPictures(), System.nanoTime().toString() + ".jpg")
                val bitmap = BitmapFactory.decodeFile(targetFile.absolutePath)
                // The full source size is passed with the matrix, so the whole image is turned and
                // filtered into an upright bitmap.
                val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, option.outWidth, option.outHeight, matrix, true)
                FileOutputStream(resizeFile).use {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }

                // The bounds are re-read from the rotated file, so a 4000x3000 source with
                // ROTATE_90 now reports 3000x4000 for the crop rect.
                FileInputStream(resizeFile).use { BitmapFactory.decodeStream(it, null, option) }

                FileOutputStream(resultFile).use { stream ->
                    FileInputStream(resizeFile).use { input ->
                    val decoder = BitmapRegionDecoder.newInstance(input, true)
                    // The view turns its on-screen frame into a rect in the pixel space of the
                    // rotated image.
                    val rect = viewTrimming.trimmingRect(option.outWidth, option.outHeight)
                    val bitmapTrimming = decoder.decodeRegion(rect, option)
                    decoder.recycle()
                    bitmapTrimming.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    }
                }
                // 画像の回転用に作成した画像を削除.
                resizeFile.delete()

                // これ以降は上書きがなくなるためリセット
                option.inJustDecodeBounds = false
                // The UI is touched only while the fragment is still alive, so hideLoading and
                // next run on the UI thread only in that case.
                if (this@TrimmingFragment.isAlive) {
                    this@TrimmingFragment.safeActivity.runOnUiThread {
                        getParentActivity().hideLoading()
                        next()
                    }
                }
            }).start();
        }

        fun clear() {
            // 切り抜きデータの削除
            trimmingFiles.forEach {
                it.delete()
            }
            getParentActivity().model.clear()
        }
    }
    /**
     * The model is built on first access from the fragment arguments, and that first access is
     * start in onAfterCreateView.
     */
    private val model: TrimmingModel by lazy {
        TrimmingModel(this.safeArguments)
    }

    @ById(R.id.btn_next)
    lateinit var btnNext: AppCompatTextView
    @ById(R.id.view_trimming)
    lateinit var viewTrimming: TrimmingDraweeView
    @ById(R.id.txt_size)
    lateinit var txtSize: AppCompatTextView
    @ById(R.id.txt_error_message)
    lateinit var txtErrorMessage: AppCompatTextView

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Next is enabled only when both sides are at least MIN_SIZE. For example, 320x319
        // disables it and shows the error. The boolean is also returned to the view.
        this.viewTrimming.setOnTrimmingRectCallback { rect ->
            val isVisibleButton = rect.width() >= MIN_SIZE && rect.height() >= MIN_SIZE
            btnNext.setTextColor(ViewUtil.getColor(if (isVisibleButton) R.color.primary_400 else R.color.secondary_500))
            txtErrorMessage.text = if (isVisibleButton) "" else "切り抜き後のサイズを $MIN_SIZE" + "x" + "$MIN_SIZE" + "以上にしてください"
            txtErrorMessage.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(!isVisibleButton))
            btnNext.isEnabled = isVisibleButton
            btnNext.isClickable = isVisibleButton
            txtSize.text = "切り取りサイズ：" + rect.width() + "×" + rect.height()
            isVisibleButton
        }
        this.model.start()
    }

    /**
     * The cast throws if the hosting activity is not a ChooseImageActivity.
     */
    fun getParentActivity(): ChooseImageActivity {
        return this.safeActivity as ChooseImageActivity
    }

    override fun onClickNavigation() {
        getParentActivity().homeUp()
    }

    @NBClick(R.id.btn_next)
    fun onClickNext(v: View) {
        this.model.trimming()
    }

    @NBClick(R.id.btn_aspect)
    fun onClickAspect(v: View) {
        // The selected position indexes FrameShape.values(), so the order of these labels must
        // match the enum order.
        val dialog = ChooseActionDialog.show(arrayListOf("フリー", "正方形"), "切り抜きの形", parent = this)
        dialog.onSelectedListener = { position, _ ->
            dialog.dismiss()
            this.viewTrimming.set(TrimmingDraweeView.FrameShape.values()[position])
        }
    }

    /**
     * Up navigation is handled by stepping back through the images, and the result of previous is
     * returned.
     */
    override fun homeUp(): Boolean {
        return this.model.previous()
    }

    companion object {

        private const val MIN_SIZE = 320

        private const val KEY_FILES = "files"

        @JvmStatic
        fun arguments(files: ArrayList<String>): Bundle {
            val bundle = Bundle()
            bundle.putStringArrayList(KEY_FILES, files)
            return bundle
        }

    }
}
