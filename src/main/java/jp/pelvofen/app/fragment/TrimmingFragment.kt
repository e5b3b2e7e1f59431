/*
 * Lets the user crop each image in a list one at a time, saving each crop as a new JPEG and
 * handing the results back to ChooseImageActivity. TrimmingModel tracks which source is shown and
 * the output files made so far, and setting its index loads that source into the trimming view and
 * retitles the screen. The next button runs trimming() on a worker thread, which bakes the EXIF
 * orientation into a temporary file, cuts the view's rectangle out of it and then advances. After
 * the last image, the activity's selection is replaced with the outputs, and going back deletes
 * the output of the step being left.
 */
package jp.pelvofen.app.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.exifinterface.media.ExifInterface

import java.io.File
import java.io.FileInputStream

import jp.pelvofen.R
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.dialog.ChooseActionDialog
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.TrimmingDraweeView
import jp.pelvofen.databinding.FragmentTrimmingBinding

class TrimmingFragment : NBFragment<FragmentTrimmingBinding>() {

    companion object {
        @JvmStatic
        fun arguments(files: ArrayList<String>): Bundle = Bundle().apply {
            putStringArrayList("files", files)
        }
    }

    private val model by lazy { TrimmingModel(safeArguments) }

    override val toolbar: Toolbar
        get() = binding.toolBar

    override fun generateViewBinding(inflater: LayoutInflater): FragmentTrimmingBinding = FragmentTrimmingBinding.inflate(inflater, null, false)

    val parentActivity: ChooseImageActivity
        get() = safeActivity as ChooseImageActivity

    override fun onClickNavigation() {
        parentActivity.homeUp()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.btnNext.setOnClickListener {
            model.trimming()
        }

        binding.btnAspect.setOnClickListener {
            val dialog = ChooseActionDialog.show(
                arrayListOf("フリー", "正方形"),
                "切り抜きの形",
                parent = this
            )

            dialog.setOnSelectedListener { position, _ ->
                dialog.dismiss()
                // The dialog position indexes FrameShape.values() directly, so the label order
                // must match the enum's declaration order.
                binding.viewTrimming.set(TrimmingDraweeView.FrameShape.values()[position])
            }
        }

        // Runs whenever the crop rectangle changes, and both sides must reach 320 px, so 400×300
        // disables the next button and shows the error; the result is returned to the view.
        binding.viewTrimming.onTrimmingRectCallback = { rect ->
            val check = rect.width() >= 320 && rect.height() >= 320
            binding.btnNext.setTextColor(ViewUtil.getColor(if (check) R.color.primary_400 else R.color.secondary_500))
            binding.txtErrorMessage.text = if (check) "" else "切り抜き後のサイズを 320x320以上にしてください"
            binding.txtErrorMessage.visibility = ViewUtil.getVisible(!check)
            binding.btnNext.isEnabled = check
            binding.btnNext.isClickable = check
            binding.txtSize.text = "切り取りサイズ：${rect.width()}×${rect.height()}"
            check
        }
        // Selects the first source, which loads it and sets the title through the index setter.
        model.start()
    }

    override fun homeUp(): Boolean {
        // Up navigation steps back one image, and returns true only on the first image, after all
        // outputs are discarded.
        return model.previous()
    }

