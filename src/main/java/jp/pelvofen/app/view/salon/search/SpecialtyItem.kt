/*
 * Toggleable specialty tag whose selected state is kept in conditions.specialties, keyed by the
 * tag id.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSalonPractitionerTagRecord
import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.util.FirebaseManager

class SpecialtyItem(
    value: ServicesSalonsSearchMasterSalonPractitionerTagRecord,
    val conditions: CommonConditionsToSalons,
    val addEvent: FirebaseManager.Event
): ToggleItem<ServicesSalonsSearchMasterSalonPractitionerTagRecord, Int>(value, value.id, value.name) {

    @Synchronized
    override fun toggle() {
        // Selecting adds id to name and sends addEvent with the id; deselecting only removes the
        // entry, so no event goes out for it. Observers are notified either way.
        if (contains()) {
            conditions.specialties.remove(id)
        } else {
            conditions.specialties[id] = value.name
            addEvent.send(id)
        }

        notifyUpdate()
    }

    override fun contains() = conditions.specialties.containsKey(id)

}
