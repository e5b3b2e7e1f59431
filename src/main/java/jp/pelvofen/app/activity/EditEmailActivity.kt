/*
 * Hosts EditEmailFragment and reports the outcome to the caller through the result code. completed
 * sets RESULT_OK and finishes. Home up sets RESULT_FINISH on a first-time registration and
 * RESULT_CANCELED otherwise. The unregistered extra, written by startActivity, backs
 * firstEmailRegister, which the fragment reads to choose its title.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import jp.pelvofen.app.util.Const
import jp.pelvofen.databinding.ActivityEditEmailBinding

class EditEmailActivity : AbstractFragmentActivity<ActivityEditEmailBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): ActivityEditEmailBinding {
        return ActivityEditEmailBinding.inflate(inflater, null, false)
    }

    val firstEmailRegister: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_UNREGISTERED, false)
    }

    fun completed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun homeUp(): Boolean {
        // The result is set before delegating, so it is already in place however super.homeUp
        // leaves the screen.
        setResult(if (firstEmailRegister) Const.RESULT_FINISH else Activity.RESULT_CANCELED)
        return super.homeUp()
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // Runs on every creation, including after restore, so a fresh fragment replaces any
        // restored one.
        replaceFragment(EditEmailFragment::class.java)
    }

    companion object {
        private const val EXTRA_UNREGISTERED = "unregistered"

        @JvmStatic
        fun startActivity(
            activity: Activity,
            firstEmailRegister: Boolean = false
        ) {
            activity.startActivityForResult(
                Intent(activity, EditEmailActivity::class.java).putExtra(
                    EXTRA_UNREGISTERED,
                    firstEmailRegister
                ),
                Const.REQUEST_EDIT_EMAIL
            )
        }
    }
}