    inner class TrimmingModel(args: Bundle) {
        private val files: MutableList<String> = args.getStringArrayList("files") ?: mutableListOf()
        /**
         * Index of the source shown; the setter loads files[value] into the view and titles it
         * one-based, so index 1 of 3 shows "(2/3)".
         */
        var targetFileIndex: Int = 0
            private set(value) {
                field = value
                binding.viewTrimming.set(files[value])
                setTitle("切り抜き(${value + 1}/${files.size})")
            }
        /**
         * Output crops in source order, where entry i belongs to files[i].
         */
        private val trimmingFiles: MutableList<File> = mutableListOf()

        /**
         * Removes and deletes the newest output, then recurses, so count n removes up to n+1 files
         * and stops early once the list is empty.
         */
        private fun deleteLast(count: Int = 0) {
            val deleteFile = trimmingFiles.lastOrNull()
            if (deleteFile != null) {
                trimmingFiles.remove(deleteFile)
                deleteFile.delete()
                if (count > 0) deleteLast(count - 1)
            }
        }

        fun start() {
            targetFileIndex = 0
        }

        fun getSize() = files.size

        fun next() {
            // On the last source, the activity's selection is cleared and refilled with the output
            // paths before it finishes; otherwise the next source loads.
            if (targetFileIndex >= getSize() - 1) {
                parentActivity.model.apply {
                    clear()
                    trimmingFiles.forEach {
                        toggle(it.absolutePath)
                    }
                }
                parentActivity.finishActivity()
            } else {
                targetFileIndex++
            }
        }

        fun previous(): Boolean {
            if (targetFileIndex == 0) {
                model.clear()
                return true
            }
            // At index 2 with two outputs the count is 0, so only the previous image's crop is
            // removed and that image is cropped again from scratch.
            deleteLast(trimmingFiles.size - targetFileIndex)
            targetFileIndex--
            return false
        }

        fun trimming() {
            parentActivity.showLoading()
            Thread {
                val targetFile = File(files[targetFileIndex])
                val destFile = File(AppUtils.directoryPictures, "${System.nanoTime()}.jpg")

                // When every source already has an output, as when retrying the last image, the
                // old last crop is dropped so the list keeps one entry per source.
                if (files.size == trimmingFiles.size) deleteLast()
                trimmingFiles.add(destFile)

                val matrix = Matrix()
                val options = BitmapFactory.Options()
                // Reads only the stored width and height, which the full-size decode below uses as
                // its bounds.
                options.inJustDecodeBounds = true
                FileInputStream(targetFile).use { BitmapFactory.decodeStream(it, null, options) }

                // Maps the EXIF orientation onto the matrix, and ORIENTATION_NORMAL or a missing
                // tag leaves it as identity.
                when (ExifInterface(targetFile.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(-90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        matrix.postRotate(90f)
                        matrix.postScale(-1f, 1f)
                    }
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        matrix.postRotate(-90f)
                        matrix.postScale(-1f, 1f)
                    }
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
                }

                val rotateFile = File(AppUtils.directoryPictures, "${System.nanoTime()}.jpg")
                // Applies the matrix to the whole decoded image and saves it at full JPEG quality,
                // so the crop works on upright pixels.
                val rotateBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(targetFile.absolutePath), 0, 0,
                    options.outWidth, options.outHeight, matrix, true)
                rotateFile.outputStream().use { os ->
                    rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                }
                // Re-reads bounds from the rotated file, so a 4000×3000 image tagged ROTATE_90 now
                // reports 3000×4000 to trimmingRect.
                FileInputStream(rotateFile).use { BitmapFactory.decodeStream(it, null, options) }
                destFile.outputStream().use { os ->
                    FileInputStream(rotateFile).use { input ->
                        val decoder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            BitmapRegionDecoder.newInstance(input)
                        else
                            BitmapRegionDecoder.newInstance(input, true)) ?: run {
                            // Without a decoder the toast is shown and the thread returns without
                            // writing the crop.
                            AppToast.instance().error("ファイルが見つかりませんでした")
                            return@Thread
                        }
                        try {
                            // The view maps its frame onto the rotated image's size to give the
                            // region that is decoded and written to destFile.
                            decoder.decodeRegion(binding.viewTrimming.trimmingRect(options.outWidth, options.outHeight), options)
                                .compress(Bitmap.CompressFormat.JPEG, 100, os)
                        } finally {
                            // Frees the decoder's native memory even if decoding or compressing
                            // throws.
                            decoder.recycle()
                        }
                    }
                }

                // The rotated copy is only an intermediate and is removed once the crop is
                // written.
                rotateFile.delete()
                options.inJustDecodeBounds = false

                // Skips the UI step if the fragment is no longer alive; otherwise loading ends and
                // the flow advances.
                if (isAlive()) safeActivity.runOnUiThread {
                    this@TrimmingFragment.parentActivity.hideLoading()
                    next()
                }
            }.start()
        }

        /**
         * Deletes every output file and clears the activity's selection, which happens when
         * backing out from the first image.
         */
        fun clear() {
            trimmingFiles.forEach {
                it.delete()
            }
            parentActivity.model.clear()
        }
    }

}
