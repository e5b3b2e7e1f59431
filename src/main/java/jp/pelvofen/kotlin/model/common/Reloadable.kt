/*
 * Contract for sources that reload and report the outcome through an AbstractCallback.
 */
package jp.pelvofen.kotlin.model.common

interface Reloadable {


    fun reload(callback: AbstractCallback)
}
