/*
 * Supplies prefs lazily: NBPrefs.instance() is fetched on first access and reused after that.
 */
package jp.pelvofen.app.util

class NBPrefsEntity : NBPrefsDelegate {
    override val prefs: NBPrefs by lazy { NBPrefs.instance() }
}
