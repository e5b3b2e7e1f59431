/*
 * Runs the fragment's navigation handler, ignoring the deleted flag it receives.
 */
package jp.pelvofen.kotlin.fragment.design

internal class OnClickMenuNavigation(private val fragment: DesignDetailFragment<*>) : (Boolean) -> Unit {

    override fun invoke(deleted: Boolean) {
        fragment.onClickNavigation()
    }
}
