/*
 * Home container whose scheme entry point clears every back stack, then always shows a freshly
 * created DesignFragment with the given arguments.
 */
package jp.pelvofen.app.fragment.design

import android.os.Bundle
import jp.pelvofen.app.fragment.common.HomeFragment

class DesignHomeFragment : HomeFragment() {
    fun replaceFragmentFromScheme(args: Bundle) {
        notSavedFragmentStateManager.clearAllBackStack()
        replaceFragment(
            DesignFragment::class.java,
            args,
            forceNewInstanceEnabled = true
        )
    }
}
