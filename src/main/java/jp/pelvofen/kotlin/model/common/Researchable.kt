/*
 * Accepts new search conditions; contravariant, so handlers of broader conditions are assignable.
 */
package jp.pelvofen.kotlin.model.common

interface Researchable<in Conditions> {
    fun onResearch(newConditions: Conditions)
}
