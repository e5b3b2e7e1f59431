/*
 * One salon feature choice in the search filter, labelled with its name. Toggling flips whether
 * its id is in the shared conditions' features, storing the name, then notifies observers.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.salon.master.Feature

class FeatureToggleItem(value: Feature, val conditions: SalonSearchConditions) : ToggleItem<Feature>(value, value.id, value.name) {
    /**
     * Locking on this item keeps the membership check and the change together when the same item
     * is toggled concurrently.
     */
    override fun toggle(): Unit = synchronized(this) {
        when (contains()) {
            true -> conditions.features.remove(id)
            false -> conditions.features.put(id, value.name)
        }
        notifyUpdate()
    }

    override fun contains() = id in conditions.features
}
