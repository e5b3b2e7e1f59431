/*
 * Hosts the nailnote editing screen in a single fragment container and guards leaving it with a
 * discard confirmation. start() launches it for a result with an optional id, onAfterCreate adds
 * EditNailnoteFragment only on first creation, and homeUp intercepts the up action at one
 * back-stack entry, tearing down the fragment's observers, media and temp images before finishing.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Const
import jp.pelvofen.databinding.LayoutFragmentBinding

/**
 * ネイルノートを登録・編集する画面のActivityです。
 */
class EditNailnoteActivity : AbstractFragmentActivity<LayoutFragmentBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): LayoutFragmentBinding {
        return LayoutFragmentBinding.inflate(inflater)
    }

    override fun homeUp(): Boolean {
        // Only at a count of exactly 1 is the up action diverted to the dialog; any other count
        // falls through to super.homeUp().
        if (notSavedFragmentStateManager.backStackCount == 1) {
            ConfirmationDialog.show(
                message = "編集中の内容を破棄しますか？",
                negativeText = "キャンセル",
                positiveText = "破棄する",
                parent = this
            ).setPositiveCallback {
                (supportFragmentManager.getFragments().firstOrNull() as? EditNailnoteFragment)?.apply {
                    // Both models drop all observers before the activity finishes, and the first
                    // entry's verification media is released.
                    originModel.unregisterAllObserver()
                    model.unregisterAllObserver()
                    originModel.firstOrNull()?.verification?.media?.release()
                }

                // 画像キャッシュ破棄
                AppUtils.clearImageTempFiles()
                finish()
            }
            // Returns at once without finishing; finish() runs later, only from the positive
            // callback.
            return false
        }
        return super.homeUp()
    }

    override fun onAfterCreate(bundle: Bundle?) {
        super.onAfterCreate(bundle)
        // A null bundle means first creation, so a recreated activity keeps the fragment the
        // FragmentManager restored instead of replacing it.
        if (bundle == null) {
            replaceFragment(
                clazz = EditNailnoteFragment::class.java,
                args = EditNailnoteFragment.arguments(intent.getIntExtra(EXTRA_ID, 0))
            )
        }
    }

    companion object {
        private const val EXTRA_ID = "id"
        fun start(activity: Activity, nailnoteId: Int? = null) {
            val intent = Intent(activity, EditNailnoteActivity::class.java)
            // The extra is written only for a non-null id, so registering a new note leaves it
            // absent.
            nailnoteId?.also {
                intent.putExtra(EXTRA_ID, it)
            }
            // Started for a result under REQUEST_EDIT_NAILNOTE so the caller can match the
            // returning result.
            activity.startActivityForResult(intent, Const.REQUEST_EDIT_NAILNOTE)
        }
    }

}
