/*
 * Budget filter chip that adds or removes its record's id in the shared search conditions' budgets
 * map, labelled with the range text.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterBudgetRecord
import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.util.FirebaseManager

class BudgetToggleItem(value: ServicesSalonsSearchMasterBudgetRecord, val conditions: CommonConditionsToSalons, val addEvent: FirebaseManager.Event) : ToggleItem<ServicesSalonsSearchMasterBudgetRecord, Int>(value, value.id, value.rangeText) {

    override fun toggle() {
        // Under a lock on this item, adding stores the record name and sends the event with the
        // id; removing sends nothing; both paths notify observers.
        synchronized(this) {
            if (contains()) {
                conditions.budgets.remove(id)
            } else {
                conditions.budgets[id] = value.name
                addEvent.send(id)
            }
            notifyUpdate()
        }
    }

    override fun contains() = conditions.budgets.contains(id)
}
