/*
 * Declares how a page-view holder is given a PV and asked to log it.
 */
package jp.pelvofen.kotlin.util

interface PVDelegate {
    fun setPV(pv: PV)
    fun autoLogging()
    fun manualLogging(autoEnabled: Boolean)
}
