/*
 * Toggles one gel tag in the shared search conditions, which are keyed by tag id and store the tag
 * name as the value.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSalonTagRecord
import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.util.FirebaseManager

class GelToggleItem(
    value: ServicesSalonsSearchMasterSalonTagRecord,
    val conditions: CommonConditionsToSalons,
    val addEvent: FirebaseManager.Event
): ToggleItem<ServicesSalonsSearchMasterSalonTagRecord, Int>(value,
    value.id,
    value.name
) {
    override fun contains(): Boolean {
        return conditions.gels.containsKey(id)
    }

    override fun toggle() {
        synchronized(this) {
            if (contains()) {
                conditions.gels.remove(id)
            } else {
                conditions.gels[id] = value.name
                // The event is sent only when a gel is selected, never on deselection; observers
                // are notified either way.
                addEvent.send(id)
            }
            notifyUpdate()
        }
    }
}
