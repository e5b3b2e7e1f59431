/*
 * Wraps a DesignDetailFragment in a no-argument function that returns that same fragment.
 */
package jp.pelvofen.kotlin.fragment.design

internal class AutoAddToAlbumModelOwner(private val fragment: DesignDetailFragment<*>) : () -> DesignDetailFragment<*> {
    override fun invoke(): DesignDetailFragment<*> {
        return fragment
    }
}
