/*
 * Offers a short menu of image-source actions and reports the chosen Action through a callback.
 * show puts the three flags into the fragment's arguments and stores the callback on the instance,
 * not in the Bundle, before handing the fragment to AbstractDialog.show. onAfterCreateView reads
 * the flags back to set each row's visibility. Each click handler passes its Action to the
 * callback and then dismisses the dialog.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class DesignUploadImageActionDialog : AbstractDialog() {
    /**
     * One value for each clickable row, which is passed to callback.
     */
    enum class Action { ChooseImage, ChooseVideo, ChooseInstagram, DeleteImage }

    /**
     * Assigned only by show. The empty default means an instance created any other way reports no
     * clicks.
     */
    private var callback: (Action) -> Unit = {}

    @ById(R.id.txt_choose_video)
    lateinit var txtVideo: AppCompatTextView

    @ById(R.id.txt_choose_image)
    lateinit var txtImage: AppCompatTextView

    @ById(R.id.txt_choose_instagram)
    lateinit var txtInstagram: AppCompatTextView

    @ById(R.id.txt_delete_image)
    lateinit var txtDeleteImage: AppCompatTextView

    companion object {
        private const val EXTRA_SELECTABLE_VIDEO = "selectable_video"
        private const val EXTRA_SELECTABLE_INSTAGRAM = "selectable_instagram"
        private const val EXTRA_DELETE = "delete_enabled"
        @JvmStatic
        fun show(parent: DialogParent, selectableVideo: Boolean, selectableInstagram: Boolean, deleteEnabled: Boolean = false, callback: (Action) -> Unit) {
            val fragment = DesignUploadImageActionDialog()
            val argument = Bundle().apply {
                putBoolean(EXTRA_SELECTABLE_VIDEO, selectableVideo)
                putBoolean(EXTRA_SELECTABLE_INSTAGRAM, selectableInstagram)
                putBoolean(EXTRA_DELETE, deleteEnabled)
            }
            fragment.arguments = argument
            // The lambda is not stored in arguments, so it survives only as long as this instance.
            fragment.callback = callback
            AbstractDialog.show(fragment, parent)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.dialog_design_upload_image_action

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Reads the arguments once into a local so that all four visibility checks use the same
        // Bundle.
        val safeArguments = safeArguments
        val selectableInstagram = safeArguments.getBoolean(EXTRA_SELECTABLE_INSTAGRAM)
        // In Instagram mode only the Instagram option is offered
        txtVideo.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(safeArguments.getBoolean(EXTRA_SELECTABLE_VIDEO), !selectableInstagram))
        // With selectableVideo true, deleteEnabled false and selectableInstagram false, the video
        // row receives (true, true), the delete row (false, true), the Instagram row (false) and
        // the image row (true).
        txtDeleteImage.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(safeArguments.getBoolean(EXTRA_DELETE), !selectableInstagram))
        txtInstagram.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(selectableInstagram))
        txtImage.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(!selectableInstagram))
    }

    @NBClick(R.id.txt_choose_image)
    fun onClickChooseImage(v: View) {
        callback(Action.ChooseImage)
        // The callback runs first, while the dialog is still attached, and the dialog is dismissed
        // afterwards.
        dismiss()
    }

    @NBClick(R.id.txt_choose_video)
    fun onCLickChooseVideo(v: View) {
        callback(Action.ChooseVideo)
        dismiss()
    }

    @NBClick(R.id.txt_choose_instagram)
    fun onClickInstagram(v: View) {
        callback(Action.ChooseInstagram)
        dismiss()
    }

    @NBClick(R.id.txt_delete_image)
    fun onClickDeleteImage(v: View) {
        callback(Action.DeleteImage)
        dismiss()
    }

}
