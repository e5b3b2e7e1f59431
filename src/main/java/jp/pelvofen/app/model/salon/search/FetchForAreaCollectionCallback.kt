/*
 * Passes a delayed collection's load outcome on to an AbstractCallback. First it removes the given
 * request from the cancelables that CommonConditionsToSalons tracks.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.DelayedCollection
import jp.pelvofen.app.model.common.DelayedCollectionCallback
import jp.pelvofen.app.model.common.RequestCancelable

class FetchForAreaCollectionCallback(private val callback: AbstractCallback, private val cancelable: RequestCancelable): DelayedCollectionCallback {
    override fun onLoadComplete(itemCollection: DelayedCollection) {
        // The request is unregistered on both outcomes, and before the caller is notified, so it
        // is removed however the load ends.
        CommonConditionsToSalons.unregisterCancelable(cancelable)
        callback.notifySuccess()
    }

    override fun onLoadFailure(itemCollection: DelayedCollection) {
        CommonConditionsToSalons.unregisterCancelable(cancelable)
        callback.notifyFailure()
    }
}
