/*
 * Supplies the NBPrefs singleton, fetched on first access of prefs and kept afterwards.
 */
package jp.pelvofen.kotlin.util

class NBPrefsEntity: NBPrefsDelegate {
    override val prefs: NBPrefs by lazy {
        NBPrefs.instance()
    }
}
