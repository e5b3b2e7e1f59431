/*
 * Ties a menu category to shared search conditions: it counts as selected while its id is a key of
 * the menuCategories map.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.salon.master.MenuCategory

class MenuToggleItem(value: MenuCategory, val conditions: SalonSearchConditions)
    : ToggleItem<MenuCategory>(value, value.id, value.name) {
    override fun contains(): Boolean = conditions.menuCategories.containsKey(id)
    /**
     * Locking on this item keeps its check and its add or remove together, and notification
     * follows the map change.
     */
    override fun toggle() = synchronized(this) {
        if (contains())
            conditions.menuCategories.remove(id)
        else
            conditions.menuCategories[id] = value.name
        notifyUpdate()
    }
}
