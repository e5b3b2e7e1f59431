/*
 * Toggle for one gel, selected when its id is a key of conditions.gels. Under a lock, toggle
 * removes that entry or maps the id to the gel name, then notifies observers.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.salon.master.Gel

class GelToggleItem(value: Gel, val conditions: SalonSearchConditions) : ToggleItem<Gel>(value, value.id, value.name) {
    override fun contains(): Boolean =
            conditions.gels.containsKey(id)

    override fun toggle() {
        synchronized(this) {
            if (contains())
                this@GelToggleItem.conditions.gels.remove(id)
            else
                this@GelToggleItem.conditions.gels.put(id, value.name)
            notifyUpdate()
        }
    }
}
