/*
 * Activity base that shows one fragment at a time in the main_fragment container of
 * activity_fragments. All fragment swaps, back navigation and activity results go through one
 * lazily built NotSavedFragmentStateManager. That manager gets the activity's background state in
 * onAfterCreate, before it receives any activity results.
 */
package jp.pelvofen.kotlin.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.NotSavedFragmentStateManager

abstract class AbstractFragmentActivity() : AbstractActivity() {

    /**
     * Lazy, so it is built with supportFragmentManager on first use.
     */
    protected val notSavedFragmentStateManager by lazy { NotSavedFragmentStateManager(supportFragmentManager, R.id.main_fragment) }

    open fun <T : Fragment> replaceFragment(
        clazz: Class<T>,
        args: Bundle? = null,
        tag: String = clazz.simpleName,
        screenEventEnabled: Boolean = true,
        addBackStackEnabled: Boolean = true,
        forceNewInstanceEnabled: Boolean = false
    ) {
        notSavedFragmentStateManager
            .replace(clazz, tag, args, screenEventEnabled, addBackStackEnabled, forceNewInstanceEnabled)
    }

    override fun homeUp(): Boolean {

        // If the manager returns false, the activity stays open and false goes back to the toolbar
        // or key handler.
        if (!notSavedFragmentStateManager.homeUp()) return false

        return super.homeUp()
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // Runs after the base onCreate has set the layout and holders.
        notSavedFragmentStateManager.setBackgroundStateDelegate(this)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Forwarded after the base has updated the background state for the result.
        notSavedFragmentStateManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_fragments
}
