/*
 * One budget choice in the search filter, labelled with its range text. Toggling adds or removes
 * its id in the shared conditions' budgets and then notifies observers either way.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.salon.master.Budget

class BudgetToggleItem(value: Budget, val conditions: SalonSearchConditions) : ToggleItem<Budget>(value, value.id, value.rangeText) {
    override fun toggle(): Unit = synchronized(this) {
        when (contains()) {
            true -> conditions.budgets.remove(id)
            // The stored value is the budget's name, not its range text.
            false -> conditions.budgets.put(id, value.name)
        }
        notifyUpdate()
    }

    override fun contains() = id in conditions.budgets
}
