/*
 * Lets a pager of type T be linked to an NBIndicatorView and unlinked again.
 */
package jp.pelvofen.app.view.common

interface PagerAttacher<T> {
    fun attachToPager(indicator: NBIndicatorView, pager: T)
    fun detachFromPager()
}
