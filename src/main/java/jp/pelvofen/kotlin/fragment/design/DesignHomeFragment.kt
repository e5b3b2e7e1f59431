/*
 * Home fragment whose scheme entry clears every back stack entry before showing a DesignFragment
 * built from the given arguments.
 */
package jp.pelvofen.kotlin.fragment.design

import android.os.Bundle
import jp.pelvofen.kotlin.fragment.common.HomeFragment

class DesignHomeFragment : HomeFragment() {

    fun replaceFragmentFromScheme(args: Bundle) {
        notSavedFragmentStateManager.clearAllBackStack()
        replaceFragment(DesignFragment::class.java, args, null, false, false, true)
    }
}
