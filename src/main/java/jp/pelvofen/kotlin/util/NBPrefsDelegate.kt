/*
 * Gives implementers access to the shared NBPrefs store through a single property.
 */
package jp.pelvofen.kotlin.util

interface NBPrefsDelegate {
    val prefs: NBPrefs
}
