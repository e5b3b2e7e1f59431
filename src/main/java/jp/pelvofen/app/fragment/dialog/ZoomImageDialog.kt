/*
 * Shows one image in a full-size dialog and closes it on a single tap. The companion show() stores
 * the image URL in the argument Bundle under "url", and onAfterCreateView reads that same key back
 * to load the photo view, so the dialog must be opened through show() or given that argument. Once
 * the activity exists, the window gets a translucent dark background, and its dim is set to zero
 * so that only this color darkens the screen.
 */
package jp.pelvofen.app.fragment.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.DialogPhotoBinding

class ZoomImageDialog: NBDialog<DialogPhotoBinding>() {
    override fun generateViewBinding(inflater: LayoutInflater): DialogPhotoBinding {
        return DialogPhotoBinding.inflate(inflater, null, false)
    }

    /**
     * Both rates return 1.0 so the dialog takes the full size that NBDialog derives from these
     * rates.
     */
    override val heightRate: Float get() {
        return 1.0f
    }

    override val widthRate: Float get() {
        return 1.0f
    }

    override fun onAfterActivityCreated(savedInstanceState: Bundle?) {
        super.onAfterActivityCreated(savedInstanceState)
        //背景色をセット
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ViewUtil.getColor(R.color.alphaDarkGray)))
        //Viewのdim削除
        dialog?.window?.setDimAmount(0f)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        //画像をセット
        binding.pvPhoto.setImageURI(safeArguments.getString("url"))
        //画像タップ時にダイアログを閉じる
        binding.pvPhoto.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // The dialog is dismissed first, and the default SimpleOnGestureListener result
                // (false) is returned.
                dismiss()
                return super.onSingleTapUp(e)
            }
        })

    }

    companion object {

        @JvmStatic
        fun show(url: String, parent: DialogParent) {
            val dialog = ZoomImageDialog()
            val args = Bundle()
            // This key must match the one read in onAfterCreateView, or no image is loaded.
            args.putString("url", url)
            dialog.setArguments(args)
            NBDialog.show(dialog, parent)
        }
    }

}
