/*
 * Models one years-of-experience option as a threshold. Selecting it writes its own record and
 * every higher-id record into the shared experiences map. It counts as selected only while its id
 * is the map's first key.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSalonPractitionerTagRecord
import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.util.FirebaseManager

class ExperienceItem(private val values: List<ServicesSalonsSearchMasterSalonPractitionerTagRecord>, val conditions: CommonConditionsToSalons, val addEvent: FirebaseManager.Event) :
        ToggleItem<ServicesSalonsSearchMasterSalonPractitionerTagRecord, Int>(
                values.first(),
                values.first().id,
                values.first().name
        ) {

    override fun toggle() {
        synchronized(this) {
            val contained = this.contains()
            // The map is cleared on every toggle, so at most one threshold is selected at a time.
            // Toggling the selected item leaves the map empty.
            conditions.experiences.clear()
            if (!contained) {
                values.forEach { conditions.experiences[it.id] = it.name }
                conditions.experiences[id] = text
                addEvent.send(id)
            }
            notifyUpdate()
        }
    }

    override fun contains() = conditions.experiences.keys.firstOrNull() == id
}
