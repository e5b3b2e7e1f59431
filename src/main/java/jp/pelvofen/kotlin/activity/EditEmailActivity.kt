/*
 * Hosts EditEmailFragment and reports back to its caller. completed() ends with RESULT_OK. Leaving
 * through homeUp sets RESULT_FINISH for a first registration, or RESULT_CANCELED otherwise.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.Const

import kotlin.jvm.JvmStatic

class EditEmailActivity : AbstractFragmentActivity() {
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_edit_email
    }

    /**
     * This key must match the one startActivity writes.
     */
    val firstEmailRegister: Boolean by lazy { getIntent().getBooleanExtra("first_email_registe", false) }
    /**
     * Throws AssertionError when the extra is absent; startActivity always puts it, with "" as the
     * default.
     */
    val screenName: String by lazy { getIntent().getStringExtra("screen_name") ?: throw AssertionError("illegal operation.") }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        replaceFragment(EditEmailFragment::class.java)
    }

    fun completed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun homeUp(): Boolean {
        setResult(if (firstEmailRegister) Const.RESULT_FINISH else Activity.RESULT_CANCELED)
        return super.homeUp()
    }

    companion object {
        @JvmStatic fun startActivity(activity: Activity, firstEmailRegister: Boolean = false, name: String = "") {
            activity.startActivityForResult(Intent(activity, EditEmailActivity::class.java)
                    .putExtra("first_email_registe", firstEmailRegister)
                    .putExtra("screen_name", name),
                    Const.REQUEST_EDIT_EMAIL)
        }
    }
}
