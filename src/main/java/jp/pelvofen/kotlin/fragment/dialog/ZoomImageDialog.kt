/*
 * Shows one image from a URL in a zoomable view inside a dialog. show() stores the URL in the
 * arguments under "url", and onAfterCreateView reads it back under the same key, so the two keys
 * must stay equal. A single tap on the image closes the dialog.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.zoom.ZoomableDraweeView

class ZoomImageDialog : AbstractDialog() {

    /**
     * Both the height and width rates are 1f, so the dialog asks AbstractDialog for the full ratio
     * on each axis.
     */
    override fun getHeightRate(): Float {
        return 1f
    }

    override fun getWidthRate(): Float {
        return 1f
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_photo
    }

    @ById(R.id.pv_photo)
    lateinit var zoomView: ZoomableDraweeView

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        zoomView.setImageURI(safeArguments.getString("url"))
        zoomView.setTapListener(object : GestureDetector.SimpleOnGestureListener(){
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                dismiss()
                // SimpleOnGestureListener returns false by default, so the tap is still reported
                // as not consumed after dismiss().
                return super.onSingleTapUp(e)
            }
        })
    }

    override fun onAfterActivityCreated(savedInstanceState: Bundle?) {
        super.onAfterActivityCreated(savedInstanceState)
        // The window background is replaced with the alphaDarkGray colour, and a dim amount of 0
        // turns off the platform's extra darkening, so only that colour shows behind the image.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ViewUtil.getColor(R.color.alphaDarkGray)))
        dialog?.window?.setDimAmount(0f)
    }

    companion object {
        @JvmStatic fun show(url: String, parent: DialogParent) {
            val dialog = ZoomImageDialog()
            val args = Bundle()
            args.putString("url", url)
            dialog.arguments = args
            AbstractDialog.show(dialog, parent)
        }
    }
}
