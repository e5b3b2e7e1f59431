/*
 * Models one salon feature as an independent on/off option backed by the features map of the
 * shared conditions, so several features can be selected at once.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSalonTagRecord
import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.util.FirebaseManager

class FeatureToggleItem(value: ServicesSalonsSearchMasterSalonTagRecord, val conditions: CommonConditionsToSalons, val addEvent: FirebaseManager.Event) :
        ToggleItem<ServicesSalonsSearchMasterSalonTagRecord, Int>(
                value,
                value.id,
                value.name
        ) {

    override fun toggle() {
        synchronized(this) {
            // The event is sent only when a feature is added, never when it is removed.
            if (contains()) conditions.features.remove(id)
            else {
                conditions.features[id] = value.name
                addEvent.send(id)
            }
            notifyUpdate()
        }
    }

    override fun contains() = conditions.features.containsKey(id)
}
