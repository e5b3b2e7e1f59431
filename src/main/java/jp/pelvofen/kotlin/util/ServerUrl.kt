/*
 * Holds server and API base URLs, copied from NBPrefs by setUrl and emptied by clear.
 */
package jp.pelvofen.kotlin.util

object ServerUrl {

    var url = ""
        private set

    var apiUrl = ""
        private set

    fun setUrl() {
        val prefs = NBPrefs.instance()
        url = prefs.getServerUrl()
        apiUrl = prefs.getApiServer()
    }

    fun clear() {
        url = ""
        apiUrl = ""
    }
}
