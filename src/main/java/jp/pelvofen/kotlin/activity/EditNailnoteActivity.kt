/*
 * Hosts EditNailnoteFragment, launched for result with an optional note id. Back navigation at the
 * bottom of the back stack asks before discarding edits. Confirming cancels the fragment's
 * originModel, clears temporary image files and finishes the activity.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.Const

class EditNailnoteActivity : AbstractFragmentActivity() {

    override val layoutResourceId = R.layout.layout_fragment

    override fun homeUp(): Boolean {

        // With one entry left, it returns false so no navigation happens yet; the dialog's
        // positive button handles leaving. Deeper stacks use the base behaviour.
        if (notSavedFragmentStateManager.backStackCount == 1) {
            val dialog = ConfirmationDialog.show(null, "編集中の内容を破棄しますか？", "キャンセル", "破棄する", 0, 0, false, this)
            dialog.setPositiveCallback {
                val fragment = dialog.fragmentManager?.findFragmentByTag(EditNailnoteFragment::class.java.simpleName) as? EditNailnoteFragment
                fragment?.originModel?.cancel()
                AppUtils.clearImageTempFiles()
                finish()
            }
            return false
        }
        return super.homeUp()
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // The fragment is added only on first creation, so a recreated activity keeps its restored
        // fragment.
        if (savedInstanceState == null) {
            // A missing id extra is read as 0.
            replaceFragment(EditNailnoteFragment::class.java, EditNailnoteFragment.arguments(intent.getIntExtra(EXTRA_ID, 0)))
        }
    }

    companion object {

        private const val EXTRA_ID = "id"

        fun start(activity: Activity, nailnoteId: Int? = null) {
            val intent = Intent(activity, EditNailnoteActivity::class.java)
            // A null id leaves the extra out, which onAfterCreate then reads as 0.
            if (nailnoteId != null) {
                intent.putExtra(EXTRA_ID, nailnoteId)
            }
            activity.startActivityForResult(intent, Const.REQUEST_EDIT_NAILNOTE)
        }
    }
}
