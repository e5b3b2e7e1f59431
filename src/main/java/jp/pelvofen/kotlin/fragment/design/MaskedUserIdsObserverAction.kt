/*
 * Observer action that ignores its receiver and asks the fragment's current photo, if there is
 * one, to notify an update.
 */
package jp.pelvofen.kotlin.fragment.design

import jp.pelvofen.kotlin.model.common.AbstractObserver

internal class MaskedUserIdsObserverAction(private val fragment: DesignDetailFragment<*>) : (AbstractObserver) -> Unit {

    override fun invoke(receiver: AbstractObserver) {
        fragment.currentPhoto?.notifyUpdate()
    }
}
