/*
 * Holds one PV and, when it is enabled, marks whether the logging was automatic before passing it
 * to the shared PVManager.
 */
package jp.pelvofen.kotlin.util

class PVEntity: PVDelegate {

    private var pv: PV? = null

    override fun setPV(pv: PV){
        this.pv = pv
    }

    /**
     * Does nothing until setPV has been called, and logs only when both of the PV's enabled flags
     * are true.
     */
    override fun autoLogging() {
        pv?.let {
            if (it.getEnabled() && it.getAutoLoggingEnabled()) {
                this.manualLogging(true)
            }
        }
    }

    override fun manualLogging(autoEnabled: Boolean) {
        pv?.let {
            // A disabled PV is neither marked nor passed to PVManager.
            if (!it.getEnabled()) return

            // The flag is set on the PV itself before the put, so the PV that is passed on carries
            // this call's auto or manual state.
            if (autoEnabled) {
                it.enableAutoLogging()
            } else {
                it.disableAutoLogging()
            }
            PVManager.instance().put(it)
        }
    }
}
