/*
 * Holds the web and API base URLs copied from NBPrefs by setUrl; clear empties both until setUrl
 * runs again.
 */
package jp.pelvofen.app.util

object ServerUrl {
    var url = ""
        @JvmName("url") get
        private set

    fun getUrl(): String = url
    var apiUrl = ""
        private set

    fun setUrl() {
        val nbPrefs = NBPrefs.instance()
        url = nbPrefs.serverUrl
        apiUrl = nbPrefs.apiServer
    }

    fun clear() {
        url = ""
        apiUrl = ""
    }
}
