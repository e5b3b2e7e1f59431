/*
 * Certification filter chip that adds or removes its tag id in the shared search conditions'
 * certifications map, labelled with the tag name.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSalonPractitionerTagRecord
import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.util.FirebaseManager

class CertificationItem(value: ServicesSalonsSearchMasterSalonPractitionerTagRecord, val conditions: CommonConditionsToSalons, val addEvent: FirebaseManager.Event) : ToggleItem<ServicesSalonsSearchMasterSalonPractitionerTagRecord, Int>(value, value.id, value.name) {

    override fun toggle() {
        // Under a lock on this item, adding stores the name and sends the event with the id;
        // removing sends nothing; either way observers are notified.
        synchronized(this) {
            if (contains()) {
                conditions.certifications.remove(id)
            } else {
                conditions.certifications[id] = value.name
                addEvent.send(id)
            }
            notifyUpdate()
        }
    }

    override fun contains() = conditions.certifications.contains(id)
}
