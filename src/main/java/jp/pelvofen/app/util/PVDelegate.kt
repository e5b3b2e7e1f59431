package jp.pelvofen.app.util

/**
 * Delegate to handle page view data.
 */
interface PVDelegate {

    /**
     * Regist the page view.
     */
    fun setPV(pv: PV?)

    fun autoLogging()

    /**
     * autoEnabled is written to the registered PV before it is queued.
     */
    fun manualLogging(autoEnabled: Boolean)
}
