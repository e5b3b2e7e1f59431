/*
 * Exposes a DesignDetailFragment as a plain Fragment through a no-argument function.
 */
package jp.pelvofen.kotlin.fragment.design

import androidx.fragment.app.Fragment

internal class FinishFragmentProvider(private val fragment: DesignDetailFragment<*>) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
