/*
 * Defines a private function object that takes an AppScheme and does nothing with it.
 */
package jp.pelvofen.kotlin.util

private object PelvofenSchemeApply1: (PelvofenScheme.AppScheme) -> Unit {
    override fun invoke(it: PelvofenScheme.AppScheme) {
    }
}
