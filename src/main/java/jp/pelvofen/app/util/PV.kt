/*
 * Holds a page URI with two switches: whether this page view may be recorded at all, and whether
 * automatic logging may record it.
 */
package jp.pelvofen.app.util

class PV(pageUri: String = "") {

    var enabled : Boolean = true
        private set

    var pageUri : String

    var autoLoggingEnabled = true
        private set

    init {
        this.pageUri = pageUri
    }

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    fun enableAutoLogging() {
        autoLoggingEnabled = true
    }

    fun disableAutoLogging() {
        autoLoggingEnabled = false
    }
}
