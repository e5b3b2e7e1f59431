/*
 * Callbacks for a home tab page; implementers must handle selection and reselection, while
 * onPageInactive does nothing by default.
 */
package jp.pelvofen.kotlin.util

interface HomeTabSelectedDelegate {
    fun onPageSelected()

    fun onPageInactive() {}

    fun onPageReselected()
}
