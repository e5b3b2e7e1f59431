/*
 * Offers choose, clear and restore actions for a review photo. Each tapped option runs its
 * callback and then dismisses the dialog. Which options appear is decided once, from four flags
 * that show puts into the arguments bundle before displaying the dialog under the given parent.
 * The callbacks default to no-ops, so the caller sets them on the dialog that show returns.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.os.Bundle
import android.view.View
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.AbstractDialog
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class SalonReviewImageActionDialog : AbstractDialog() {

    var clearCallback: () -> Unit = {}
    var restoreCallback: () -> Unit = {}
    var chooseCallback: () -> Unit = {}

    @ById(R.id.txt_choose)
    lateinit var txtChoose: TextView

    @ById(R.id.txt_clear)
    lateinit var txtClear: TextView

    @ById(R.id.txt_restore)
    lateinit var txtRestore: TextView

    @NBClick(R.id.txt_clear)
    fun onClickClear(v: View) {
        clearCallback()
        dismiss()
    }

    @NBClick(R.id.txt_restore)
    fun onClickRestore(v: View) {
        restoreCallback()
        dismiss()
    }

    @NBClick(R.id.txt_choose)
    fun onClickChoose(v: View) {
        chooseCallback()
        dismiss()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        val firstReview = safeArguments.getBoolean("firstReview")
        val hasImageFile = safeArguments.getBoolean("hasImageFile")
        val hasImageUrl = safeArguments.getBoolean("hasImageUrl")
        val fileChanged = safeArguments.getBoolean("fileChanged")

        // With neither a file nor a URL there is no photo yet, so the label offers a first choice
        // and Clear is hidden. For example, hasImageFile=false and hasImageUrl=true gives the
        // re-choose label and a visible Clear.
        txtChoose.text = if (!hasImageFile && !hasImageUrl) "写真を選ぶ" else "写真を選び直す"
        txtClear.visibility = if (!hasImageFile && !hasImageUrl) View.GONE else View.VISIBLE
        // Restore appears only when all three hold: not a first review, a URL image exists, and
        // the file was changed. For example, firstReview=false, hasImageUrl=true and
        // fileChanged=true shows it, while firstReview=true hides it.
        txtRestore.visibility = if (!firstReview && hasImageUrl && fileChanged) View.VISIBLE else View.GONE
    }

    override fun getLayoutResourceId() = R.layout.dialog_select_post_image

    companion object {
        @JvmStatic
        fun arguments(firstReview: Boolean, hasImageFile: Boolean, hasImageUrl: Boolean, fileChanged: Boolean) = Bundle().apply {
            putBoolean("firstReview", firstReview)
            putBoolean("hasImageFile", hasImageFile)
            putBoolean("hasImageUrl", hasImageUrl)
            putBoolean("fileChanged", fileChanged)
        }

        @JvmStatic
        fun show(firstReview: Boolean, hasImageFile: Boolean, hasImageUrl: Boolean, fileChanged: Boolean, parent: DialogParent): SalonReviewImageActionDialog = SalonReviewImageActionDialog().apply {
            arguments = arguments(firstReview, hasImageFile, hasImageUrl, fileChanged)
            // Here this@apply is the new dialog, so the bundle is attached before it is shown.
            AbstractDialog.show(this@apply, parent)
        }
    }
}
