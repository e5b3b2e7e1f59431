/*
 * Holds one optional PV and hands it to PVManager, doing nothing when none is set or it is
 * disabled.
 */
package jp.pelvofen.app.util

class PVEntity : PVDelegate {

    private var pv: PV? = null

    override fun setPV(pv: PV?) {
        this.pv = pv
    }

    override fun autoLogging() {
        val pv = pv ?: return
        if (pv.enabled && pv.autoLoggingEnabled) {
            manualLogging(true)
        }
    }

    override fun manualLogging(autoEnabled: Boolean) {
        val pv = pv ?: return
        if (!pv.enabled) {
            return
        }
        // The chosen mode is stored on the PV before it is queued.
        if (autoEnabled) {
            pv.enableAutoLogging()
        } else {
            pv.disableAutoLogging()
        }
        PVManager.instance().put(pv)
    }
}
