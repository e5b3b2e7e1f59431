/*
 * Base for lab list fragments that disable the inherited first-loading flag and load on demand.
 */
package jp.pelvofen.app.fragment.lab

import androidx.viewbinding.ViewBinding

import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment

abstract class AbstractLabFragment<T : ViewBinding> : AbstractRefreshListFragment<T>() {

    override val firstLoadingEnabled: Boolean
        get() = false

    /**
     * Subclasses can override to change what a reload does.
     */
    open fun reload() {
        firstLoading()
    }
}
