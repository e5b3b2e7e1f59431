/*
 * Wraps a menu category record as a toggle whose selected state lives in the shared conditions'
 * menuCategories map, keyed by the record id. toggle removes or inserts that entry under a lock on
 * this item and then notifies listeners.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterMenuCategoryRecord
import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.util.FirebaseManager

/**
 * メニューカテゴリのトグルアイテム
 */
class MenuToggleItem(
        value: ServicesSalonsSearchMasterMenuCategoryRecord,
        val conditions: CommonConditionsToSalons,
        val addEvent: FirebaseManager.Event?
) : ToggleItem<ServicesSalonsSearchMasterMenuCategoryRecord, Int>(value, value.id, value.name) {

    override fun contains(): Boolean {
        return conditions.menuCategories.containsKey(id)
    }

    override fun toggle() {
        synchronized(this) {
            if (contains()) {
                conditions.menuCategories.remove(id)
            } else {
                conditions.menuCategories.put(id, value.name)
                // The event, if any, is sent only when a category is added, never when it is
                // removed.
                addEvent?.send(id)
            }
            notifyUpdate()
        }
    }
}
