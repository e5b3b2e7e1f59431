/*
 * Wraps a DesignDetailFragment in a no-argument function returning that fragment.
 */
package jp.pelvofen.kotlin.fragment.design

internal class OnAfterCreateViewOwner(private val fragment: DesignDetailFragment<*>) : () -> DesignDetailFragment<*> {

    override fun invoke(): DesignDetailFragment<*> {
        return fragment
    }

}
