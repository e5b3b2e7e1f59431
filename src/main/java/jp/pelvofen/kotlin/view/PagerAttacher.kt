/*
 * Contract for binding an NBIndicatorView to a pager of type T and later unbinding it.
 */
package jp.pelvofen.kotlin.view

interface PagerAttacher<T> {
    fun attachToPager(indicator: NBIndicatorView, pager: T)
    fun detachFromPager()
}
