/*
 * Opens the lab screen on a given page by clearing the back stack and showing a new
 * PelvofenLabFragment whose EXTRA_PAGE is that page's enum index.
 */
package jp.pelvofen.app.fragment.lab

import androidx.core.os.bundleOf
import jp.pelvofen.app.fragment.common.HomeFragment

class PelvofenLabHomeFragment : HomeFragment() {
    fun receivedScheme(page: PelvofenLabFragment.Page) {
        notSavedFragmentStateManager.clearAllBackStack()
        replaceFragment(
            PelvofenLabFragment::class.java, bundleOf(
                PelvofenLabFragment.EXTRA_PAGE to PelvofenLabFragment.Page.values().indexOf(page)
            ),
            forceNewInstanceEnabled = true
        )
    }
}
