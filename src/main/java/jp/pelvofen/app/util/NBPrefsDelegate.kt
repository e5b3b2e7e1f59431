/*
 * Exposes an NBPrefs instance so classes can get preferences through delegation.
 */
package jp.pelvofen.app.util

interface NBPrefsDelegate {
    val prefs: NBPrefs
}
