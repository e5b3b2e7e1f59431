/*
 * Callbacks for a home tab page. Implementers must provide two of them, because only
 * onPageInactive has a default body, and that body is empty.
 */
package jp.pelvofen.app.util

interface HomeTabSelectedDelegate {
    fun onPageSelected()
    fun onPageInactive() {
    }
    fun onPageReselected()
}
