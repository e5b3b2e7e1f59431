/*
 * Contract for receiving new conditions; contravariant in Conditions, so broader handlers fit.
 */
package jp.pelvofen.app.model.common

interface Researchable<in Conditions> {
    fun onResearch(newConditions: Conditions): Unit
}
