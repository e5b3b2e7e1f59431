/*
 * Builds the "経験年数" options as cumulative thresholds.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSalonPractitionerTagRecord
import jp.pelvofen.app.model.common.ToggleItems
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.util.FirebaseManager

class ExperienceToggleItems : ToggleItems<ExperienceItem>("経験年数") {
    fun set(
            origin: List<ServicesSalonsSearchMasterSalonPractitionerTagRecord>,
            conditions: CommonConditionsToSalons,
            addEvent: FirebaseManager.Event
    ) {
        synchronized(this) {
            // Fills only an empty list, so later calls with other records, conditions or events
            // change nothing.
            if (this.isEmpty()) {
                clear()

                // Item i gets the id-sorted records from index i onward. For example, ids 3, 1, 2
                // sort to 1, 2, 3 and give items holding [1, 2, 3], [2, 3] and [3].
                origin.sortedBy { it.id }.forEachIndexed { i, _ ->
                    this += ExperienceItem(
                            origin
                                    .sortedBy { it.id }
                                    .filterIndexed { index, _ -> index >= i },
                            conditions,
                            addEvent
                    )
                }
            }
        }
    }
}
